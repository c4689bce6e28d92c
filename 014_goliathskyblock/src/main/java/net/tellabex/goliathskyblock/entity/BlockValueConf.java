/*
 * Singleton configuration for island value scoring. It maps block materials and spawner entity
 * types to integer points, and holds display-item text templates and an underwater multiplier. set
 * installs the shared instance and get reads it. On load, both typed value maps of the incoming
 * instance are flattened into a transient list of BlockValueWrapper objects, which
 * getBlockValueWrappers hands out as a fresh list. The string-keyed custom spawner map is stored
 * alongside but is not turned into wrappers here.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.wrapper.BlockValueWrapper;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class BlockValueConf extends Entity<BlockValueConf> {

    /**
     * Holds whatever instance was passed to set; get returns null until set has been called.
     */
    private static BlockValueConf i;
    public static BlockValueConf get() { return i; }
    public static void set(BlockValueConf e) { i = e; }

    /**
     * Transient, so it is never saved; final, so load clears and refills the same list in place.
     */
    private transient final List<BlockValueWrapper> blockValueWrappers = new ArrayList<>();

    /**
     * Nothing in this class reads the flag; it is only stored with the other settings.
     */
    public boolean enabled = true;
    /**
     * A default of 1.0 leaves a value unchanged when multiplied by it.
     */
    public double underWaterMultiplier = 1.0;

    /**
     * Uses &-style colour codes and a {displayName} placeholder; this class only stores the
     * template and does not substitute into it.
     */
    public String displayItemName = "&6&l{displayName}";
    /**
     * One string per lore line, with " " as a spacer line and {value} as the placeholder for the
     * per-block value.
     */
    public List<String> displayItemLore = MUtil.list(
            "&7This item has the following value on",
            "&7your island value:",
            " ",
            "&eValue per block: &f{value}");

    /**
     * MUtil.map reads its arguments as alternating key and value, so each Material is followed by
     * its integer value. Materials missing from the map have no entry here, and an entry of 0
     * gives the block no value. On load each entry of the incoming map becomes one
     * BlockValueWrapper.
     */
    public Map<Material, Integer> blockValues = MUtil.map(
            Material.ACACIA_DOOR, 1,
            Material.ACACIA_STAIRS, 1,
            Material.ACACIA_FENCE, 1,
            Material.ACACIA_FENCE_GATE, 1,
            Material.ACTIVATOR_RAIL, 10,
            Material.AIR, 0,
            Material.ANVIL, 10,
            Material.ARMOR_STAND, 2,
            Material.BANNER, 2,
            Material.BEACON, 100,
            Material.BED_BLOCK, 1,
            Material.BEDROCK, 0,
            Material.BIRCH_DOOR, 1,
            Material.BIRCH_FENCE, 1,
            Material.BIRCH_FENCE_GATE, 1,
            Material.BIRCH_WOOD_STAIRS, 1,
            Material.BOAT, 2,
            Material.BOOKSHELF, 5,
            Material.BREWING_STAND, 20,
            Material.BRICK, 5,
            Material.BRICK_STAIRS, 5,
            Material.BURNING_FURNACE, 10,
            Material.CACTUS, 1,
            Material.CAKE_BLOCK, 1,
            Material.CARPET, 1,
            Material.CAULDRON, 10,
            Material.CHEST, 2,
            Material.CLAY, 2,
            Material.COAL_BLOCK, 9,
            Material.COAL_ORE, 0,
            Material.COBBLE_WALL, 1,
            Material.COBBLESTONE, 1,
            Material.COBBLESTONE_STAIRS, 1,
            Material.COCOA, 1,
            Material.DARK_OAK_DOOR, 1,
            Material.DARK_OAK_FENCE, 1,
            Material.DARK_OAK_FENCE_GATE, 1,
            Material.DARK_OAK_STAIRS, 1,
            Material.DAYLIGHT_DETECTOR, 10,
            Material.DAYLIGHT_DETECTOR_INVERTED, 10,
            Material.DEAD_BUSH, 1,
            Material.DETECTOR_RAIL, 10,
            Material.DIAMOND_BLOCK, 300,
            Material.DIODE, 5,
            Material.DIODE_BLOCK_OFF, 5,
            Material.DIODE_BLOCK_ON, 5,
            Material.DIRT, 2,
            Material.DISPENSER, 5,
            Material.DOUBLE_PLANT, 2,
            Material.DOUBLE_STEP, 1,
            Material.DOUBLE_STONE_SLAB2, 1,
            Material.DRAGON_EGG, 150,
            Material.DROPPER, 5,
            Material.EMERALD_BLOCK, 150,
            Material.EMERALD_ORE, 0,
            Material.ENCHANTMENT_TABLE, 150,
            Material.ENDER_CHEST, 150,
            Material.ENDER_PORTAL_FRAME, 0,
            Material.ENDER_PORTAL, 0,
            Material.ENDER_STONE, 2,
            Material.EXPLOSIVE_MINECART, 10,
            Material.FENCE, 1,
            Material.FENCE_GATE, 1,
            Material.FIRE, 0,
            Material.FLOWER_POT, 5,
            Material.FURNACE, 10,
            Material.GLASS, 2,
            Material.GLOWSTONE, 1,
            Material.GOLD_BLOCK, 150,
            Material.GOLD_ORE, 0,
            Material.GRASS, 5,
            Material.GRAVEL, 1,
            Material.HARD_CLAY, 2,
            Material.HAY_BLOCK, 2,
            Material.HOPPER, 10,
            Material.HOPPER_MINECART, 20,
            Material.HUGE_MUSHROOM_1, 1,
            Material.HUGE_MUSHROOM_2, 1,
            Material.ICE, 5,
            Material.IRON_BLOCK, 10,
            Material.IRON_DOOR_BLOCK, 5,
            Material.IRON_FENCE, 5,
            Material.IRON_ORE, 0,
            Material.IRON_PLATE, 5,
            Material.IRON_TRAPDOOR, 1,
            Material.ITEM_FRAME, 2,
            Material.JACK_O_LANTERN, 1,
            Material.JUKEBOX, 10,
            Material.JUNGLE_DOOR, 1,
            Material.JUNGLE_FENCE, 1,
            Material.JUNGLE_FENCE_GATE, 1,
            Material.JUNGLE_WOOD_STAIRS, 1,
            Material.LADDER, 1,
            Material.LAPIS_BLOCK, 10,
            Material.LAPIS_ORE, 0,
            Material.LAVA, 0,
            Material.LEAVES_2, 1,
            Material.LEAVES, 1,
            Material.LEVER, 1,
            Material.LOG, 1,
            Material.LOG_2, 1,
            Material.LONG_GRASS, 1,
            Material.MELON_BLOCK, 1,
            Material.MELON_STEM, 1,
            Material.MINECART, 10,
            Material.MOB_SPAWNER, 0,
            Material.MOSSY_COBBLESTONE, 2,
            Material.MYCEL, 5,
            Material.NETHER_BRICK, 2,
            Material.NETHER_BRICK_STAIRS, 2,
            Material.NETHER_FENCE, 2,
            Material.NETHER_STALK, 1,
            Material.NETHERRACK, 1,
            Material.NOTE_BLOCK, 10,
            Material.OBSIDIAN, 10,
            Material.PACKED_ICE, 5,
            Material.PAINTING, 2,
            Material.PISTON_BASE, 2,
            Material.PISTON_STICKY_BASE, 2,
            Material.PORTAL, 0,
            Material.POWERED_MINECART, 10,
            Material.POWERED_RAIL, 10,
            Material.PRISMARINE, 10,
            Material.PUMPKIN_STEM, 1,
            Material.PUMPKIN, 1,
            Material.QUARTZ_BLOCK, 1,
            Material.QUARTZ_ORE, 0,
            Material.QUARTZ_STAIRS, 1,
            Material.QUARTZ, 1,
            Material.RAILS, 1,
            Material.RED_MUSHROOM, 1,
            Material.RED_ROSE, 1,
            Material.RED_SANDSTONE, 1,
            Material.RED_SANDSTONE_STAIRS, 1,
            Material.REDSTONE_BLOCK, 10,
            Material.REDSTONE_COMPARATOR_OFF, 10,
            Material.REDSTONE_COMPARATOR_ON, 10,
            Material.REDSTONE_COMPARATOR, 10,
            Material.REDSTONE_LAMP_OFF, 10,
            Material.REDSTONE_LAMP_ON, 10,
            Material.REDSTONE_ORE, 0,
            Material.REDSTONE_TORCH_OFF, 5,
            Material.REDSTONE_TORCH_ON, 5,
            Material.REDSTONE_WIRE, 1,
            Material.SAND, 1,
            Material.SANDSTONE, 1,
            Material.SANDSTONE_STAIRS, 1,
            Material.SEA_LANTERN, 1,
            Material.SIGN_POST, 1,
            Material.SKULL, 10,
            Material.SLIME_BLOCK, 10,
            Material.SMOOTH_BRICK, 2,
            Material.SMOOTH_STAIRS, 2,
            Material.SNOW_BLOCK, 1,
            Material.SOIL, 2,
            Material.SOUL_SAND, 2,
            Material.SPONGE, 10,
            Material.SPRUCE_DOOR, 1,
            Material.SPRUCE_FENCE, 1,
            Material.SPRUCE_FENCE_GATE, 1,
            Material.SPRUCE_WOOD_STAIRS, 1,
            Material.STAINED_CLAY, 2,
            Material.STAINED_GLASS, 2,
            Material.STAINED_GLASS_PANE, 1,
            Material.STATIONARY_LAVA, 0,
            Material.STATIONARY_WATER, 0,
            Material.STEP, 1,
            Material.STONE, 1,
            Material.STONE_BUTTON, 1,
            Material.STONE_PLATE, 2,
            Material.STORAGE_MINECART, 10,
            Material.SUGAR_CANE_BLOCK, 1,
            Material.THIN_GLASS, 1,
            Material.TNT, 5,
            Material.TORCH, 2,
            Material.TRAP_DOOR, 5,
            Material.TRAPPED_CHEST, 10,
            Material.TRIPWIRE_HOOK, 2,
            Material.TRIPWIRE, 2,
            Material.VINE, 1,
            Material.WALL_SIGN, 1,
            Material.WATER_LILY, 5,
            Material.WEB, 10,
            Material.WHEAT, 1,
            Material.WOOD, 1,
            Material.WOOD_BUTTON, 1,
            Material.WOOD_DOOR, 1,
            Material.WOOD_DOUBLE_STEP, 1,
            Material.WOOD_PLATE, 1,
            Material.WOOD_STAIRS, 1,
            Material.WOOD_STEP, 1,
            Material.WOODEN_DOOR, 1,
            Material.WOOL, 1,
            Material.WORKBENCH, 1,
            Material.YELLOW_FLOWER, 1);

    /**
     * Spawner values keyed by entity type, given to MUtil.map as alternating key and value pairs;
     * on load each entry becomes one BlockValueWrapper built from the EntityType.
     */
    public Map<EntityType, Integer> spawnerTypeValues = MUtil.map(
            EntityType.CREEPER, 1,
            EntityType.SKELETON, 1,
            EntityType.SPIDER, 1,
            EntityType.GIANT, 0,
            EntityType.ZOMBIE, 1,
            EntityType.SLIME, 1,
            EntityType.GHAST, 1,
            EntityType.PIG_ZOMBIE, 1,
            EntityType.ENDERMAN, 1,
            EntityType.CAVE_SPIDER, 1,
            EntityType.SILVERFISH, 1,
            EntityType.BLAZE, 1,
            EntityType.MAGMA_CUBE, 1,
            EntityType.ENDER_DRAGON, 0,
            EntityType.WITHER, 0,
            EntityType.BAT, 1,
            EntityType.WITCH, 1,
            EntityType.ENDERMITE, 1,
            EntityType.GUARDIAN, 0,
            EntityType.PIG, 1,
            EntityType.SHEEP, 1,
            EntityType.COW, 1,
            EntityType.CHICKEN, 1,
            EntityType.SQUID, 1,
            EntityType.WOLF, 1,
            EntityType.MUSHROOM_COW, 1,
            EntityType.SNOWMAN, 1,
            EntityType.MUSHROOM_COW, 1,
            EntityType.OCELOT, 1,
            EntityType.IRON_GOLEM, 1,
            EntityType.HORSE, 1,
            EntityType.RABBIT, 1,
            EntityType.VILLAGER, 1);

    /**
     * Keyed by plain strings, so it can name spawner types that are not EntityType constants; it
     * starts with one entry worth 10 and is left out of the wrapper list built in load.
     */
    public Map<String, Integer> customSpawnerTypeValues = MUtil.map("CUSTOM_SPAWNER_TYPE", 10);

    /**
     * When that is non-null, the wrapper list is rebuilt from that's maps, not this instance's:
     * every material entry first, then every spawner type, each group in its map's iteration
     * order. Example: 2 materials and 1 spawner type give 3 wrappers. A null that leaves the
     * current list untouched. The base Entity load then handles the rest of the fields.
     */
    @Override
    public BlockValueConf load(BlockValueConf that) {
        if (that != null) {
            blockValueWrappers.clear();
            that.blockValues.forEach((material, value) -> blockValueWrappers.add(new BlockValueWrapper(material, value)));
            that.spawnerTypeValues.forEach((spawnerType, value) -> blockValueWrappers.add(new BlockValueWrapper(spawnerType, value)));
        }
        return super.load(that);
    }

    public List<BlockValueWrapper> getBlockValueWrappers() {
        // A fresh list each call, so callers cannot add or remove entries in the internal list;
        // the wrapper objects inside are shared, not copied.
        return new ArrayList<>(blockValueWrappers);
    }

}
