/*
 * Voucher that grants a permission through the LuckPerms integration, for a set time when built
 * with a duration and with a null duration otherwise. canUse refuses and messages the player when
 * they already hold the permission. Because VoucherClaimEngine stops before removing the item, the
 * voucher is kept in that case.
 */
package net.tellabex.goliathvouchers.entity.wrapper;

import com.massivecraft.massivecore.integration.luckperms.IntegrationLuckPerms;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.mixin.MixinMessage;

import net.tellabex.goliathvouchers.entity.Conf;

import org.bukkit.entity.Player;

public class PermissionVoucherWrapper extends VoucherWrapper {

    private final String permission;
    /**
     * Boxed so it can stay null when the two-argument constructor is used; execute passes it on as
     * is.
     */
    private Long permissionDurationMs;

    public PermissionVoucherWrapper(String permission, ItemStackWrapper voucherItem) {
        super(voucherItem);
        this.permission = permission;
    }

    public PermissionVoucherWrapper(long permissionDurationMs, String permission, ItemStackWrapper itemStackWrapper) {
        super(itemStackWrapper);
        this.permission = permission;
        this.permissionDurationMs = permissionDurationMs;
    }

    @Override
    public boolean canUse(Player player) {
        boolean hasPerm = IntegrationLuckPerms.get().hasPermission(player, this.permission);
        if (hasPerm) {
            // The refusal message is sent here, so the claim engine returns without any message of
            // its own.
            MixinMessage.get().msgOne(player, Conf.get().msgVoucherPermissionAlreadyGot);
        }
        return !hasPerm;
    }

    @Override
    public void execute(Player player) {
        IntegrationLuckPerms.get().givePermission(player, this.permission, this.permissionDurationMs);
    }

}
