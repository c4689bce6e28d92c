/*
 * Holds the plugin's settings as a MassiveCore stored entity: chat messages, a crop replant flag,
 * the upgradable tools keyed by name with their per-level prices, sell values and block counts,
 * and the upgrade menu layout with its level icons. One shared instance is reached through get and
 * set. When a config is loaded, load first rebuilds a transient list of each tool's base material
 * and then hands off to the parent, so isTool answers from that list while getKey and getToolKeys
 * read the tool map directly. The default hoe and axe items come from two private builders that
 * run while the tool map field is initialised.
 */
package net.tellabex.goliathtools.entity;

import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.MetaWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathtools.entity.wrapper.LevelWrapper;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Extends Entity so MassiveCore can save and reload it; the public fields are the stored values,
 * while the transient toolTypes list is skipped by serialisation and rebuilt in load.
 */
public class Conf extends Entity<Conf> {

	/**
	 * The shared config; it stays null until set is called, so get returns null before then.
	 */
	private static Conf instance;

	public static Conf get() {
		return instance;
	}

	/**
	 * Replaces the shared instance outright; later calls to get see the new object.
	 */
	public static void set(Conf conf) {
		instance = conf;
	}

	/**
	 * Holds the base item type of every configured tool and is filled only in load. ConfColl runs
	 * load on a new config too, so the types are there from the first start.
	 */
	private final transient List<Material> toolTypes = new ArrayList<Material>();

	// -------------------------------------------- //
	// VARIABLES
	// -------------------------------------------- //

	public String msgMustHoldTool = "&3&lTOOLS &8» &cYou must be holding an upgradable tool in your hand to upgrade it.";
	/**
	 * Braced tokens such as {player}, {amount} and {tool} stay as literal text here, and & starts
	 * a colour or style code.
	 */
	public String msgToolGiven = "&3&lTOOLS &8» &fYou have given &a{player} {amount}x&f {tool}(s).";
	public String msgToolReceived = "&3&lTOOLS &8» &fYou have received &a{amount}x&f {tool}(s).";
	public String msgToolInvalidType = "&3&lTOOLS &8» &cThe tool type you have entered is invalid!";
	public String msgToolUpgraded = "&3&lTOOLS &8» &e{player}&f has just upgraded their {tool}&f to level &e{level}&f through the &e/upgrade&f menu.";
	public String msgUpgradeAlreadyUnlocked = "&3&lTOOLS &8» &cYou already have this level unlocked.";
	public String msgCannotAffordUpgrade = "&3&lTOOLS &8» &cYou cannot afford this upgrade.";
	public String msgNotEnoughBlocksBroken = "&3&lTOOLS &8» &cYou do not have enough blocks broken to complete this upgrade.";
	public String msgCannotSkipLevels = "&3&lTOOLS &8» &cYou cannot skip levels when upgrading your tools.";
	public String msgSold = "&3&lTOOLS &8» &7You have received &a$&f{amount}&7 from your Upgradable Tool.";
	public String msgMustWait = "&3&lTOOLS &8» &cYou must wait 10 seconds before u can break this.";
	public String msgLevelCannotExceedMax = "&3&lTOOLS &cThe level you have inputted exceeds the max level of {level}.";

	/**
	 * Keeps the same {amount} and {type} token style as the messages above.
	 */
	public String requiredFormat = "&f{amount} &b{type}";

	// -------------------------------------------- //
	// FLAGS
	// -------------------------------------------- //

	public boolean replantFullyGrownCrops = true;

	// -------------------------------------------- //
	// TOOLS
	// -------------------------------------------- //

