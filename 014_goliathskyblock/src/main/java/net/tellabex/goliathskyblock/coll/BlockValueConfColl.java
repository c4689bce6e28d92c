package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.BlockValueConf;

public class BlockValueConfColl extends Coll<BlockValueConf>
{
	private static final BlockValueConfColl i = new BlockValueConfColl();
	public static BlockValueConfColl get() { return i; }
	
	private BlockValueConfColl() {
		super("goliathskyblock_blockvalue", BlockValueConf.class, MStore.getDb(), GoliathSkyBlock.get());
	}

	@Override
	public void setActive(boolean active)
	{
		// The collection must be active before the single "instance" entry is fetched, created if
		// absent, and passed to BlockValueConf.set. A newly created one is loaded from itself, as a
		// stored one is, so that its value list exists on the first start too.
		super.setActive(active);
		if (active) 
		{
			BlockValueConf.set(this.<BlockValueConf>get("instance", true));
			BlockValueConf.get().load(BlockValueConf.get());
		}
	}
	
	
}
