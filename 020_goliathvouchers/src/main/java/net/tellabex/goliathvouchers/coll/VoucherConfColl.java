package net.tellabex.goliathvouchers.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathvouchers.entity.VoucherConf;

public class VoucherConfColl extends Coll<VoucherConf> {

    private static final VoucherConfColl instance = new VoucherConfColl();
    public static VoucherConfColl get() { return instance; }

    private VoucherConfColl() {
        super("goliathvouchers_vouchers");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Deactivation skips the reload and leaves the last published VoucherConf in place.
        if (!active) return;

        // Loads the single "instance" document, creating it when absent, and publishes it for
        // VoucherConf.get() callers. A newly created one is loaded from itself, as a stored one is,
        // so that its vouchers resolve on the first start too.
        VoucherConf.set(VoucherConfColl.get().get("instance", true));
        VoucherConf.get().load(VoucherConf.get());
    }
}
