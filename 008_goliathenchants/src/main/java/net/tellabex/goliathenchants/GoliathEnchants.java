/*
 * Starts the plugin in MassiveCore's three enable phases. The pre phase stops when AuthUtil cannot
 * connect. The inner phase activates the storage collections, then the commands, the engines and
 * the token shop integration. The post phase binds each custom enchantment to its stored
 * EnchantmentEntity. That last step needs EnchantmentEntityColl to be active already, because
 * every getter it calls looks up or creates entities in that collection. A static instance, set in
 * the constructor, lets other classes reach the running plugin through get().
 */
package net.tellabex.goliathenchants;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathenchants.coll.ConfColl;
import net.tellabex.goliathenchants.coll.EnchantmentEntityColl;
import net.tellabex.goliathenchants.coll.InventoryConfColl;
import net.tellabex.goliathenchants.coll.ItemConfColl;
import net.tellabex.goliathenchants.command.AlchemistCommand;
import net.tellabex.goliathenchants.command.BlacksmithCommand;
import net.tellabex.goliathenchants.command.CustomEnchantCommand;
import net.tellabex.goliathenchants.command.EnchantsCommand;
import net.tellabex.goliathenchants.command.TinkererCommand;
import net.tellabex.goliathenchants.enchants.Assassinate;
import net.tellabex.goliathenchants.enchants.Beheading;
import net.tellabex.goliathenchants.enchants.BurnShield;
import net.tellabex.goliathenchants.enchants.Crave;
import net.tellabex.goliathenchants.enchants.Degenerating;
import net.tellabex.goliathenchants.enchants.DoubleTap;
import net.tellabex.goliathenchants.enchants.Enlightened;
import net.tellabex.goliathenchants.enchants.Exhaust;
import net.tellabex.goliathenchants.enchants.Experience;
import net.tellabex.goliathenchants.enchants.Fortify;
import net.tellabex.goliathenchants.enchants.Gills;
import net.tellabex.goliathenchants.enchants.Haste;
import net.tellabex.goliathenchants.enchants.HeadShot;
import net.tellabex.goliathenchants.enchants.HealthBoost;
import net.tellabex.goliathenchants.enchants.Knowledge;
import net.tellabex.goliathenchants.enchants.Lifesteal;
import net.tellabex.goliathenchants.enchants.Lightweight;
import net.tellabex.goliathenchants.enchants.Purification;
import net.tellabex.goliathenchants.enchants.Pyrotechnic;
import net.tellabex.goliathenchants.enchants.Recoil;
import net.tellabex.goliathenchants.enchants.Recover;
import net.tellabex.goliathenchants.enchants.Sonic;
import net.tellabex.goliathenchants.enchants.Stall;
import net.tellabex.goliathenchants.enchants.Sturdy;
import net.tellabex.goliathenchants.enchants.Thor;
import net.tellabex.goliathenchants.enchants.TokenFinder;
import net.tellabex.goliathenchants.enchants.Torch;
import net.tellabex.goliathenchants.engine.BlackScrollEngine;
import net.tellabex.goliathenchants.engine.DestroyDustEngine;
import net.tellabex.goliathenchants.engine.EnchantBookEngine;
import net.tellabex.goliathenchants.engine.EnchantEngine;
import net.tellabex.goliathenchants.engine.MysteryDustEngine;
import net.tellabex.goliathenchants.engine.SuccessDustEngine;
import net.tellabex.goliathenchants.engine.WhiteScrollEngine;
import net.tellabex.goliathenchants.entity.EnchantmentEntity;
import net.tellabex.goliathenchants.integration.goliathtokenshop.IntegrationGoliathTokenShop;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class GoliathEnchants extends MassivePlugin
{
	/**
	 * Only the constructor assigns this, so get() returns null until the plugin object has been
	 * constructed.
	 */
	private static GoliathEnchants instance;
	
	public static GoliathEnchants get() { return instance; }
	
	public GoliathEnchants()
	{
		instance = this;
	}
	
	@Override
	public boolean onEnablePre()
	{
		// The connection check runs before the superclass pre-enable step. When connect() returns
		// false, the method returns false at once and super.onEnablePre() is never called.
		AuthUtil authUtil = new AuthUtil(this);
		if(!authUtil.connect()) return false;
		
		return super.onEnablePre();
	}
	
	@Override
	public void onEnableInner()
	{
		// Collections are activated first so the configuration singletons and enchantment entities
		// exist before the commands and engines activated below can use them.
		this.activate(
			ConfColl.class,
			EnchantmentEntityColl.class,
			InventoryConfColl.class,
			ItemConfColl.class
		);
		
		this.activate(
			AlchemistCommand.class,
			BlacksmithCommand.class,
			CustomEnchantCommand.class,
			EnchantsCommand.class,
			TinkererCommand.class
		);
		
		this.activate(
			BlackScrollEngine.class,
			DestroyDustEngine.class, 
			EnchantBookEngine.class,
			EnchantEngine.class,
			MysteryDustEngine.class, 
			SuccessDustEngine.class,
			WhiteScrollEngine.class
		);
		
		this.activate(IntegrationGoliathTokenShop.class);
	}
	
	@Override
	public void onEnablePost()
	{
		// Registration runs here rather than in onEnableInner so that it comes after every
		// collection, command and engine is active. It also runs before super.onEnablePost().
		registerEnchantments();
		super.onEnablePost();
	}
	
	
	// -------------------------------------------- //
	// REGISTRATION
	// -------------------------------------------- //
	
	public void registerEnchant(EnchantmentEntity enchantmentEntity, CustomEnchantment customEnchantment)
	{
		// CustomEnchantment.registerEnchantment pairs the stored entity with its behaviour object.
		// Only enchantments that also implement Listener are then registered with Bukkit's plugin
		// manager, with this plugin as owner, so their event handlers fire; other enchantments get
		// no event registration here.
		CustomEnchantment.registerEnchantment(enchantmentEntity, customEnchantment);
		if (customEnchantment instanceof Listener)
		{
			Bukkit.getPluginManager().registerEvents((Listener)customEnchantment, this);
		}
	}
	
	/**
	 * Each getter returns the entity already stored under its id, or creates it from the defaults
	 * written in EnchantmentEntityColl, so every call here gets an entity even on an empty store.
	 * Adding an enchantment takes a new getter in EnchantmentEntityColl and a line in this list.
	 * That class's setActive also calls each getter, so the entity exists as soon as the
	 * collection is active.
	 */
	private void registerEnchantments()
	{		
		// Fetched once into a local variable; this is the same static singleton each getter call
		// works on.
		final EnchantmentEntityColl enchantmentEntityColl = EnchantmentEntityColl.get();
		
		// Registering enchants.
		registerEnchant(enchantmentEntityColl.getTokenFinder(), new TokenFinder());
		registerEnchant(enchantmentEntityColl.getBeheading(), new Beheading());
		registerEnchant(enchantmentEntityColl.getKnowledge(), new Knowledge());
		registerEnchant(enchantmentEntityColl.getStall(), new Stall());
		registerEnchant(enchantmentEntityColl.getAssassinate(), new Assassinate());
		registerEnchant(enchantmentEntityColl.getDegenerating(), new Degenerating());
		registerEnchant(enchantmentEntityColl.getExhaust(), new Exhaust());
		registerEnchant(enchantmentEntityColl.getLifesteal(), new Lifesteal());
		registerEnchant(enchantmentEntityColl.getDoubleTap(), new DoubleTap());
		registerEnchant(enchantmentEntityColl.getLightweight(), new Lightweight());
		registerEnchant(enchantmentEntityColl.getRecover(), new Recover());
		registerEnchant(enchantmentEntityColl.getThor(), new Thor());
		registerEnchant(enchantmentEntityColl.getExperience(), new Experience());
		registerEnchant(enchantmentEntityColl.getHaste(), new Haste());
		registerEnchant(enchantmentEntityColl.getHeadShot(), new HeadShot());
		registerEnchant(enchantmentEntityColl.getBurnShield(), new BurnShield());
		registerEnchant(enchantmentEntityColl.getCrave(), new Crave());
		registerEnchant(enchantmentEntityColl.getGills(), new Gills());
		registerEnchant(enchantmentEntityColl.getPyrotechnic(), new Pyrotechnic());
		registerEnchant(enchantmentEntityColl.getTorch(), new Torch());
		registerEnchant(enchantmentEntityColl.getFortify(), new Fortify());
		registerEnchant(enchantmentEntityColl.getEnlightened(), new Enlightened());
		registerEnchant(enchantmentEntityColl.getPurification(), new Purification());
		registerEnchant(enchantmentEntityColl.getRecoil(), new Recoil());
		registerEnchant(enchantmentEntityColl.getSonic(), new Sonic());
		registerEnchant(enchantmentEntityColl.getHealthBoost(), new HealthBoost());
		registerEnchant(enchantmentEntityColl.getSturdy(), new Sturdy());
	}
}
