/*
 * Holds the single DataConf entry: once the collection is active, the "instance" entry is loaded,
 * or created if it is missing, and passed to DataConf.set so that DataConf.get can return it.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.DataConf;

public class DataConfColl extends Coll<DataConf> {

	private static DataConfColl i = new DataConfColl();
	public static DataConfColl get() { return i; }

	private DataConfColl() {
		super("goliathskyblock_data", DataConf.class, MStore.getDb(), GoliathSkyBlock.get());
	}

	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		if (active) {
			DataConf.set(this.<DataConf>get("instance", true));
		}
	}
}
