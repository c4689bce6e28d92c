/*
 * Follows the same pattern for item settings. On each activation, the entity stored as "instance"
 * in "goliathenchants_items" is fetched, or created if absent because of the true flag, and handed
 * to ItemConf.set. On deactivation only the superclass step runs.
 */
package net.tellabex.goliathenchants.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathenchants.entity.ItemConf;

public class ItemConfColl extends Coll<ItemConf>
{
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static ItemConfColl instance = new ItemConfColl();
	public static ItemConfColl get() { return instance; }
	private ItemConfColl()
	{
		super("goliathenchants_items");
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
		ItemConf.set(get("instance", true));
	}
}
