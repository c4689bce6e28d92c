/*
 * Stores the plugin's general settings under the collection name "goliathpets_conf". Each time it
 * is activated, it loads or creates the entity with id "instance" and publishes it through
 * Conf.set.
 */
package net.tellabex.goliathpets.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathpets.entity.Conf;

public class ConfColl extends Coll<Conf>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- // 
	
	private static final ConfColl instance = new ConfColl();
	public static ConfColl get() { return instance; }
	private ConfColl()
	{
		super("goliathpets_conf");
	}
	
	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //
	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		// Deactivation only passes through to the superclass and leaves the published Conf in
		// place.
		if (!active) return;
		Conf.set(this.get("instance", true));
	}
}
