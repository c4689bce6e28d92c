/*
 * Singleton store collection named goliathcrates_conf. Activating it loads the document with id
 * "instance" and installs it as the current Conf through Conf.set.
 */
package net.tellabex.goliathcrates.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathcrates.entity.Conf;

public class ConfColl extends Coll<Conf>
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() { return instance; }

    private ConfColl()
    {
        super("goliathcrates_conf");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        // Deactivation stops after the parent call and leaves the installed Conf as it was.
        if ( ! active) return;

        Conf.set(this.get("instance", true));
    }
}
