/*
 * Handles a click that drops a black scroll held on the cursor onto an item with custom
 * enchantments. It cancels the normal click, puts the item returned by applyScroll into the slot,
 * spends one scroll and resyncs the client inventory. A click missing either item, made by a
 * non-player, with any other cursor item, or onto an item with no custom enchants is left alone
 * and proceeds as usual.
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathenchants.item.ItemBlackScroll;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BlackScrollEngine extends Engine {

    private static BlackScrollEngine instance = new BlackScrollEngine();
    public static BlackScrollEngine get() {
        return instance;
    }

    /**
     * Dropping a black scroll onto an item with custom enchants takes a random one off into a
     * book.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Empty slot or empty cursor means this cannot be a scroll application, so the click is
        // left alone.
        if (InventoryUtil.isNothing(event.getCurrentItem())) return;
        if (InventoryUtil.isNothing(event.getCursor())) return;
        if (MUtil.isntPlayer(event.getWhoClicked())) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (!ItemBlackScroll.get().isSimilar(cursor)) return;
        if (CustomEnchantment.getEnchantments(currentItem).isEmpty()) return;

        // Cancelling stops the default swap of cursor and slot; both are then set by hand below.
        event.setCancelled(true);

        // applyScroll decides what the slot ends up holding; the tests show the chosen enchant
        // removed from the item's tags and lore.
        event.setCurrentItem(ItemBlackScroll.get().applyScroll(player, currentItem));

        // One scroll is used per application. The last one empties the cursor.
        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            event.setCursor(new ItemStack(Material.AIR));
        }

        // Needed because the slot and cursor were changed inside a cancelled click, which the
        // client would otherwise not see.
        player.updateInventory();
    }
}
