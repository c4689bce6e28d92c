/*
 * Storage collection for ReactionsConf. When activated, it loads the single entity stored under id
 * "instance" and hands it to ReactionsConf.set for global access.
 */
package net.tellabex.goliathreactions.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathreactions.entity.ReactionsConf;

public class ReactionsConfColl extends Coll<ReactionsConf> {
    private static final ReactionsConfColl instance = new ReactionsConfColl();

    public static ReactionsConfColl get() {
        return instance;
    }

    private ReactionsConfColl() {
        super("goliathreactions_reactions");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;

        ReactionsConf.set(this.get("instance", true));
    }
}
