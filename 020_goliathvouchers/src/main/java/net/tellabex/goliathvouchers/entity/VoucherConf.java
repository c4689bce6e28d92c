/*
 * Stores the voucher definitions as two maps, command vouchers and permission vouchers, each keyed
 * by voucher name. When load runs, it merges them into one transient lookup map. getVoucher,
 * getKey, getVoucherWrappers and getTabList all read only that merged map, so they see vouchers
 * only after load has been called with a non-null source. The static get returns whatever instance
 * set installed.
 */
package net.tellabex.goliathvouchers.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathvouchers.entity.wrapper.CommandVoucherWrapper;
import net.tellabex.goliathvouchers.entity.wrapper.PermissionVoucherWrapper;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.Material;

public class VoucherConf extends Entity<VoucherConf> {

    private static VoucherConf instance;
    public static VoucherConf get() {
        return instance;
    }

    public static void set(VoucherConf voucherConf) {
        instance = voucherConf;
    }

    /**
     * Transient so it is not stored; it is rebuilt from the two stored maps. If both maps hold the
     * same key, the permission voucher wins because it is put second.
     */
    private final transient Map<String, VoucherWrapper> combinedVouchers = new HashMap<>();

    @Override
    public VoucherConf load(final VoucherConf that) {
        // The merge reads from the incoming object's maps before super.load copies its state.
        // Clearing first drops vouchers removed from the configuration.
        if (that != null) {
            this.combinedVouchers.clear();
            this.combinedVouchers.putAll(that.commandVoucherWrappers);
            this.combinedVouchers.putAll(that.permissionVoucherWrappers);
        }

        return super.load(that);
    }

    /**
     * The default MYSTERY_SPAWNER voucher is built with randomCommand true, so each redeem runs
     * just one of its nine commands.
     */
    protected Map<String, CommandVoucherWrapper> commandVoucherWrappers = MUtil.map(
        "MYSTERY_SPAWNER",
        new CommandVoucherWrapper(
            true,
            MUtil.list(
                "ss give {player} cow",
                "ss give {player} sheep",
                "ss give {player} spider",
                "ss give {player} zombie",
                "ss give {player} skeleton",
                "ss give {player} blaze",
                "ss give {player} witch",
                "ss give {player} irongolem",
                "ss give {player} villager"
            ),
            new ItemStackWrapper(Material.MOB_SPAWNER, 1, (short) 0, "&6&lMystery Spawner", MUtil.list(
                "&7Right click to reveal a mystery",
                "&7spawner from one of the below:",
                " ",
                "&e* &7Cow",
                "&e* &7Sheep",
                "&e* &7Spider",
                "&e* &7Zombie",
                "&e* &7Skeleton",
                "&e* &7Blaze",
                "&e* &7Witch",
                "&e* &7IronGolem",
                "&e* &7Villager",
                " "
            ))
        )
    );

    /**
     * FEED_48HR gets 48 hours, which is 48 × 3,600,000 = 172,800,000 ms. FEED_PERM uses the
     * constructor without a duration, so its duration stays null.
     */
    protected Map<String, PermissionVoucherWrapper> permissionVoucherWrappers = MUtil.map(
        "FEED_48HR",
        new PermissionVoucherWrapper(
            (long) TimeUnit.HOURS.to(TimeUnit.MILLISECONDS, 48),
            "essentials.feed",
            new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&6&lCommand Voucher", MUtil.list(
                "&7Right click to redeem access",
                "&7to the below command:",
                " ",
                "&eCommand: &f/feed",
                "&eDuration: &f48 hours",
                " "
            ))
        ), "FEED_PERM",
        new PermissionVoucherWrapper(
            "essentials.feed",
            new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&6&lCommand Voucher", MUtil.list(
                "&7Right click to redeem access",
                "&7to the below command:",
                " ",
                "&eCommand: &f/feed",
                "&eDuration: &fPermanent",
                " "
            ))
        )
    );

    /**
     * An unknown or null key gives null.
     */
    public VoucherWrapper getVoucher(String key) {
        return this.combinedVouchers.getOrDefault(key, null);
    }

    /**
     * Reverse lookup by a linear scan over a copy of the merged map, comparing values with equals.
     * The shown wrapper classes don't override equals, so this matches the same instance. Returns
     * null when the wrapper is not registered.
     */
    public String getKey(VoucherWrapper voucherWrapper) {
        Map.Entry<String, VoucherWrapper> entry = (new HashMap<>(this.combinedVouchers)).entrySet().stream().filter((ent) -> {
            return ent.getValue().equals(voucherWrapper);
        }).findFirst().orElse(null);
        return entry == null ? null : entry.getKey();
    }

    public List<VoucherWrapper> getVoucherWrappers() {
        // Returns a fresh list, so callers may change it without touching the map. Its order
        // follows HashMap iteration, not definition order.
        return new ArrayList<>(this.combinedVouchers.values());
    }

    public List<String> getTabList() {
        return new ArrayList<>(this.combinedVouchers.keySet());
    }
}
