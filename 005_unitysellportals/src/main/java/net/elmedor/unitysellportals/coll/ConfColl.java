package net.elmedor.unitysellportals.coll;

import com.massivecraft.massivecore.store.Coll;

import net.elmedor.unitysellportals.entity.Conf;

public class ConfColl extends Coll<Conf> {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    private ConfColl() {
        super("unitysellportals_conf");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if(!active) return;

        Conf conf = this.get("instance", true);

        // load() fills the portal item cache; a Conf made fresh on a first start has not been through it, so it
        // is passed through as a restart does.
        Conf.set(conf.load(conf));
    }
}
