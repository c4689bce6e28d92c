/*
 * Keeps the stored EnchantmentEntity records under the store name "goliathenchants_enchants", one
 * per enchantment id, and each getter carries its own defaults. getCreative is the one path by
 * which an entity is found or made. It returns the stored entity for an id if there is one;
 * otherwise it builds one from the given defaults, attaches it under that id and syncs it.
 * setActive calls every getter once the collection becomes active, so each record exists early.
 * The plugin's registration step later calls the same getters and gets back the entities already
 * attached.
 */
package net.tellabex.goliathenchants.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;
import java.util.Map;

import net.tellabex.goliathenchants.entity.EnchantmentEntity;
import net.tellabex.goliathenchants.objects.Rarity;

public class EnchantmentEntityColl extends Coll<EnchantmentEntity>
{
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static final EnchantmentEntityColl instance = new EnchantmentEntityColl();
	/**
	 * Returns the single instance created when the class loads; the private constructor keeps it
	 * the only one.
	 */
	public static EnchantmentEntityColl get() { return instance; }
	private EnchantmentEntityColl()
	{
		// This name decides where the entities are stored. Changing it makes the collection read
		// and write under a different name, so records saved under the old name are no longer
		// found.
		super("goliathenchants_enchants");
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //
	
	@Override
	public void setActive(boolean active)
	{
		// The superclass call goes first so the collection is active before any entity is looked
		// up or attached. On deactivation nothing else happens.
		super.setActive(active);
		if (!active) return;
		
		// Initialize enchantment entities.
		getTokenFinder();
		getBeheading();
		getKnowledge();
		getStall();
		getAssassinate();
		getDegenerating();
		getExhaust();
		getLifesteal();
		getDoubleTap();
		getLightweight();
		getRecover();
		getThor();
		getExperience();
		getHaste();
		getHeadShot();
		getBurnShield();
		getCrave();
		getGills();
		getPyrotechnic();
		getTorch();
		getFortify();
		getEnlightened();
		getPurification();
		getRecoil();
		getSonic();
		getHealthBoost();
		getSturdy();
	}
	
	// -------------------------------------------- //
	// ENCHANTMENT ENTITIES
	// -------------------------------------------- //
	
	public EnchantmentEntity getTokenFinder() { return getCreative("TokenFinder", 3, Rarity.LEGENDARY, 3D, MUtil.list("Obtain tokens while mining and", "farming blocks."), MUtil.map(1, 5D, 2, 10D, 3, 15D)); }
	/**
	 * Each getter passes the id, max level, rarity, weight, description lines and a map keyed by
	 * level. In every getter here the map has one entry for each level from 1 to the max level.
	 * For example, Beheading has max level 3, rarity RARE, weight 20 and the map 1→25, 2→50, 3→75.
	 * The id must stay unchanged, because it is the key under which the stored entity is found.
	 */
	public EnchantmentEntity getBeheading() { return getCreative("Beheading", 3, Rarity.RARE, 20D, MUtil.list("A chance to separate a player", "'s head from their body."), MUtil.map(1, 25D, 2, 50D, 3, 75D)); }
	public EnchantmentEntity getKnowledge() { return getCreative("Knowledge", 3, Rarity.LEGENDARY, 5D, MUtil.list("Increase the amount of exp", "received from mobs."), MUtil.map(1, 10D, 2, 20D, 3, 30D)); }
	public EnchantmentEntity getStall() { return getCreative("Stall", 2, Rarity.COMMON, 20D, MUtil.list("Cause your opponent to", "become slow."), MUtil.map(1, 5D, 2, 10D)); }
	public EnchantmentEntity getAssassinate() { return getCreative("Assassinate", 2, Rarity.RARE, 20D, MUtil.list("Get random surges of strength", "when your opponent is low."), MUtil.map(1, 5D, 2, 10D)); }
	public EnchantmentEntity getDegenerating() { return getCreative("Degenerating", 2, Rarity.RARE, 20D, MUtil.list("Inflict a degenerating state", "on your enemy."), MUtil.map(1, 5D, 2, 10D)); }
	public EnchantmentEntity getExhaust() { return getCreative("Exhaust", 2, Rarity.RARE, 20D, MUtil.list("Inflict a exhausted state on", "your enemy, giving them", "slowness and mining fatigue."), MUtil.map(1, 5D, 2, 10D)); }
	public EnchantmentEntity getLifesteal() { return getCreative("Lifesteal", 1, Rarity.RARE, 10D, MUtil.list("Randomly steal health from", "your enemies."), MUtil.map(1, 5D)); }
	public EnchantmentEntity getDoubleTap() { return getCreative("DoubleTap", 1, Rarity.LEGENDARY, 3D, MUtil.list("Enhance your sword to", "deal double damage."), MUtil.map(1, 5D)); }
	/**
	 * Several getters, such as Lightweight, Haste, Sonic and HealthBoost, give every level the
	 * same value of 100, so for them the map value does not tell the levels apart.
	 */
	public EnchantmentEntity getLightweight() { return getCreative("Lightweight", 2, Rarity.UNCOMMON, 5D, MUtil.list("Enhances your ability to", "swing faster."), MUtil.map(1, 100D, 2, 100D)); }
	public EnchantmentEntity getRecover() { return getCreative("Recover", 2, Rarity.UNCOMMON, 20D, MUtil.list("Consume your enemies life force", "when you land the killing", "blow and gain regeneration", "and absorption."), MUtil.map(1, 25D, 2, 50D)); }
	public EnchantmentEntity getThor() { return getCreative("Thor", 3, Rarity.UNCOMMON, 20D, MUtil.list("Gives you the ability to strike", "your enemy with lightning."), MUtil.map(1, 3.33D, 2, 6.66D, 3, 9.99D)); }
	public EnchantmentEntity getExperience() { return getCreative("Experience", 3, Rarity.RARE, 5D, MUtil.list("Increase the amount of exp", "received from mining."), MUtil.map(1, 10D, 2, 20D, 3, 30D)); }
	public EnchantmentEntity getHaste() { return getCreative("Haste", 2, Rarity.LEGENDARY, 5D, MUtil.list("Enhances your ability to", "swing faster."), MUtil.map(1, 100D, 2, 100D)); }
	public EnchantmentEntity getHeadShot() { return getCreative("HeadShot", 1, Rarity.UNCOMMON, 20D, MUtil.list("Deal double damage when", "you land a headshot."), MUtil.map(1, 100D)); }
	public EnchantmentEntity getBurnShield() { return getCreative("BurnShield", 1, Rarity.COMMON, 20D, MUtil.list("Become immune to fire and", "lava with this enchant."), MUtil.map(1, 100D)); }
	public EnchantmentEntity getCrave() { return getCreative("Crave", 1, Rarity.COMMON, 20D, MUtil.list("Never lose any hunger again."), MUtil.map(1, 100D)); }
	public EnchantmentEntity getGills() { return getCreative("Gills", 1, Rarity.COMMON, 20D, MUtil.list("Gives you to ability to breath", "underneath water."), MUtil.map(1, 100D)); }
	public EnchantmentEntity getPyrotechnic() { return getCreative("Pyrotechnic", 3, Rarity.COMMON, 15D, MUtil.list("Engulf your armor in fire", "and set your attacker on fire."), MUtil.map(1, 5D, 2, 10D, 3, 15D)); }
	public EnchantmentEntity getTorch() { return getCreative("Torch", 1, Rarity.COMMON, 20D, MUtil.list("Enhances your helmet to allow", "you to see in the dark."), MUtil.map(1, 100D)); }
	public EnchantmentEntity getFortify() { return getCreative("Fortify", 3, Rarity.RARE, 10D, MUtil.list("Puts you in a temporary state", "of fortification, giving", "your enemies weakness."), MUtil.map(1, 3.33D, 2, 6.66D, 3, 9.99D)); }
	public EnchantmentEntity getEnlightened() { return getCreative("Enlightened", 3, Rarity.LEGENDARY, 5D, MUtil.list("Randomly heal yourself", "as you're being attacked."), MUtil.map(1, 4D, 2, 8D, 3, 12D)); }
	public EnchantmentEntity getPurification() { return getCreative("Purification", 3, Rarity.LEGENDARY, 3D, MUtil.list("Remove all the bad effects", "you currently have."), MUtil.map(1, 1D, 2, 2D, 3, 3D)); }
	public EnchantmentEntity getRecoil() { return getCreative("Recoil", 1, Rarity.LEGENDARY, 10D, MUtil.list("Reflects damage you take, and", "puts it on the attacker."), MUtil.map(1, 10D)); }
	public EnchantmentEntity getSonic() { return getCreative("Sonic", 2, Rarity.RARE, 20D, MUtil.list("Enhances your boots with the", "power of sonic, allowing", "you to run fast."), MUtil.map(1, 100D, 2, 100D)); }
	public EnchantmentEntity getHealthBoost() { return getCreative("HealthBoost", 3, Rarity.RARE, 10D, MUtil.list("Gives you extra health."), MUtil.map(1, 100D, 2, 100D, 3, 100D)); }
	public EnchantmentEntity getSturdy() { return getCreative("Sturdy", 2, Rarity.UNCOMMON, 20D, MUtil.list("Strength's your armor to", "reduce incoming damage."), MUtil.map(1, 100D, 2, 100D)); }

	// -------------------------------------------- //
	// UTILITY
	// -------------------------------------------- //
	
	public EnchantmentEntity getCreative(String id, int maxLevel, Rarity rarity, double weight, List<String> description, Map<Integer, Double> occurrenceMap)
	{
		// With false, get returns null for an unknown id instead of creating an entity, which is
		// why the defaults below are used only on first creation. Once an entity is stored, the
		// arguments passed here are ignored. For example, raising TokenFinder's weight from 3 to 5
		// in its getter leaves an already stored TokenFinder at 3.
		EnchantmentEntity enchantmentEntity = get(id, false);
		if (enchantmentEntity != null) return enchantmentEntity;
		
		enchantmentEntity = new EnchantmentEntity(id, maxLevel, rarity, weight, description, occurrenceMap);
		// Attaching under the same id used for the lookup sends the next getCreative call for that
		// id down the early-return path. sync() follows straight away so the new entity is
		// synchronised with the store.
		attach(enchantmentEntity, id);
		enchantmentEntity.sync();
		
		return enchantmentEntity;
	}
}
