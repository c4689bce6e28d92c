/*
 * Holds the plugin's tunable settings as public fields with inline defaults: chat messages with &
 * colour codes, %s format slots and named {brace} placeholders, storage credentials, stacking
 * limits and distances, mob and item behaviour toggles, per-chunk stack limits, and the layouts
 * and buttons of the spawner and log GUIs. As a MassiveCore Entity the object is persisted. One
 * shared instance is published through set and read back through get. Code such as
 * IslandSpawners.getSpawnerStackInChunk calls Conf.get() on every use, so a replaced instance is
 * picked up on the next call.
 */
package net.tellabex.goliathstacker.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Every setting is a mutable public field, and nothing in this class checks its value, so any
 * range a setting must stay in has to be enforced by the code that reads it.
 */
public class Conf extends Entity<Conf>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static Conf instance;
	/**
	 * Returns null until set has been called, so anything that reads settings must run after the
	 * instance is published.
	 */
	public static Conf get() { return instance; }
	/**
	 * Replaces the single shared instance without synchronisation, and callers that still hold an
	 * earlier reference keep seeing the old values.
	 */
	public static void set(Conf conf) { instance = conf; }

	// -------------------------------------------- //
	// CORE
	// -------------------------------------------- //

	public boolean debug = false;

	// -------------------------------------------- //
	// SPAWNERS: STACK MESSAGES
	// -------------------------------------------- //

	public String msgCannotPlace = "&3&lSPAWNERS &8» &cYou cannot place another of those spawners within this chunk as your Spawner Stack is currently maxed out.";
	/**
	 * Has no format slot, unlike the bulk and removal messages below, which each take a count.
	 */
	public String msgAddedToSpawnerStack = "&3&lSPAWNERS &8» &fYou have just added another spawner to the Spawner Stack.";
	/**
	 * The single %s slot receives the number placed, and the literal x after it makes 64 read as
	 * 64x.
	 */
	public String msgBulkAdded = "&3&lSPAWNERS &8» &fYou have just placed &b%sx&f spawners at once.";
	/**
	 * One %s slot for the count removed; the (s) suffix covers 1 and larger counts without any
	 * pluralising in code.
	 */
	public String msgRemovedFromStack = "&3&lSPAWNERS &8» &fYou have just removed &b%sx&f spawner(s) from the stack.";
	/**
	 * This message and the next one separate two cases: no spawners at all in the inventory, and
	 * fewer than the amount requested.
	 */
	public String msgNoneInInv = "&3&lSPAWNERS &8» &cYou do not have any spawners in your inventory to add on to the stack.";
	public String msgNotEnoughInInv = "&3&lSPAWNERS &8» &cYou do not have enough spawners in your inventory to add that amount.";

	// -------------------------------------------- //
	// SPAWNERS: COMMAND MESSAGES
	// -------------------------------------------- //

	public String msgStackerMustProvidePlayer = "&3&lSPAWNERS &8» &cYou must provide a player to use this command from console.";
	/**
	 * %s receives the new mode text, and the &f after it resets the colour for the rest of the
	 * line.
	 */
	public String msgStackerLogModeToggled = "&3&lSPAWNERS &8» &fYou have just toggled spawner log mode to %s&f.";
	public String msgStackerModeEnabled = "&7&oRight click a spawner in order to view it's deposit/withdraw logs.";
	/**
	 * Each entry is one chat line, and the values go in by named placeholder rather than %s, so
	 * the order in which they are supplied does not matter.
	 */
	public List<String> msgStackersActive = MUtil.list(
			"&3&lSPAWNERS &8» &fThere is currently a total of:",
			" &a&l- &b{mobsTotal}&f mobs in &b{mobsStacks}&f stacks.",
			" &a&l- &b{itemsTotal}&f items in &b{itemStacks}&f stacks.",
			" &a&l- &b{spawnersTotal}&f spawners in &b{spawnerStacks}&f stacks."
	);
	/**
	 * Two %s slots are filled in order, item stack count first and mob stack count second;
	 * swapping the arguments swaps the figures shown.
	 */
	public String msgStackerKillAll = "&3&lSPAWNERS &8» &fYou have just killed &b%s&f item stacks and &b%s&f mob stacks.";
	public String msgNoIslandFound = "&3&lSPAWNERS &8» &cNo island was found with that name.";
	public String msgSpawnerStackingDisabled = "&3&lSPAWNERS &8» &cSpawner stacking is currently disabled, as no skyblock core was able to be hooked into.";
	/**
	 * Its wording refers to the per-chunk stack count limit configured further below, whereas
	 * msgCannotPlace refers to a stack that is maxed out.
	 */
	public String msgSpawnerStackLimitReached = "&3&lSPAWNERS &8» &cYou have reached the maximum amount of stacks you can place in this chunk with that entity type.";

	// -------------------------------------------- //
	// SPAWNERS: SQL DATABASE
	// -------------------------------------------- //

	public String sqlDatabaseName = "";
	/**
	 * The database name and credentials are fields of this persisted entity like every other
	 * setting.
	 */
	public String sqlDatabaseUsername = "";
	public String sqlDatabasePassword = "";

	// -------------------------------------------- //
	// SPAWNERS: STACK LOGS
	// -------------------------------------------- //

	public boolean enableSpawnerLogs = true;
	/**
	 * Defaults to 100 stored entries, while enableSpawnerLogs above switches logging on or off as
	 * a whole.
	 */
	public int maxSpawnerLogs = 100;

	// -------------------------------------------- //
	// ENTITY STACKER
	// -------------------------------------------- //

	public List<String> blacklistedWorlds = MUtil.list("world_warzone");

	// -------------------------------------------- //
	// ENTITY STACKER: STACKING ENTITES
	// -------------------------------------------- //

	public List<EntityType> blacklistedMobStacks = MUtil.list();
	/**
	 * The spawner and mob blacklists hold EntityType values, but the item blacklist below holds
	 * Material values.
	 */
	public List<EntityType> blacklistedSpawnerStacks = MUtil.list();
	public List<Material> blacklistedItemStacks = MUtil.list();

	// -------------------------------------------- //
	// ENTITY STACKER: NAME VISIBILITY
	// -------------------------------------------- //

	public String entityStackName = "&e&lx{amount} {entity}";

	// -------------------------------------------- //
	// STACK: MECHANICS
	// -------------------------------------------- //

	public double stackDistanceX = 16.0;
	/**
	 * Vertical reach defaults to 50, against 16 on each horizontal axis.
	 */
	public double stackDistanceY = 50;
	public double stackDistanceZ = 16.0;
	/**
	 * Caps one spawner stack's count. getSpawnerStackInChunk only reuses stacks holding more than
	 * 0 and fewer than this value, so with 128 a stack at 127 still accepts spawners and a stack
	 * at 128 counts as full.
	 */
	public int spawnerStackLimit = 128;
	public int mobStackLimit = 50000;
	public int itemStackLimit = 2304;
	/**
	 * TimeUnit here is MassiveCore's; the call converts 2 seconds to milliseconds, giving 2000,
	 * and the cast narrows the result to long.
	 */
	public long itemStackLocationUpdateDelayMs = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, 2);

	// -------------------------------------------- //
	// MOB STACK: MECHANICS
	// -------------------------------------------- //

	public boolean stackEggs = true;
	public boolean stackCustomNames = false;
	public boolean disableMobTargeting = true;

	// -------------------------------------------- //
	// ITEM STACK: MECHANICS
	// -------------------------------------------- //

	public boolean customDropsOverride = true;

	public boolean applyLootingToCustomDrops = false;

	public boolean teleportItemStackToLatestDrop = true;
	public boolean stopItemDropsFromBurning = true;

	public boolean stopItemsFromDestructionOnCactus = true;

	/**
	 * Master switch for the map below. While it is false, getSpawnerStackInChunk uses -1
	 * (unlimited) for every type and ignores the map.
	 */
	public boolean limitStacksPerChunk = false;

	/**
	 * Per-type cap on how many spawner stacks one chunk may hold. Types not listed read as -1,
	 * meaning unlimited, and a value of 0 forbids any stack. Example: IRON_GOLEM is set to 1 and
	 * the chunk already has one iron golem stack holding 128. getSpawnerStackInChunk finds no
	 * stack with room, sees that the count of 1 has reached the limit of 1, and returns null
	 * instead of creating a second stack.
	 */
	public Map<EntityType, Integer> entityTypeStackLimitsPerChunk = MUtil.map(
			EntityType.IRON_GOLEM, 1,
			EntityType.WITCH, 1
	);

	// -------------------------------------------- //
	// ITEM STACK: BLACKLIST TOOLS
	// -------------------------------------------- //
	public List<EntityType> mobLootingBlacklist = MUtil.list(EntityType.IRON_GOLEM, EntityType.ENDERMITE);

	public List<EntityDamageEvent.DamageCause> killAllDropExpWhitelist = MUtil.list(EntityDamageEvent.DamageCause.ENTITY_ATTACK);

	// -------------------------------------------- //
	// STACKED MOBS: MECHANICS
	// -------------------------------------------- //

	public List<EntityDamageEvent.DamageCause> killWholeMobStackCauses = MUtil.list(
			EntityDamageEvent.DamageCause.FALL,
			EntityDamageEvent.DamageCause.LAVA,
			EntityDamageEvent.DamageCause.FIRE,
			EntityDamageEvent.DamageCause.FIRE_TICK
	);

	public List<EntityType> killWholeMobStackBlackList = MUtil.list(
			EntityType.IRON_GOLEM
	);

	// -------------------------------------------- //
	// SPAWNER STACK: GUI DESIGN
	// -------------------------------------------- //

	public GuiDesign spawnerGui = new GuiDesign(
			"&8Spawner Stack",
			MUtil.map(
					'#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
					'-', new ItemStackWrapper(Material.AIR)
			),
			MUtil.list(
					"#########",
					"#-------#",
					"#########"
			)
	);

	// -------------------------------------------- //
	// SPAWNER STACK: GUI ACTION BUTTONS
	// -------------------------------------------- //

	public List<Clickable> spawnerActionButtons = MUtil.list(
			new Clickable(
					9, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 14, "&c&l-ALL SPAWNERS"),
					"TAKE_ALL"
			),
			new Clickable(
					10, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 14, "&c&l-64 SPAWNERS"),
					"TAKE_64"
			),
			new Clickable(
					11, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 14, "&c&l-32 SPAWNERS"),
					"TAKE_32"
			),
			new Clickable(
					12, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 14, "&c&l-1 SPAWNER"),
					"TAKE_1"
			),
			new Clickable(
					13, new ItemStackWrapper(Material.MOB_SPAWNER, 1, (short) 0, "&3&lSpawner Stack", MUtil.list(
					"&7Stacked: &f{amount}",
					"&7Type: &f{type}"
			)),
					"DISPLAY"
			),
			new Clickable(
					14, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 5, "&a&l+1 SPAWNER"),
					"ADD_1"
			),
			new Clickable(
					15, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 5, "&a&l+32 SPAWNERS"),
					"ADD_32"
			),
			new Clickable(
					16, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 5, "&a&l+64 SPAWNERS"),
					"ADD_64"
			),
			new Clickable(
					17, new ItemStackWrapper(Material.STAINED_GLASS, 1, (short) 5, "&a&l+ALL SPAWNERS"),
					"ADD_ALL"
			)
	);

	// -------------------------------------------- //
	// MAIN SPAWNER LOGS: GUI DESIGN
	// -------------------------------------------- //

	public GuiDesign mainSpawnerLogsGui = new GuiDesign(
			"&bSpawner Logs: {islandName}",
			MUtil.map(
					'#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
					'-', new ItemStackWrapper(Material.AIR)
			),
			MUtil.list(
					"#########",
					"---------",
					"---------",
					"---------",
					"---------",
					"#########"
			)
	);

	// -------------------------------------------- //
	// MAIN SPAWNER LOGS: ACTION BUTTONS
	// -------------------------------------------- //

	public List<Clickable> mainSpawnerLogsActionButtons = MUtil.list(
			new Clickable(
					48, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&ePrevious Page"),
					"PREVIOUS_PAGE"
			),
			new Clickable(
					49, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list(
					"&7Page {page}"
			)),
					"CURRENT_PAGE"
			),
			new Clickable(
					50, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&eNext Page"),
					"NEXT_PAGE"
			)
	);

	// -------------------------------------------- //
	// MAIN SPAWNER DISPLAY: GUI ITEM
	// -------------------------------------------- //

	public String mainSpawnerDisplayItemName = "&6&l{entityType} Spawner";

	/**
	 * {location}, {lastUpdated} and {logs} are named placeholders, and the entries that are a
	 * single space give blank rows in the lore.
	 */
	public List<String> mainSpawnerDisplayItemLore = MUtil.list(
			" ",
			"&eLocation &8» &f{location}",
			"&eLast Updated &8» &f{lastUpdated}",
			"&eSpawner Logs &8» &f{logs}",
			" ",
			"&7Click to view spawner logs."
	);

	// -------------------------------------------- //
	// INDIVIDUAL SPAWNER LOGS: GUI DESIGN
	// -------------------------------------------- //

	public GuiDesign individualSpawnerLogsGui = new GuiDesign(
			"&bSpawner Logs: {islandName}",
			MUtil.map(
					'#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
					'-', new ItemStackWrapper(Material.AIR)
			),
			MUtil.list(
					"#########",
					"---------",
					"---------",
					"---------",
					"---------",
					"#########"
			)
	);

	// -------------------------------------------- //
	// INDIVIDUAL SPAWNER LOGS: ACTION BUTTONS
	// -------------------------------------------- //

	public List<Clickable> individualSpawnerLogsActionButtons = MUtil.list(
			new Clickable(
					4, null,
					"SPAWNER"
			),
			new Clickable(
					48, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&ePrevious Page"),
					"PREVIOUS_PAGE"
			),
			new Clickable(
					49, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list(
					"&7Page {page}"
			)),
					"CURRENT_PAGE"
			),
			new Clickable(
					50, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&eNext Page"),
					"NEXT_PAGE"
			)
	);

	// -------------------------------------------- //
	// INDIVIDUAL SPAWNER LOGS: GUI ITEM
	// -------------------------------------------- //

	public String withdrawSpawnerDisplayName = "&c&l-{amount} Withdrawn";
	/**
	 * The withdraw and deposit titles share the {amount} placeholder and differ only in sign and
	 * colour, red minus against green plus.
	 */
	public String depositedSpawnerDisplayName = "&a&l+{amount} Deposited";

	/**
	 * {player}, {date} and {time} are filled in by name, one per lore line.
	 */
	public List<String> individualSpawnerDisplayItemLore = MUtil.list(
			"&ePlayer &8» &f{player}",
			"&eDate &8» &f{date}",
			"&eTime &8» &f{time}"
	);
}
