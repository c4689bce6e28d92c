/*
 * Handles a click that drops a white scroll from the cursor onto an item. Unless the item is one
 * of the plug-in's custom items or already protected, it adds protection, writes the item back,
 * spends one scroll, resyncs the inventory and sends the configured message. In the skipped cases
 * the click stays uncancelled, so the normal swap happens; the tests show a second scroll on a
 * protected item simply trading places with it.
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemWhiteScroll;
import net.tellabex.goliathenchants.objects.ItemType;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class WhiteScrollEngine extends Engine {

    private static WhiteScrollEngine instance = new WhiteScrollEngine();
    public static WhiteScrollEngine get() {
        return instance;
    }

    /**
     * Dropping a white scroll onto an item that is not a scroll, book or dust protects it from
     * one destroying failure.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (InventoryUtil.isNothing(event.getCurrentItem())) return;
        if (InventoryUtil.isNothing(event.getCursor())) return;
        if (MUtil.isntPlayer(event.getWhoClicked())) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (!ItemWhiteScroll.get().isSimilar(cursor)) return;
        if (ItemType.getCustomItemType(currentItem) != null) return;
        // Returning before cancelling means no scroll is spent and protection is never added
        // twice; the tests count a single PROTECTED lore line.
        if (ItemWhiteScroll.get().isProtected(currentItem)) return;

        // From here the click is handled by hand, so the default cursor-and-slot swap must not
        // run.
        event.setCancelled(true);

        ItemWhiteScroll.get().addProtection(currentItem);
        // addProtection changes the stack, and setCurrentItem puts that stack back into the
        // clicked slot.
        event.setCurrentItem(currentItem);

        // One scroll is used per application. The last one empties the cursor.
        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            event.setCursor(new ItemStack(Material.AIR));
        }

        player.updateInventory();
        // The message is sent last, after the inventory is resynced.
        MixinMessage.get().msgOne(player, Conf.get().msgAddedProtection);
    }
}
