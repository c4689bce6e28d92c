/*
 * Holds the reaction content as one MassiveCore store entity: five public lists that pair prompt
 * text with an answer, or a readable label with a Bukkit Material. One shared instance sits in a
 * static field that only set writes, so set has to run before get returns anything but null. Each
 * list is built by a field initializer, so every new instance starts with the same contents.
 * Nothing here links one list to another, so editing one list leaves the others unchanged.
 */
package net.tellabex.goliathreactions.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathreactions.entity.wrapper.ItemReactionWrapper;
import net.tellabex.goliathreactions.entity.wrapper.ReactionWrapper;

import org.bukkit.Material;

public class ReactionsConf extends Entity<ReactionsConf> {

    /**
     * Starts as null, and set is its only writer, so every get caller sees whatever instance was
     * last passed to set; passing null clears it again.
     */
    private static ReactionsConf instance;

    /**
     * Does no lazy creation and no null check, so a caller that runs before set has been called
     * receives null.
     */
    public static ReactionsConf get() {
        return instance;
    }

    /**
     * Replaces the shared reference without copying the argument, so later changes to the passed
     * object are visible to every get caller.
     */
    public static void set(ReactionsConf reactionsConf) {
        ReactionsConf.instance = reactionsConf;
    }

    /**
     * Thirteen entries, each pairing a prompt with its answer as text. The answer is a fixed
     * string that is never computed from the prompt, so changing a prompt means changing its
     * answer by hand. Prompts write x for multiplication and / for division, and spacing varies:
     * (100 x 25) + 5 gives 2500 + 5 = 2505, 20+10-5 gives 30 - 5 = 25, 40/5 gives 8, and Square
     * Root of 144 gives 12 because 12 x 12 = 144.
     */
    public List<ReactionWrapper> equationReactionWrappers = MUtil.list(
            new ReactionWrapper(
                    "10+5",
                    "15"
            ),new ReactionWrapper(
                    "(100 x 25) + 5",
                    "2505"
            ),new ReactionWrapper(
                    "Square Root of 144",
                    "12"
            ),new ReactionWrapper(
                    "20+10-5",
                    "25"
            ),new ReactionWrapper(
                    "12x11",
                    "132"
            ),new ReactionWrapper(
                    "4x16",
                    "64"
            ),new ReactionWrapper(
                    "12+36",
                    "48"
            ),new ReactionWrapper(
                    "10x11",
                    "110"
            ),new ReactionWrapper(
                    "20x25",
                    "500"
            ),new ReactionWrapper(
                    "24+12",
                    "36"
            ),new ReactionWrapper(
                    "45+50",
                    "95"
            ),new ReactionWrapper(
                    "40/5",
                    "8"
            ),new ReactionWrapper(
                    "69+420",
                    "489"
            )
    );


    /**
     * Seventeen entries, each built with a null first argument and only the word or phrase as the
     * second. Some values contain a space, as Gold Ingot and Crate Key do, so entries are not
     * limited to single words.
     */
    public List<ReactionWrapper> typeReactionWrappers = MUtil.list(
            new ReactionWrapper(null, "Snake"),
            new ReactionWrapper(null, "Minecraft"),
            new ReactionWrapper(null, "Diamonds"),
            new ReactionWrapper(null, "Corona"),
            new ReactionWrapper(null, "Goliath"),
            new ReactionWrapper(null, "Violet"),
            new ReactionWrapper(null, "Gold Ingot"),
            new ReactionWrapper(null, "Crate Key"),
            new ReactionWrapper(null, "Urgent"),
            new ReactionWrapper(null, "Battle"),
            new ReactionWrapper(null, "Yellow"),
            new ReactionWrapper(null, "Alpha"),
            new ReactionWrapper(null, "Developer"),
            new ReactionWrapper(null, "Africa"),
            new ReactionWrapper(null, "Manitoba"),
            new ReactionWrapper(null, "Hero"),
            new ReactionWrapper(null, "Continue")
    );


    /**
     * Holds the same seventeen values in the same order as typeReactionWrappers, but as separate
     * objects in a separate list. Changing, adding or removing an entry here leaves the other list
     * as it is.
     */
    public List<ReactionWrapper> scrambleReactionWrappers = MUtil.list(
            new ReactionWrapper(null, "Snake"),
            new ReactionWrapper(null, "Minecraft"),
            new ReactionWrapper(null, "Diamonds"),
            new ReactionWrapper(null, "Corona"),
            new ReactionWrapper(null, "Goliath"),
            new ReactionWrapper(null, "Violet"),
            new ReactionWrapper(null, "Gold Ingot"),
            new ReactionWrapper(null, "Crate Key"),
            new ReactionWrapper(null, "Urgent"),
            new ReactionWrapper(null, "Battle"),
            new ReactionWrapper(null, "Yellow"),
            new ReactionWrapper(null, "Alpha"),
            new ReactionWrapper(null, "Developer"),
            new ReactionWrapper(null, "Africa"),
            new ReactionWrapper(null, "Manitoba"),
            new ReactionWrapper(null, "Hero"),
            new ReactionWrapper(null, "Continue")
    );


