/*
 * Holds the plugin-wide settings as public fields with built-in defaults, on a MassiveCore entity
 * whose one shared instance is stored in a static field through set and read through get. After
 * the stored values are copied in, load turns the wrapper list defaultIslandChestItems into a
 * Bukkit ItemStack array and caches it in a transient field, so the array is not saved with the
 * entity. getDefaultChestItems returns that cache, or builds it on first use if load never ran.
 * sendPlayerToSpawn formats spawnCommand with the player's name and runs it as the console, so the
 * default "spawn %s" becomes "spawn Steve" for a player named Steve.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.wrapper.SchematicSettingsWrapper;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Conf extends Entity<Conf>
{
    // -------------------------------------------- //
    // REF
    // -------------------------------------------- //

    private static Conf i;

    /**
     * Returns null until set has been called, so any code that reads settings before the entity is
     * registered gets null here.
     */
    public static Conf get()
    {
        return i;
    }

    /**
     * Replaces the instance that every later get call returns; the previous instance is no longer
     * reachable through this class.
     */
    public static void set(Conf conf)
    {
        i = conf;
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    // cached array of chest items
    private transient ItemStack[] defaultChestItems = null;

    // performance/crunch response settings
    public boolean islandUpdateProcessMessages = false;
    /**
     * The boolean flags are read as they stand; nothing in this class checks or combines them.
     */
    public boolean islandUpdateCompleteMessage = true;
    public boolean islandStriking = false;

    // voting settings
    public long addTimePerVote = (long)TimeUnit.HOURS.to(TimeUnit.MILLISECONDS, 6);
    public boolean voteToFly = true;

    // island settings
    public boolean enableIslandAlts = false;
    /**
     * The alt limit is a plain count with no bounds check here, so a zero or negative value is
     * stored as given.
     */
    public int islandAltLimit = 10;
    public String islandWorldName = "skyblock_world";
    public boolean silenceCommandFeedback = true;

    // default island limits settings
    public int waterAnimalChunkLimit = 15;
    public int animalChunkLimit = 15;
    public int monsterChunkLimit = 100;
    public int breedingIslandLimit = 5;
    /**
     * A value of -1 is kept as is; this class gives it no special handling, so its meaning rests
     * on whatever code reads the field.
     */
    public int villagerIslandLimit = -1;
    public int minecartIslandLimit = 1;
    /**
     * Only the two listed entity types have entries, both capped at 0; any other type has no key
     * in the map, so lookups for it return null rather than a number.
     */
    public Map<EntityType, Integer> entityLimitsMap = MUtil.map(
            EntityType.WITHER, 0,
            EntityType.ENDER_DRAGON, 0);

    // default island block limits
    public Map<Material, Long> blockLimits = MUtil.map(
            Material.COBBLESTONE, 10000L,
            Material.NETHERRACK, 10000L);
    
    //island ore generator settings
    public boolean useIslandUpgradableOreGenerates = true;

    // protection settings
    public boolean allowTNTDamage = false;
    public boolean allowTNTPushing = true;
    public boolean allowChestExplosionDamage = false;
    public boolean allowCreeperDamage = false;
    public boolean allowCreeperGriefing = false;
    public boolean allowEndermanGriefing = false;
    public boolean endermanDropHeldItemOnDeath = true;
    public boolean allowMobToDestroyItemFrames = false;
    /**
     * Protection flags default to blocking damage and griefing, except TNT pushing and the
     * enderman drop, which default to on.
     */
    public boolean disableOfflineRedstone = false;

    // island player settings
    public boolean calculateLevelOnPlayerJoin = false;
    public boolean respawnPlayersOnIsland = true;
    public boolean muteIslandDeathMessages = true;
    public boolean islandVisitorKeepInvOnDeath = false;
    /**
     * Blacklisted visitor commands are bare names without a leading slash.
     */
    public List<String> visitorCommandBlacklist = MUtil.list(
            "spawner",
            "spawnmob"
    );

    // island deletion settings
    public int chunksToDeletePerSecond = 1000;

    // coordinate settings
    public int islandDistance = 600;
    public int islandHeight = 120;
    public int seaLevel = 0;
    /**
     * Each min/max pair bounds the length of a user-entered string; the pairs are independent and
     * nothing here keeps min at or below max.
     */
    public int minNameCharacters = 3;
    public int maxNameCharacters = 16;
    public int minDiscordCharacters = 5;
    public int maxDiscordCharacters = 24;
    public int minPaypalCharacters = 5;
    public int maxPaypalCharacters = 200;
    public int maxIslandWarps = 5;
    public int minWarpNameCharacters = 3;
    public int maxWarpNameCharacters = 32;

    //border settings
    public int borderDisplayRadius = 5;

    // default island settings
    public Map<SettingsOption, Boolean> defaultIslandSettings = MUtil.map(
            SettingsOption.ANIMAL_SPAWN, false,
            SettingsOption.FIRE, false,
            SettingsOption.GOD_MODE, true,
            SettingsOption.MONSTER_SPAWN, false,
            SettingsOption.PVP, false
    );

    // chest log size settings
    public int maxIslandChestLogs = 250;
    /**
     * Chest and bank logs have separate caps of 250 entries each.
     */
    public int maxIslandBankLogs = 250;

    // island strings
    public String islandChestName = "&e&lISLAND CHEST";
    public String defaultDescription = "No description has been set.";
    public String noneIslandName = "Islandless";
    public String noneIslandDescription = "It's dangerous to go alone.";

    // relation colors
    public Map<Rel, ChatColor> relColorMap = MUtil.map(
            Rel.OUTSIDER, ChatColor.RED,
            Rel.MEMBER, ChatColor.GREEN);

    // relation prefixes
    public Map<Rel, String> relPrefixMap = MUtil.map(
            Rel.LEADER, "@",
            Rel.COLEADER, "**",
            Rel.OFFICER, "*",
            Rel.MEMBER, "+",
            Rel.ALT, "-");

    // starting role rank for joining players
    public Rel defaultPlayerRole = Rel.MEMBER;

    // default island creation coords
    public int startX = 0;
    /**
     * Island placement starts at these coordinates, with the offsets held separately;
     * islandDistance above sets the spacing value.
     */
    public int startZ = 0;
    public int islandXOffset = 0;
    public int islandZOffset = 0;

    // task settings
    public long delayBetweenIslandCreationTask = 200L;

    // island value/top settings
    public int islandTopPlaceholderDefaultPosition = 1000;
    public boolean islandTopAutoCalculate = true;
    /**
     * MassiveCore's TimeUnit converts and the result is cast to long, so five minutes becomes
     * 300,000 ms.
     */
    public long islandTopUpdateDelayMs = (long)TimeUnit.MINUTES.to(TimeUnit.MILLISECONDS, 5);
    public boolean islandValueAutoCalculate = true;
    /**
     * One hour converts to 3,600,000 ms for the automatic value pass, while the manual delay on
     * the next line is 300,000 ms.
     */
    public long islandValueAutoUpdateDelayMs = (long)TimeUnit.HOURS.to(TimeUnit.MILLISECONDS, 1);
    public long islandValueManualDelayMs = (long)TimeUnit.MINUTES.to(TimeUnit.MILLISECONDS, 5);
    /**
     * Unlike the fields above, this delay is written directly in milliseconds.
     */
    public long islandValueUpdateDelayMs = 1000L;
    public int islandValueUpdateIslandsPer = 15;

    // custom spawn and island settings
    public String spawnCommand = "spawn %s";
    /**
     * When the schematic panel is off, the list below still holds the single "Default" entry.
     */
    public boolean useSchematicPanel = false;
    public List<SchematicSettingsWrapper> schematicSettingsList = MUtil.list(
            new SchematicSettingsWrapper(
                    "Default",
                    "island.schematic",
                    MUtil.list("&fThe original starting island."),
                    1,
                    Material.DIRT,
                    (short)0,
                    0.5,
                    -6.9,
                    2.5
            )
    );

    // sign lines
    public Map<Integer, String> signLines = MUtil.map(
            0, "&a[A SkyBlock]",
            1, "{player}",
            2, "Do not fall!",
            3, "Beware!");

    // the default items in each chest spawned on the island
    public List<ItemStackWrapper> defaultIslandChestItems = MUtil.list(
            new ItemStackWrapper(Material.ICE, 2),
            new ItemStackWrapper(Material.TORCH, 2),
            new ItemStackWrapper(Material.MELON),
            new ItemStackWrapper(Material.BONE),
            new ItemStackWrapper(Material.LAVA_BUCKET),
            new ItemStackWrapper(Material.PUMPKIN_SEEDS),
            new ItemStackWrapper(Material.SUGAR_CANE),
            new ItemStackWrapper(Material.RED_MUSHROOM),
            new ItemStackWrapper(Material.BROWN_MUSHROOM),
            new ItemStackWrapper(Material.CACTUS),
            new ItemStackWrapper(Material.BREAD),
            new ItemStackWrapper(Material.WHEAT),
            new ItemStackWrapper(Material.LEATHER_HELMET),
            new ItemStackWrapper(Material.LEATHER_CHESTPLATE),
            new ItemStackWrapper(Material.LEATHER_LEGGINGS),
            new ItemStackWrapper(Material.LEATHER_BOOTS)
    );

    // settings option display items for island settings GUI
    public Map<SettingsOption, ItemStackWrapper> settingsDisplayItems = MUtil.map(
            SettingsOption.ANIMAL_SPAWN,
            new ItemStackWrapper(Material.MUTTON, 1, (short)0,
                    "&a&lAnimal Spawning"),
            SettingsOption.MONSTER_SPAWN,
            new ItemStackWrapper(Material.ROTTEN_FLESH, 1, (short)0,
                    "&a&lMonster Spawning"),
            SettingsOption.FIRE,
            new ItemStackWrapper(Material.FIREBALL, 1, (short)0,
                    "&a&lFire"),
            SettingsOption.PVP,
            new ItemStackWrapper(Material.DIAMOND_SWORD, 1, (short)0,
                    "&a&lPvP"),
            SettingsOption.GOD_MODE,
            new ItemStackWrapper(Material.GOLD_BLOCK, 1, (short)0,
                    "&a&lGod Mode")
    );

    // the ItemStack for players on team gui panel
    public ItemStackWrapper teamPlayerSkull = new ItemStackWrapper(
            Material.SKULL_ITEM,
            1,
            (short)3,
            "{relColor}&l{player}",
            MUtil.list(
                    "&fLast online: &e{lastOnline}",
                    "&fCurrent rank: {relColor}{rel}",
                    " ",
                    "{commandLines}"
            )
    );

    // command lines for team player skull lore
    public String promoteLine = "&eLeft-click to promote to {nextRelColor}{nextRel}";
    public String demoteLine = "&eRight-click to demote to {prevRelColor}{prevRel}";
    public String kickLine = "&cShift-click to kick from the island.";

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public Conf load(Conf that)
    {
        // A null argument copies nothing and leaves the cached chest array as it was, yet the
        // method still returns this.
        if (that != null) {
            // copies the loaded settings in super.load()
            super.load(that);

            // caches default chest items
            this.defaultChestItems = that.convertItems();
        }

        // Returning this lets the caller keep using the same instance after the values are copied.
        return this;
    }

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public void sendPlayerToSpawn(Player player)
    {
        // run spawn command
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Txt.parse(this.spawnCommand, player.getName()));
    }

    // -------------------------------------------- //
    // DEFAULT CHEST ITEM HANDLING
    // -------------------------------------------- //

    public ItemStack[] getDefaultChestItems()
    {
        // The fallback also fills the cache, so only the first call without load does the
        // conversion. Every caller after that receives the same array object, so changes to its
        // elements show up in later calls.
        return this.defaultChestItems == null ? convertItems() : this.defaultChestItems;
    }

    /**
     * Each call rebuilds the array from the current wrapper list and overwrites the cache. When
     * load calls it on the incoming object, it reads that object's list and fills that object's
     * cache, and load then stores the returned array here.
     */
    private ItemStack[] convertItems()
    {
        // Items keep list order, one ItemStack per wrapper. An empty list gives a zero-length
        // array, which is not null, so the cache still counts as built.
        this.defaultChestItems = this.defaultIslandChestItems.stream().map(itemStackWrapper -> itemStackWrapper.toItemStack()).toArray(ItemStack[]::new);

        // The field and the return value are the same array, which is what lets load take the
        // result from another instance.
        return this.defaultChestItems;
    }

}
