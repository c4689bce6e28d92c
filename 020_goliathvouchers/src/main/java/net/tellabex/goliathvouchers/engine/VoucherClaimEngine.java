/*
 * Listens for right clicks with a held item and redeems it when it is a voucher. VoucherItemEngine
 * resolves the held stack to a VoucherWrapper, and anything that doesn't resolve is ignored. For a
 * voucher, the event is cancelled first. Then canUse is checked, one item is taken from the hand,
 * a redeem log entry with the voucher's key is added, the voucher is executed, and the redeemed
 * message is sent.
 */
package net.tellabex.goliathvouchers.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathvouchers.database.VoucherRedeemDatabase;
import net.tellabex.goliathvouchers.entity.Conf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class VoucherClaimEngine extends Engine {

    private static final VoucherClaimEngine instance = new VoucherClaimEngine();
    public static VoucherClaimEngine get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onClick(final PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();

        if (InventoryUtil.isNothing(itemStack)) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        VoucherWrapper voucherWrapper = VoucherItemEngine.get().getVoucherWrapper(itemStack);
        if (voucherWrapper == null) return;
        // Cancelling comes before canUse, so the interaction stays cancelled even when the voucher
        // refuses the player.
        event.setCancelled(true);

        if (!voucherWrapper.canUse(player)) return;

        // The item name for the message is read from a copy taken before one item is removed from
        // the hand.
        ItemStack cloneStack = itemStack.clone();
        InventoryUtil.removeSingleItemInHand(player, itemStack);
        VoucherRedeemDatabase.get().addLog(player, new VoucherRedeemDatabase.LogEntry(System.currentTimeMillis(), voucherWrapper.getKey()));
        voucherWrapper.execute(player);

        MixinMessage.get().msgOne(player, Conf.get().msgVoucherRedeemed, Txt.getItemName(cloneStack));
    }

}
