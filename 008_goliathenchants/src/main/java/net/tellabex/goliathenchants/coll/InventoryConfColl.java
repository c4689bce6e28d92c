/*
 * Keeps a collection stored as "goliathenchants_inventories" that holds a single entity. Each time
 * it becomes active, it fetches or creates the entity with id "instance" and passes it to
 * InventoryConf.set, which gives InventoryConf a static reference to the stored object.
 */
package net.tellabex.goliathenchants.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathenchants.entity.InventoryConf;

public class InventoryConfColl extends Coll<InventoryConf>
{
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static InventoryConfColl instance = new InventoryConfColl();
	public static InventoryConfColl get() { return instance; }
	private InventoryConfColl()
	{
		super("goliathenchants_inventories");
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
		InventoryConf.set(get("instance", true));
	}
}