    /**
     * Thirty entries, each pairing a readable label with the Material it names. The label is
     * written apart from the enum constant, so Oak Log maps to LOG, Hay Bale to HAY_BLOCK and
     * Crafting Table to WORKBENCH, and renaming a label does not change its Material. Chest,
     * Crafting Table, Ladder and Oak Fence also appear in craftReactionWrappers as separate
     * objects, so removing one of them here leaves it there.
     */
    public List<ItemReactionWrapper> breakReactionWrappers = MUtil.list(
            new ItemReactionWrapper("Dirt", Material.DIRT),
            new ItemReactionWrapper("Grass", Material.GRASS),
            new ItemReactionWrapper("Gravel", Material.GRAVEL),
            new ItemReactionWrapper("Cobblestone", Material.COBBLESTONE),
            new ItemReactionWrapper("Stone", Material.STONE),
            new ItemReactionWrapper("Sand", Material.SAND),
            new ItemReactionWrapper("Sandstone", Material.SANDSTONE),
            new ItemReactionWrapper("Glass", Material.GLASS),
            new ItemReactionWrapper("Hay Bale", Material.HAY_BLOCK),
            new ItemReactionWrapper("Oak Log", Material.LOG),
            new ItemReactionWrapper("Netherrack", Material.NETHERRACK),
            new ItemReactionWrapper("Soul Sand", Material.SOUL_SAND),
            new ItemReactionWrapper("Block of Quartz", Material.QUARTZ_BLOCK),
            new ItemReactionWrapper("Crafting Table", Material.WORKBENCH),
            new ItemReactionWrapper("Chest", Material.CHEST),
            new ItemReactionWrapper("Ice", Material.ICE),
            new ItemReactionWrapper("Pumpkin", Material.PUMPKIN),
            new ItemReactionWrapper("Melon Block", Material.MELON_BLOCK),
            new ItemReactionWrapper("Cactus", Material.CACTUS),
            new ItemReactionWrapper("Oak Fence", Material.FENCE),
            new ItemReactionWrapper("Ladder", Material.LADDER),
            new ItemReactionWrapper("Coal Ore", Material.COAL_ORE),
            new ItemReactionWrapper("Iron Ore", Material.IRON_ORE),
            new ItemReactionWrapper("Gold Ore", Material.GOLD_ORE),
            new ItemReactionWrapper("Lapis Ore", Material.LAPIS_ORE),
            new ItemReactionWrapper("Redstone Ore", Material.REDSTONE_ORE),
            new ItemReactionWrapper("Diamond Ore", Material.DIAMOND_ORE),
            new ItemReactionWrapper("Emerald Ore", Material.EMERALD_ORE),
            new ItemReactionWrapper("Obsidian", Material.OBSIDIAN),
            new ItemReactionWrapper("Vine", Material.VINE)
    );

