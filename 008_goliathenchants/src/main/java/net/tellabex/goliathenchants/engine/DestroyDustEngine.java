/*
 * Lets a player lower an enchant book's destroy rate by clicking the book with destroy dust on the
 * cursor. The click is cancelled, one dust is used up, and the book is rewritten through
 * EnchantBookWrapper and updateItem. A particle cloud then plays and a configured message names
 * the dust's rate. The shared handler is reached through get().
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class DestroyDustEngine extends Engine {

    private static DestroyDustEngine instance = new DestroyDustEngine();
    public static DestroyDustEngine get() {
        return instance;
    }

    /**
     * Declared without ignoreCancelled, so it also runs on clicks that another handler has already
     * cancelled.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (InventoryUtil.isNothing(event.getCurrentItem())) return;
        if (InventoryUtil.isNothing(event.getCursor())) return;
        if (MUtil.isntPlayer(event.getWhoClicked())) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (!ItemDestroyDust.get().isSimilar(cursor)) return;
        if (!ItemEnchantBook.get().isSimilar(currentItem)) return;

        // Cancelled before the zero check, so a book already at 0 stays in place and the dust is
        // not used.
        event.setCancelled(true);

        EnchantBookWrapper enchantBookWrapper = ItemEnchantBook.get().getEnchantBookWrapper(currentItem);
        int bookDestroy = enchantBookWrapper.getDestroyRate();

        if (bookDestroy <= 0) return;

        int dustDestroy = ItemDestroyDust.get().getDestroyRate(cursor);

        // Worked case: book 40 and dust 15 give 25; dust 60 gives -20, which is clamped to 0. The
        // upper clamp only matters if the dust rate is negative.
        int newDestroy = bookDestroy - dustDestroy;

        if (newDestroy < 0) newDestroy = 0;
        if (newDestroy > 100) newDestroy = 100;

        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            event.setCursor(new ItemStack(Material.AIR));
        }

        enchantBookWrapper.setDestroyRate(newDestroy);
        event.setCurrentItem(ItemEnchantBook.get().updateItem(currentItem, enchantBookWrapper));

        // Cloud particles centred one block above the player's feet.
        player.spigot().playEffect(
            player.getLocation().clone().add(0, 1, 0),
            Effect.VILLAGER_THUNDERCLOUD,
            0,
            0,
            0.5f,
            0.5f,
            0.5f,
            1,
            128,
            8);

        MixinMessage.get().msgOne(player, Txt.colorizeAndReplace(Conf.get().msgDecreasedDestroy, "{chance}", NumberUtil.format(dustDestroy)));

    }
}
