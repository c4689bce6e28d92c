/*
 * Holds the skyblock upgrade settings as a MassiveCore store entity, with one shared instance
 * reached through the static get and set. Each upgrade type maps to a display name, an icon item
 * and a table of levels, and every level carries its menu lore lines, a list of fees and a
 * threshold value. A separate per-level table gives the block weights for the ore generator. When
 * data is loaded, load caches the level 0 team size and island size thresholds from the incoming
 * object before the base class takes it in, and the two getters fill that cache lazily while it is
 * still zero. The lore is written out by hand as string literals, so the costs, tiers and
 * percentages shown to players are not derived from the fee, threshold or weight values and must
 * be edited together with them.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.wrapper.PerkLevelUpgradeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.PerkUpgradeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.UpgradeFeeWrapper;
import net.tellabex.goliathskyblock.upgrade.UpgradeCurrency;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Material;

/**
 * Extends Entity with itself as the type parameter, so load takes and returns an UpgradeConf. In
 * perkUpgrades, each level's fee list repeats the previous cost printed in its lore. Level 0 lists
 * no fee, ORE_GENERATOR level 1 lists 500,000 money, and the TEAM_SIZE levels list both a MONEY
 * fee and an EXP fee. The top level of each type has lore that says it is at maximum and shows no
 * Next column: level 7 for ORE_GENERATOR, 4 for EXP_BOOST and 3 for the other types. ORE_GENERATOR
 * passes null as every level's threshold, while the other types pass numbers.
 */
public class UpgradeConf extends Entity<UpgradeConf>
{
	// -------------------------------------------- //
	// META
	// -------------------------------------------- //

	private static UpgradeConf instance;

	/**
	 * Returns whatever set last stored. Before the first call to set it returns null, so callers
	 * need the instance to be registered first.
	 */
	public static UpgradeConf get()
	{
		return instance;
	}

	public static void set(UpgradeConf upgradeConf)
	{
		// Replaces the shared reference without copying. Passing null clears it, and get then
		// returns null. A newly set object starts with its own zero cache and computes its
		// defaults on load or on the first getter call.
		instance = upgradeConf;
	}

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private transient int defaultTeamSize = 0;
	/**
	 * Both cached defaults use 0 to mean "not computed yet". The transient modifier marks them as
	 * derived state rather than stored configuration, and they are recomputed from perkUpgrades by
	 * load or by the getters.
	 */
	private transient int defaultBorderSize = 0;

	// -------------------------------------------- //

