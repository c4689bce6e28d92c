package com.massivecraft.massivecore;

import com.massivecraft.massivecore.engine.EngineArmorEquip;
import com.massivecraft.massivecore.engine.EngineMassiveCoreChestGui;
import com.massivecraft.massivecore.engine.EngineMassiveCoreSpawnerPlace;
import com.massivecraft.massivecore.store.Coll;

/**
 * Stand-in for the MassiveCore plug-in itself: loaded before the plug-ins that depend on it. Every second it takes
 * in what was changed from outside in the stores of the active colls, and it announces armour put on by a
 * right-click (EngineArmorEquip); a placed spawner item fires a SpawnerPlaceEvent (EngineMassiveCoreSpawnerPlace);
 * chest GUIs answer clicks (EngineMassiveCoreChestGui).
 */
public class MassiveCore extends MassivePlugin
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static MassiveCore i;
	public static MassiveCore get() { return i; }
	public MassiveCore() { MassiveCore.i = this; }

	// -------------------------------------------- //
	// ENABLE
	// -------------------------------------------- //

	@Override
	public void onEnableInner()
	{
		this.getServer().getScheduler().runTaskTimer(this, () -> Coll.getInstances().forEach(Coll::onTick), 20, 20);
		this.activate(EngineArmorEquip.class);
		this.activate(EngineMassiveCoreSpawnerPlace.class);
		this.activate(EngineMassiveCoreChestGui.class);
	}
}