    /**
     * Sixty-nine label and Material pairs covering tools, weapons, armor, food and other items as
     * well as blocks. Here too labels differ from constant names: Wood Shovel is WOOD_SPADE, Clock
     * is WATCH, Lead is LEASH, Rail is RAILS and Sticky Piston is PISTON_STICKY_BASE. When
     * checking whether an item is already listed, search by label and by Material separately.
     */
    public List<ItemReactionWrapper> craftReactionWrappers = MUtil.list(
            new ItemReactionWrapper("Chest", Material.CHEST),
            new ItemReactionWrapper("Crafting Table", Material.WORKBENCH),
            new ItemReactionWrapper("Furnace", Material.FURNACE),
            new ItemReactionWrapper("Ladder", Material.LADDER),
            new ItemReactionWrapper("Oak Fence", Material.FENCE),
            new ItemReactionWrapper("Jukebox", Material.JUKEBOX),
            new ItemReactionWrapper("Anvil", Material.ANVIL),
            new ItemReactionWrapper("Painting", Material.PAINTING),
            new ItemReactionWrapper("Armor Stand", Material.ARMOR_STAND),
            new ItemReactionWrapper("Item Frame", Material.ITEM_FRAME),
            new ItemReactionWrapper("Iron Fence", Material.IRON_FENCE),
            new ItemReactionWrapper("Sign", Material.SIGN),
            new ItemReactionWrapper("Note Block", Material.NOTE_BLOCK),
            new ItemReactionWrapper("Sticky Piston", Material.PISTON_STICKY_BASE),
            new ItemReactionWrapper("Dispenser", Material.DISPENSER),
            new ItemReactionWrapper("Rail", Material.RAILS),
            new ItemReactionWrapper("Powered Rail", Material.POWERED_RAIL),
            new ItemReactionWrapper("Book and Quill", Material.BOOK_AND_QUILL),
            new ItemReactionWrapper("Mushroom Stew", Material.MUSHROOM_SOUP),
            new ItemReactionWrapper("Rabbit Stew", Material.RABBIT_STEW),
            new ItemReactionWrapper("Wood Shovel", Material.WOOD_SPADE),
            new ItemReactionWrapper("Wood Pickaxe", Material.WOOD_PICKAXE),
            new ItemReactionWrapper("Wood Axe", Material.WOOD_AXE),
            new ItemReactionWrapper("Wood Hoe", Material.WOOD_HOE),
            new ItemReactionWrapper("Wood Sword", Material.WOOD_SWORD),
            new ItemReactionWrapper("Stone Shovel", Material.STONE_SPADE),
            new ItemReactionWrapper("Stone Pickaxe", Material.STONE_PICKAXE),
            new ItemReactionWrapper("Stone Axe", Material.STONE_AXE),
            new ItemReactionWrapper("Stone Hoe", Material.STONE_HOE),
            new ItemReactionWrapper("Stone Sword", Material.STONE_SWORD),
            new ItemReactionWrapper("Iron Shovel", Material.IRON_SPADE),
            new ItemReactionWrapper("Iron Pickaxe", Material.IRON_PICKAXE),
            new ItemReactionWrapper("Iron Axe", Material.IRON_AXE),
            new ItemReactionWrapper("Iron Hoe", Material.IRON_HOE),
            new ItemReactionWrapper("Iron Sword", Material.IRON_SWORD),
            new ItemReactionWrapper("Gold Shovel", Material.GOLD_SPADE),
            new ItemReactionWrapper("Gold Pickaxe", Material.GOLD_PICKAXE),
            new ItemReactionWrapper("Gold Axe", Material.GOLD_AXE),
            new ItemReactionWrapper("Gold Hoe", Material.GOLD_HOE),
            new ItemReactionWrapper("Gold Sword", Material.GOLD_SWORD),
            new ItemReactionWrapper("Diamond Shovel", Material.DIAMOND_SPADE),
            new ItemReactionWrapper("Diamond Pickaxe", Material.DIAMOND_PICKAXE),
            new ItemReactionWrapper("Diamond Axe", Material.DIAMOND_AXE),
            new ItemReactionWrapper("Diamond Hoe", Material.DIAMOND_HOE),
            new ItemReactionWrapper("Diamond Sword", Material.DIAMOND_SWORD),
            new ItemReactionWrapper("Bow", Material.BOW),
            new ItemReactionWrapper("Arrow", Material.ARROW),
            new ItemReactionWrapper("Clock", Material.WATCH),
            new ItemReactionWrapper("Wood Trapdoor", Material.TRAP_DOOR),
            new ItemReactionWrapper("Compass", Material.COMPASS),
            new ItemReactionWrapper("Fishing Rod", Material.FISHING_ROD),
            new ItemReactionWrapper("Shears", Material.SHEARS),
            new ItemReactionWrapper("Lead", Material.LEASH),
            new ItemReactionWrapper("Leather Helmet", Material.LEATHER_HELMET),
            new ItemReactionWrapper("Leather Chestplate", Material.LEATHER_CHESTPLATE),
            new ItemReactionWrapper("Leather Leggings", Material.LEATHER_LEGGINGS),
            new ItemReactionWrapper("Leather Boots", Material.LEATHER_BOOTS),
            new ItemReactionWrapper("Gold Helmet", Material.GOLD_HELMET),
            new ItemReactionWrapper("Gold Chestplate", Material.GOLD_CHESTPLATE),
            new ItemReactionWrapper("Gold Leggings", Material.GOLD_LEGGINGS),
            new ItemReactionWrapper("Gold Boots", Material.GOLD_BOOTS),
            new ItemReactionWrapper("Iron Helmet", Material.IRON_HELMET),
            new ItemReactionWrapper("Iron Chestplate", Material.IRON_CHESTPLATE),
            new ItemReactionWrapper("Iron Leggings", Material.IRON_LEGGINGS),
            new ItemReactionWrapper("Iron Boots", Material.IRON_BOOTS),
            new ItemReactionWrapper("Diamond Helmet", Material.DIAMOND_HELMET),
            new ItemReactionWrapper("Diamond Chestplate", Material.DIAMOND_CHESTPLATE),
            new ItemReactionWrapper("Diamond Leggings", Material.DIAMOND_LEGGINGS),
            new ItemReactionWrapper("Diamond Boots", Material.DIAMOND_BOOTS)
    );

}