	public Map<String, ToolWrapper> toolWrappers = MUtil.map(
		"hoe", new ToolWrapper(
			this.getHoeTool(),
			MUtil.list(
				new LevelWrapper(1, 0, 75D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 0
				)),
				new LevelWrapper(2, 500000, 150D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 10000
				)),
				new LevelWrapper(3, 1750000, 200D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 75000
				)),
				new LevelWrapper(4, 5000000, 250D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 250000
				)),
				new LevelWrapper(5, 15000000, 300D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 450000
				)),
				new LevelWrapper(6, 40000000, 350D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 750000
				)),
				new LevelWrapper(7, 90000000, 400D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 1500000
				)),
				new LevelWrapper(8, 150000000, 450D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 1750000
				)),
				new LevelWrapper(9, 300000000, 500D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 2000000
				)),
				new LevelWrapper(10, 450000000, 550D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 2500000
				)),
				new LevelWrapper(11, 550000000, 600D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 3250000
				)),
				new LevelWrapper(12, 750000000, 650D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 4000000
				)),
				new LevelWrapper(13, 1000000000, 700D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 5500000
				)),
				new LevelWrapper(14, 1500000000, 750D, MUtil.map(
					Material.SUGAR_CANE_BLOCK, 6500000
				))
			)
		),
		"axe", new ToolWrapper(
			this.getAxeTool(),
			MUtil.list(
				new LevelWrapper(1, 0, 75D, MUtil.map(
					Material.PUMPKIN, 0,
					Material.MELON_BLOCK, 0
				)),
				new LevelWrapper(2, 500000, 150D, MUtil.map(
					Material.PUMPKIN, 10000,
					Material.MELON_BLOCK, 10000
				)),
				new LevelWrapper(3, 1750000, 200D, MUtil.map(
					Material.PUMPKIN, 75000,
					Material.MELON_BLOCK, 75000
				)),
				new LevelWrapper(4, 5000000, 250D, MUtil.map(
					Material.PUMPKIN, 250000,
					Material.MELON_BLOCK, 250000
				)),
				new LevelWrapper(5, 15000000, 300D, MUtil.map(
					Material.PUMPKIN, 450000,
					Material.MELON_BLOCK, 450000
				)),
				new LevelWrapper(6, 40000000, 350D, MUtil.map(
					Material.PUMPKIN, 750000,
					Material.MELON_BLOCK, 750000
				)),
				new LevelWrapper(7, 90000000, 400D, MUtil.map(
					Material.PUMPKIN, 1500000,
					Material.MELON_BLOCK, 1500000
				)),
				new LevelWrapper(8, 150000000, 450D, MUtil.map(
					Material.PUMPKIN, 1750000,
					Material.MELON_BLOCK, 1750000
				)),
				new LevelWrapper(9, 300000000, 500D, MUtil.map(
					Material.PUMPKIN, 2000000,
					Material.MELON_BLOCK, 2000000
				)),
				new LevelWrapper(10, 450000000, 550D, MUtil.map(
					Material.PUMPKIN, 2500000,
					Material.MELON_BLOCK, 2500000
				)),
				new LevelWrapper(11, 550000000, 600D, MUtil.map(
					Material.PUMPKIN, 3250000,
					Material.MELON_BLOCK, 3250000
				)),
				new LevelWrapper(12, 750000000, 650D, MUtil.map(
					Material.PUMPKIN, 4000000,
					Material.MELON_BLOCK, 4000000
				)),
				new LevelWrapper(13, 1000000000, 700D, MUtil.map(
					Material.PUMPKIN, 5500000,
					Material.MELON_BLOCK, 5500000
				)),
				new LevelWrapper(14, 1500000000, 750D, MUtil.map(
					Material.PUMPKIN, 6500000,
					Material.MELON_BLOCK, 6500000
				))
			),
			true
		)
	);

	// -------------------------------------------- //
	// GUI
	// -------------------------------------------- //

	public GuiDesign upgradeGui = new GuiDesign(
		"&e&lUpgrade your Tool",
		MUtil.map(
			'-', new ItemStackWrapper(Material.AIR),
			'#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r")
		),
		MUtil.list(
			"#########",
			"#-------#",
			"#-------#",
			"#########"
		)
	);

	/**
	 * The three level icons share one material and differ in data value and lore; only this
	 * unlocked one leaves out the {required} and {price} lines.
	 */
	public ItemStackWrapper unlockedLevelItem = new ItemStackWrapper(
		Material.STAINED_CLAY, 1, (short) 5,
		"&a&lLEVEL {level}&7 (Unlocked)",
		MUtil.list(
			" ",
			"&eSell Price: &a$&f{sellPrice}",
			" "
		)
	);

	/**
	 * Has the same name and lore as lockedLevelItem; only the data value tells the two apart.
	 */
	public ItemStackWrapper pendingLevelItem = new ItemStackWrapper(
		Material.STAINED_CLAY, 1, (short) 9,
		"&c&lLEVEL {level}&7 (Locked)",
		MUtil.list(
			" ",
			"&eRequired: &f{required}",
			"&ePrice: &a$&f{price}",
			" ",
			"&eSell Price: &a$&f{sellPrice}",
			" "
		)
	);

	public ItemStackWrapper lockedLevelItem = new ItemStackWrapper(
		Material.STAINED_CLAY, 1, (short) 14,
		"&c&lLEVEL {level}&7 (Locked)",
		MUtil.list(
			" ",
			"&eRequired: &f{required}",
			"&ePrice: &a$&f{price}",
			" ",
			"&eSell Price: &a$&f{sellPrice}",
			" "
		)
	);

	/**
	 * Reads the tool map from the incoming config rather than from this one, because this object's
	 * fields are only overwritten later by super.load.
	 */
	@Override
	public Conf load(Conf that) {
		// On a null argument the list keeps its old contents and the null is still passed to the
		// parent.
		if (that != null) {
			// Clearing first means a tool removed from the config no longer counts in isTool after
			// a reload.
			this.toolTypes.clear();

			// For the default config this yields DIAMOND_HOE and DIAMOND_AXE; if two tools share a
			// base type, that type is added twice, which contains ignores.
			that.toolWrappers.values().forEach(toolWrapper ->
				this.toolTypes.add(toolWrapper.getItemWrapper().getBaseItem().getType())
			);
		}

		return super.load(that);
	}

	/**
	 * Scans the map entries in turn and returns the key of the first value that ToolWrapper's
	 * equals reports as matching.
	 */
	public String getKey(ToolWrapper toolWrapper) {
		Map.Entry<String, ToolWrapper> entry = this.toolWrappers.entrySet().stream()
			.filter(ent -> ent.getValue().equals(toolWrapper)).findFirst().orElse(null);

		// Returns null both when the wrapper is absent and when the argument matches nothing.
		if (entry == null) {
			return null;
		}

		return entry.getKey();
	}

	/**
	 * Matches on base material alone, so any diamond hoe or axe passes, not only a configured
	 * tool, and the answer reflects only the most recent load.
	 */
	public boolean isTool(Material material) {
		return this.toolTypes.contains(material);
	}

	/**
	 * Returns a new list, so callers can sort or change it without touching the tool map.
	 */
	public List<String> getToolKeys() {
		return new ArrayList<>(this.toolWrappers.keySet());
	}

	// -------------------------------------------- //
	// DEFAULT TOOL CREATOR
	// -------------------------------------------- //

	private ItemStackWrapper getHoeTool() {
		// Runs during field initialisation to supply the default hoe item for the tool map.
		ItemStackWrapper itemStackWrapper = new ItemStackWrapper(Material.DIAMOND_HOE);

		MetaWrapper metaWrapper = new MetaWrapper();
		metaWrapper.setDisplayName("&6Harvester Hoe");
		// The lore token {sugar_cane_block} is the lower-cased name of the SUGAR_CANE_BLOCK
		// material that the hoe's levels count.
		metaWrapper.setLore(
			MUtil.list(
				"&eLevel &8» &f{level}",
				"&eCane Harvested &8» &f{sugar_cane_block}",
				" ",
				"&fDo &e/upgrade&f to upgrade your",
				"&fhoe."
			)
		);
		// Hides the unbreakable tag and the enchantment list from the tooltip.
		metaWrapper.setItemFlags(MUtil.set(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ENCHANTS));
		// Stores the enchantment by its Bukkit name with level 1.
		metaWrapper.addEnchant(Enchantment.DURABILITY.getName(), 1);
		// Makes the tool unbreakable, so it never wears out while the block counts grow.
		metaWrapper.setUnbreakable(true);
		itemStackWrapper.setMeta(metaWrapper);

		return itemStackWrapper;
	}

	private ItemStackWrapper getAxeTool() {
		ItemStackWrapper itemStackWrapper = new ItemStackWrapper(Material.DIAMOND_AXE);

		MetaWrapper metaWrapper = new MetaWrapper();
		metaWrapper.setDisplayName("&6Harvester Axe");
		// The tokens {pumpkin} and {melon_block} are the lower-cased names of the two materials
		// that the axe's levels count.
		metaWrapper.setLore(
			MUtil.list(
				"&eLevel &8» &f{level}",
				"&ePumpkin Harvested &8» &f{pumpkin}",
				"&eMelon Harvested &8» &f{melon_block}",
				" ",
				"&fDo &e/upgrade&f to upgrade your",
				"&faxe."
			)
		);
		metaWrapper.setItemFlags(MUtil.set(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ENCHANTS));
		// Uses Efficiency 7 and Fortune 5, both above the levels a survival enchanting table
		// gives.
		metaWrapper.addEnchant(Enchantment.DIG_SPEED.getName(), 7);
		metaWrapper.addEnchant(Enchantment.LOOT_BONUS_BLOCKS.getName(), 5);
		// Like the hoe, the axe is unbreakable and hides that tag and its enchantments through the
		// flags set above.
		metaWrapper.setUnbreakable(true);
		itemStackWrapper.setMeta(metaWrapper);

		return itemStackWrapper;
	}

}
