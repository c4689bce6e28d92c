package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathskyblock.entity.ValueBlocksConf;

public class ValueBlocksConfColl extends Coll<ValueBlocksConf> {
    private static ValueBlocksConfColl i = new ValueBlocksConfColl();
    public static ValueBlocksConfColl get() { return i; }

    private ValueBlocksConfColl() {
        super("goliathskyblock_valueblocks");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Loads or creates the single "instance" entry once the collection is active and passes it
        // to ValueBlocksConf.set. A newly created one is loaded from itself, as a stored one is, so that
        // its value items exist on the first start too.
        if (active) {
            ValueBlocksConf.set(this.<ValueBlocksConf>get("instance",true));
            ValueBlocksConf.get().load(ValueBlocksConf.get());
        }
    }
}
