/*
 * Singleton collection for the enchants plug-in's configuration, kept in the store as
 * goliathenchants_conf. Activating it loads the "instance" document and hands it to Conf.set.
 * Deactivating only passes the flag to the parent and leaves Conf as it was.
 */
package net.tellabex.goliathenchants.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathenchants.entity.Conf;

/**
 * Collection holding the single Conf document, stored under the id "instance".
 */
public class ConfColl extends Coll<Conf>
{
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static final ConfColl instance = new ConfColl();
	public static ConfColl get() { return instance; }
	private ConfColl()
	{
		super("goliathenchants_conf");
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //
	
	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		if (!active) return;
		
		// Set conf by reference since this is a singleton.
		Conf.set(get("instance", true));
	}
}