	public Map<UpgradeType, PerkUpgradeWrapper> perkUpgrades = MUtil.map(

			UpgradeType.ORE_GENERATOR,
			new PerkUpgradeWrapper(
					"&e&lOre Generator",
					new ItemStackWrapper(Material.COBBLESTONE),
					MUtil.map(
							0,
							new PerkLevelUpgradeWrapper(
									MUtil.list(
											"&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a85% &8» &285%",
											"&fCobblestone: &a15% &8» &20%",
											"&fCoal: &a0% &8» &215%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$0 &8» &2$500,000",
											"&8&m----------------------"
									),
									MUtil.list(),
									null),
							1, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a85% &8» &265%",
											"&fCoal: &a15% &8» &220%",
											"&fIron: &a0% &8» &215%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$500,000 &8» &2$1,000,000",
											"&8&m----------------------"),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													500_000
											)
									),
									null),
							2, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a65% &8» &250%",
											"&fCoal: &a20% &8» &220%",
											"&fIron: &a15% &8» &220%",
											"&fGold: &a0% &8» &210%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$1,000,000 &8» &2$2,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													1_000_000
											)
									),
									null),
							3, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a50% &8» &240%",
											"&fCoal: &a20% &8» &215%",
											"&fIron: &a20% &8» &220%",
											"&fGold: &a10% &8» &215%",
											"&fRedstone: &a0% &8» &210%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$2,000,000 &8» &2$4,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													2_000_000
											)
									),
									null),
							4, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a40% &8» &230%",
											"&fCoal: &a15% &8» &210%",
											"&fIron: &a20% &8» &215%",
											"&fGold: &a15% &8» &220%",
											"&fRedstone: &a10% &8» &215%",
											"&fLapis: &a0% &8» &210%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$4,000,000 &8» &2$16,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													4_000_000
											)
									),
									null),
							5, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a30% &8» &210%",
											"&fCoal: &a10% &8» &210%",
											"&fIron: &a15% &8» &210%",
											"&fGold: &a20% &8» &215%",
											"&fRedstone: &a15% &8» &220%",
											"&fLapis: &a10% &8» &215%",
											"&fDiamond: &a0% &8» &210%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$16,000,000 &8» &2$32,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													16_000_000
											)
									),
									null),
							6, new PerkLevelUpgradeWrapper(MUtil.list("&7Upgrade the ores produced by your",
											"&7Ore Generators.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fStone: &a10% &8» &210%",
											"&fCoal: &a10% &8» &210%",
											"&fIron: &a10% &8» &210%",
											"&fGold: &a15% &8» &210%",
											"&fRedstone: &a20% &8» &215%",
											"&fLapis: &a15% &8» &210%",
											"&fDiamond: &a10% &8» &220%",
											"&fEmerald: &a0% &8» &215%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$32,000,000 &8» &2$64,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													32_000_000
											)
									),
									null),
							7, new PerkLevelUpgradeWrapper(MUtil.list("&7Your Ore Generator is currently",
											"&7at the maximum level",
											" ",
											"&aCurrent Tier",
											"&8&m----------------------",
											"&fStone: &a10%",
											"&fCoal: &a10%",
											"&fIron: &a10%",
											"&fGold: &a10%",
											"&fRedstone: &a15%",
											"&fLapis: &a10%",
											"&fDiamond: &a20%",
											"&fEmerald: &a15%",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost",
											"&8&m----------------------",
											"&fMoney: &a$64,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													64_000_000
											)
									),
									null)
							)),
			UpgradeType.EXP_BOOST,
			new PerkUpgradeWrapper(
					"&e&lExp Boost",
					new ItemStackWrapper(Material.EXP_BOTTLE),
					MUtil.map(
							0,
							new PerkLevelUpgradeWrapper(
									MUtil.list(
											"&7Increase the exp drops from mobs",
											"&7and blocks on your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fExp Boost: &a1.00x &8» &21.25x",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$0 &8» &2$20,000,000",
											"&8&m----------------------"
									),
									MUtil.list(),
									1.0D
							),
							1, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the exp drops from mobs",
											"&7and blocks on your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fExp Boost: &a1.25x &8» &21.50x",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$20,000,000 &8» &2$40,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													20_000_000
											)
									),
									1.25D),
							2, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the exp drops from mobs",
											"&7and blocks on your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fExp Boost: &a1.50x &8» &21.75x",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$40,000,000 &8» &2$60,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													40_000_000
											)
									),
									1.5D),
							3, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the exp drops from mobs",
											"&7and blocks on your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fExp Boost: &a1.75x &8» &22.00x",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$60,000,000 &8» &2$80,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													60_000_000
											)
									),
									1.75D),
							4, new PerkLevelUpgradeWrapper(MUtil.list("&7Your Exp Boost is currently",
											"&7at the maximum level.",
											" ",
											"&aCurrent Tier",
											"&8&m----------------------",
											"&fExp Boost: &a2.00x",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost",
											"&8&m----------------------",
											"&fMoney: &a$80,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													80_000_000
											)
									),
									2.0D)
							)),
			UpgradeType.ISLAND_SIZE,
			new PerkUpgradeWrapper(
					"&e&lIsland Size",
					new ItemStackWrapper(Material.IRON_BARDING),
					MUtil.map(
							0,
							new PerkLevelUpgradeWrapper(
									MUtil.list(
											"&7Increase the island border",
											"&7of your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSize: &a100x100 &8» &2150x150",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$0 &8» &2$7,500,000",
											"&8&m----------------------"
									),
									MUtil.list(),
									100
							),
							1, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the island border",
											"&7of your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSize: &a150x150 &8» &2200x200",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$7,500,000 &8» &2$18,500,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													7_500_000
											)
									),
									150),
							2, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the island border",
											"&7of your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSize: &a200x200 &8» &2250x250",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$18,500,000 &8» &2$40,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													18_500_000
											)
									),
									200),
							3, new PerkLevelUpgradeWrapper(MUtil.list("&7Your Island Size is currently",
											"&7at the maximum level.",
											" ",
											"&aCurrent Tier",
											"&8&m----------------------",
											"&fSize: &a250x250",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost",
											"&8&m----------------------",
											"&fMoney: &a$40,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													40_000_000
											)
									),
									250)
							)),
			UpgradeType.ISLAND_CHEST,
			new PerkUpgradeWrapper(
					"&e&lIsland Chest",
					new ItemStackWrapper(Material.CHEST),
					MUtil.map(
							0,
							new PerkLevelUpgradeWrapper(
									MUtil.list(
											"&7Increase the size of your",
											"&7island chest.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSlots: &a0 &8» &218",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$0 &8» &2$5,000,000",
											"&8&m----------------------"
									),
									MUtil.list(),
									0
							),
							1, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the size of your",
											"&7island chest.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSlots: &a18 &8» &236",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$5,000,000 &8» &2$10,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													5_000_000
											)
									),
									18),
							2, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the size of your",
											"&7island chest.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fSlots: &a36 &8» &254",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$10,000,000 &8» &2$25,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													10_000_000
											)
									),
									36),
							3, new PerkLevelUpgradeWrapper(MUtil.list("&7Your Island Chest is currently",
											"&7at the maximum level.",
											" ",
											"&aCurrent Tier",
											"&8&m----------------------",
											"&fSlots: &a54",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost",
											"&8&m----------------------",
											"&fMoney: &a$25,000,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													25_000_000
											)
									),
									54)
							)),
			UpgradeType.TEAM_SIZE,
			new PerkUpgradeWrapper(
					"&e&lTeam Size",
					new ItemStackWrapper(Material.ARMOR_STAND),
					MUtil.map(
							0,
							new PerkLevelUpgradeWrapper(
									MUtil.list(
											"&7Increase the amount of people",
											"&7that can be in your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fMembers: &a10 &8» &213",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$0 &8» &2$5,000,000",
											"&fEXP: &a0 &8» &250,000",
											"&8&m----------------------"
									),
									MUtil.list(),
									10
							),
							1, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the amount of people",
											"&7that can be in your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fMembers: &a13 &8» &215",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$5,000,000 &8» &2$10,000,000",
											"&fEXP: &a50,000 &8» &2100,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													5_000_000
											),
											new UpgradeFeeWrapper(
													UpgradeCurrency.EXP,
													50_000
											)
									),
									13),
							2, new PerkLevelUpgradeWrapper(MUtil.list("&7Increase the amount of people",
											"&7that can be in your island.",
											" ",
											"&aCurrent Tier &8» &2Next Tier",
											"&8&m----------------------",
											"&fMembers: &a15 &8» &220",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost &8» &2Next Cost",
											"&8&m----------------------",
											"&fMoney: &a$10,000,000 &8» &2$25,000,000",
											"&fEXP: &a100,000 &8» &2150,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													10_000_000
											),
											new UpgradeFeeWrapper(
													UpgradeCurrency.EXP,
													100_000
											)
									),
									15),
							3, new PerkLevelUpgradeWrapper(MUtil.list("&7Your Team Size is currently",
											"&7at the maximum level.",
											" ",
											"&aCurrent Tier",
											"&8&m----------------------",
											"&fMembers: &a20",
											"&8&m----------------------",
											" ",
											"&aPrevious Cost",
											"&8&m----------------------",
											"&fMoney: &a$25,000,000",
											"&fEXP: &a150,000",
											"&8&m----------------------"
									),
									MUtil.list(
											new UpgradeFeeWrapper(
													UpgradeCurrency.MONEY,
													25_000_000
											),
											new UpgradeFeeWrapper(
													UpgradeCurrency.EXP,
													150_000
											)
									),
									20)
							))
	);

	/**
	 * Starts empty, so by default no upgrade type is listed as disabled. Its entries are
	 * UpgradeType constants, and as an ArrayList it accepts the same type more than once.
	 */
	public List<UpgradeType> disabledUpgrades = new ArrayList<>();

	/**
	 * Holds, for each ore generator level, the weight of each block material. The keys 0 to 7
	 * match the ORE_GENERATOR levels in perkUpgrades, whose lore prints these numbers as
	 * percentages. For example, level 2 holds stone 65, coal ore 20 and iron ore 15, the same
	 * values the level 2 lore lists under Current Tier and the level 1 lore lists under Next Tier.
	 * Level 0 uses COBBLESTONE as its second entry where every higher level uses COAL_ORE instead.
	 * Changing a weight here does not change any lore string.
	 */
	public Map<Integer, Map<Material, Double>> oreGeneratorWeights = MUtil.map(
			0, MUtil.map(Material.STONE, 85.00, Material.COBBLESTONE, 15.00),
			1, MUtil.map(Material.STONE, 85.00, Material.COAL_ORE, 15.00),
			2, MUtil.map(Material.STONE, 65.00, Material.COAL_ORE, 20.00, Material.IRON_ORE, 15.00),
			3, MUtil.map(Material.STONE, 50.00, Material.COAL_ORE, 20.00, Material.IRON_ORE, 20.00, Material.GOLD_ORE, 10.00),
			4, MUtil.map(Material.STONE, 40.00, Material.COAL_ORE, 15.00, Material.IRON_ORE, 20.00, Material.GOLD_ORE, 15.00, Material.REDSTONE_ORE, 10.00),
			5, MUtil.map(Material.STONE, 30.00, Material.COAL_ORE, 10.00, Material.IRON_ORE, 15.00, Material.GOLD_ORE, 20.00, Material.REDSTONE_ORE, 15.00, Material.LAPIS_ORE, 10.00),
			6, MUtil.map(Material.STONE, 10.00, Material.COAL_ORE, 10.00, Material.IRON_ORE, 10.00, Material.GOLD_ORE, 15.00, Material.REDSTONE_ORE, 20.00, Material.LAPIS_ORE, 15.00, Material.DIAMOND_ORE, 10.00),
			7, MUtil.map(Material.STONE, 10.00, Material.COAL_ORE, 10.00, Material.IRON_ORE, 10.00, Material.GOLD_ORE, 10.00, Material.REDSTONE_ORE, 15.00, Material.LAPIS_ORE, 10.00, Material.DIAMOND_ORE, 20.00, Material.EMERALD_ORE, 15.00)
	);

	/**
	 * Receives the newly loaded data as that. The defaults are read from that rather than from
	 * this, because this still holds the earlier perkUpgrades until super.load runs. Reading first
	 * means the cache already reflects the new data when the method returns. If that lacks a
	 * TEAM_SIZE or ISLAND_SIZE entry with a level 0 threshold, the chained call in
	 * loadDefaultValues throws and super.load is never reached.
	 */
	@Override
	public UpgradeConf load(UpgradeConf that)
	{
		// Cache the level 0 thresholds from the incoming data.
		this.loadDefaultValues(that);
		return super.load(that);
	}

	// -------------------------------------------- //
	// GETTERS
	// -------------------------------------------- //

	public int getDefaultTeamSize()
	{
		// Zero also serves as the not-loaded marker. With the default data, the first call reads
		// the TEAM_SIZE level 0 threshold of 10 and caches it, and later calls skip the lookup. If
		// a config sets that threshold to 0, every call repeats the lookup and still returns 0.
		if (this.defaultTeamSize == 0)
		{
			// Reads from this instance's own perkUpgrades. It also refreshes defaultBorderSize,
			// because loadDefaultValues always sets both fields together.
			loadDefaultValues(this);
		}

		return this.defaultTeamSize;
	}

	public int getDefaultBorderSize()
	{
		// Follows the same lazy rule as the team size getter. With the default data the
		// ISLAND_SIZE level 0 threshold is 100, matching the 100x100 in its lore, so the first
		// call caches 100.
		if (this.defaultBorderSize == 0)
		{
			// This call also rewrites defaultTeamSize from the same perkUpgrades, so after it runs
			// the team size getter finds a nonzero value and skips its own lookup.
			loadDefaultValues(this);
		}

		return this.defaultBorderSize;
	}

	// -------------------------------------------- //

	private void loadDefaultValues(UpgradeConf upgradeConf)
	{
		// Both values are written to this instance even when the argument is another object, which
		// is what lets load cache the incoming values. The map lookup must find the type and
		// getLevelThreshold(0) must give a non-null number, or the chained call throws. With the
		// default data this line yields 10. intValue drops any fractional part, so a threshold of
		// 10.9 would be cached as 10.
		this.defaultTeamSize = upgradeConf.perkUpgrades.get(UpgradeType.TEAM_SIZE).getLevelThreshold(0).intValue();
		// Takes the island size default from level 0 of ISLAND_SIZE, which is 100 with the default
		// data. The TEAM_SIZE line above runs first, so if it throws, this field keeps its
		// previous value.
		this.defaultBorderSize = upgradeConf.perkUpgrades.get(UpgradeType.ISLAND_SIZE).getLevelThreshold(0).intValue();
	}

}
