/*
 * Holds the island level settings: the entity types and materials each level unlocks, what each
 * level requires, the display line formats, and an island value item for each drop level. Callers
 * reach one shared instance through get() once set() has stored it. load() renders the template
 * item once for each level in valueLevelMaps into levelDropMap and keeps the unrendered template
 * as baseItem. getDropValue matches a held stack against those rendered items to find its value,
 * and getDropItem hands out the rendered stack for a level.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.MetaWrapper;
import com.massivecraft.massivecore.item.wrapper.SkullWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.HashMap;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.wrapper.IslandLevelRequirementWrapper;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class ValueBlocksConf extends Entity<ValueBlocksConf> {

	// -------------------------------------------- //
	// RENDER A STATIC INSTANCE OF THE CONFIGURATION
	// -------------------------------------------- //

	private static ValueBlocksConf instance;
	/**
	 * Returns null until set() has been called, because the static field starts unassigned.
	 */
	public static ValueBlocksConf get() { return instance; }
	public static void set(ValueBlocksConf islandValueBlocksConf) { instance = islandValueBlocksConf; }

	// DROP ITEMS BY LEVEL, BUILT ON LOAD
	private transient final Map<Integer, ItemStack> levelDropMap = new HashMap<>();
	/**
	 * Template stack whose type and durability getDropValue checks first, to turn away most stacks
	 * before the similarity scan.
	 */
	private transient ItemStack baseItem;

	public boolean enabled = true;
	public int entityTypeMultiplier = 1;
	public int cropBlockMultiplier = 2;
	public int oreBlockMultiplier = 1;
	public String unlockedColorFormat = "&e";
	public String inProgressColorFormat = "&e";
	public String lockedColorFormat = "&c";
	public String noneLineFormat = "{color}* &fNone";
	public String requirementLineFormat = "{color}* &f{requirement} ({currentPercentage}%)";
	public String unlockLineFormat = "{color}* &f{unlocked}";

	// VALUE GIVEN TO ISLANDS BY DROP LEVEL
	protected ItemStackWrapper islandValueItem = getIslandValueItem();
	/**
	 * Value for each drop level; load() renders one item per key, so levels 0 to 14 each get an
	 * item, e.g. level 3 shows value 40 in its lore.
	 */
	protected Map<Integer, Integer> valueLevelMaps= MUtil.map(
			0, 5,
			1, 10,
			2, 25,
			3, 40,
			4, 75,
			5, 95,
			6, 120,
			7, 150,
			8, 210,
			9, 260,
			10, 350,
			11, 475,
			12, 500,
			13, 600,
			14, 750);

	/**
	 * Level 0 requires nothing. Levels 1 to 11 each require a count of the entity unlocked one
	 * level earlier, e.g. level 1 needs 500 sheep, which level 0 unlocks. Level 12 requires
	 * material counts instead. Levels 1, 3, 5, 7 and 9 pass null for unlocked materials, so
	 * lookups must skip null lists.
	 */
	public Map<Integer, IslandLevelRequirementWrapper> islandLevelMap = MUtil.map(
			0, new IslandLevelRequirementWrapper(null, null, null,
					MUtil.list(EntityType.SHEEP), MUtil.list(Material.COAL_ORE, Material.CROPS), MUtil.list("Sheep", "Coal Ore", "Wheat")),
			1, new IslandLevelRequirementWrapper(MUtil.map(EntityType.SHEEP, 500), null, MUtil.list("500x Sheep"),
					MUtil.list(EntityType.PIG), null, MUtil.list("Pig")),
			2, new IslandLevelRequirementWrapper(MUtil.map(EntityType.PIG, 1000), null, MUtil.list("1,000x Pig"),
					MUtil.list(EntityType.COW), MUtil.list(Material.IRON_ORE, Material.CARROT), MUtil.list("Cow", "Iron Ore", "Carrot")),
			3, new IslandLevelRequirementWrapper(MUtil.map(EntityType.COW, 2000), null, MUtil.list("2,000x Cow"),
					MUtil.list(EntityType.CHICKEN), null, MUtil.list("Chicken")),
			4, new IslandLevelRequirementWrapper(MUtil.map(EntityType.CHICKEN, 3500), null, MUtil.list("3,500x Chicken"),
					MUtil.list(EntityType.SPIDER), MUtil.list(Material.GOLD_ORE, Material.POTATO), MUtil.list("Spider", "Gold Ore", "Potato")),
			5, new IslandLevelRequirementWrapper(MUtil.map(EntityType.SPIDER, 7500), null, MUtil.list("7,500x Spider"),
					MUtil.list(EntityType.ZOMBIE), null, MUtil.list("Zombie")),
			6, new IslandLevelRequirementWrapper(MUtil.map(EntityType.ZOMBIE, 10000), null, MUtil.list("10,000x Zombie"),
					MUtil.list(EntityType.SKELETON), MUtil.list(Material.REDSTONE_ORE, Material.PUMPKIN), MUtil.list("Skeleton", "Redstone Ore", "Pumpkin")),
			7, new IslandLevelRequirementWrapper(MUtil.map(EntityType.SKELETON, 15000), null, MUtil.list("15,000x Skeleton"),
					MUtil.list(EntityType.PIG_ZOMBIE), null, MUtil.list("Pig Zombie")),
			8, new IslandLevelRequirementWrapper(MUtil.map(EntityType.PIG_ZOMBIE, 25000), null, MUtil.list("25,000x Pig Zombie"),
					MUtil.list(EntityType.BLAZE), MUtil.list(Material.LAPIS_ORE, Material.MELON_BLOCK), MUtil.list("Blaze", "Lapis Ore", "Melon")),
			9, new IslandLevelRequirementWrapper(MUtil.map(EntityType.BLAZE, 35000), null, MUtil.list("35,000x Blaze"),
					MUtil.list(EntityType.VILLAGER), null, MUtil.list("Villager")),
			10, new IslandLevelRequirementWrapper(MUtil.map(EntityType.VILLAGER, 45000), null, MUtil.list("45,000x Villager"),
					MUtil.list(EntityType.WITCH), MUtil.list(Material.DIAMOND_ORE, Material.COCOA), MUtil.list("Witch", "Diamond Ore", "Cocoa Bean")),
			11, new IslandLevelRequirementWrapper(MUtil.map(EntityType.WITCH, 65000), null, MUtil.list("65,000x Witch"),
					MUtil.list(EntityType.IRON_GOLEM), MUtil.list(Material.EMERALD_ORE, Material.NETHER_WARTS), MUtil.list("Iron Golem", "Emerald Ore", "Nether Wart")),
			12, new IslandLevelRequirementWrapper(null, MUtil.map(Material.EMERALD_ORE, 15000, Material.DIAMOND_ORE, 25000, Material.NETHER_WARTS, 30000),
					MUtil.list("15,000x Emerald Ore", "25,000x Diamond Ore", "30,000x Nether Warts"), MUtil.list(EntityType.ENDERMITE), MUtil.list(Material.SUGAR_CANE_BLOCK, Material.CACTUS), MUtil.list("Endermite", "Sugarcane", "Cactus")));

	/**
	 * Reads the shared instance from get(), so set() must have run. Returns the first key, in the
	 * map's iteration order, whose unlocked entity list contains the type, or null if none does;
	 * e.g. SHEEP gives 0 and PIG_ZOMBIE gives 7.
	 */
	public Integer getLevel(EntityType entityType) {
		Map.Entry<Integer, IslandLevelRequirementWrapper> entry = ValueBlocksConf.get().islandLevelMap.entrySet().stream()
				.filter(ent -> ent.getValue().getUnlockedEntities() != null && ent.getValue().getUnlockedEntities().contains(entityType))
				.findFirst()
				.orElse(null);

		if (entry == null) return null;
		return entry.getKey();
	}

	/**
	 * Same lookup over unlocked materials: IRON_ORE gives 2, and EMERALD_ORE gives 11 even though
	 * level 12 names it as a requirement. A material that is not listed gives null.
	 */
	public Integer getLevel(Material material) {
		Map.Entry<Integer, IslandLevelRequirementWrapper> entry = ValueBlocksConf.get().islandLevelMap.entrySet().stream()
				.filter(ent -> ent.getValue().getUnlockedMaterials() != null && ent.getValue().getUnlockedMaterials().contains(material))
				.findFirst()
				.orElse(null);

		if (entry == null) return null;
		return entry.getKey();
	}

	// -------------------------------------------- //
	// REFERENCE METHOD
	// -------------------------------------------- //
	public Integer getDropValue(ItemStack itemStack) {
		// A null stack, an air stack, or a stack whose type or durability differs from the
		// template cannot be one of the rendered value items.
		if (itemStack == null || itemStack.getType() == Material.AIR || itemStack.getType() != baseItem.getType() || itemStack.getDurability() != baseItem.getDurability()) {
			return null;
		}

		// The rendered items differ only in their level and value lore lines, so isSimilar, which
		// ignores stack size, settles the level; a stack rendered for level 2 maps to value 25.
		Map.Entry<Integer, ItemStack> entry = levelDropMap.entrySet().stream()
				.filter(ent -> ent.getValue().isSimilar(itemStack))
				.findFirst()
				.orElse(null);

		// Null when no rendered item matches, or when the matched level has no value entry.
		return entry == null ? null : valueLevelMaps.getOrDefault(entry.getKey(), null);
	}

	public ItemStack getDropItem(int level) {
		// An unknown level yields a new air stack; a known level returns the stored rendered stack
		// itself.
		return levelDropMap.getOrDefault(level, new ItemStack(Material.AIR));
	}

	@Override
	public ValueBlocksConf load(ValueBlocksConf that) {
		// A null source leaves this object and its rendered items unchanged.
		if (that == null) return this;

		// Cleared first so that levels missing from the new config leave no stale items behind.
		// Items are rendered from the incoming config's map and template before super.load runs;
		// e.g. the pair 3 and 40 fills {level} and {value}.
		levelDropMap.clear();
		that.valueLevelMaps.forEach((level, value) -> levelDropMap.put(level, that.islandValueItem.toItemStack("{level}", NumberUtil.format(level), "{value}", NumberUtil.format(value))));
		baseItem = that.islandValueItem.getBaseItem();

		return super.load(that);
	}

	// -------------------------------------------- //
	// UTILITIES
	// -------------------------------------------- //
	private ItemStackWrapper getIslandValueItem() {
		// Default template: a skull item with amount 1 and durability 3, a fixed texture string, a
		// display name, and lore holding the {level} and {value} placeholders that load() fills.
		ItemStackWrapper itemStackWrapper = new ItemStackWrapper(Material.SKULL_ITEM, 1, (short) 3);
		SkullWrapper skullWrapper = new SkullWrapper();
		MetaWrapper metaWrapper = new MetaWrapper();

		skullWrapper.setTexture("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWU0ODYxNWRmNmI3ZGRmM2FkNDk1MDQxODc2ZDkxNjliZGM5ODNhM2ZhNjlhMmFjYTEwN2U4ZjI1MWY3Njg3In19fQ==");
		metaWrapper.setDisplayName("&c&m->&a&l Island Value &c&m<-");
		metaWrapper.setLore(MUtil.list(
				"&7Right-click this in hand to",
				"&7receive island value points.",
				" ",
				"&eLevel: &f{level}",
				"&eValue: &f{value}"));

		itemStackWrapper.setSkull(skullWrapper);
		itemStackWrapper.setMeta(metaWrapper);
		return itemStackWrapper;
	}

    /**
     * Returns the entry for the level after the given one; e.g. level 3 returns level 4's 3,500
     * chicken requirement, and level 12 returns null because there is no key 13.
     */
    public IslandLevelRequirementWrapper getFocusedLevelWrapper(int level) {
		return islandLevelMap.getOrDefault(level + 1, null);
    }
}
