/*
 * Applies an enchant book held on the cursor to the clicked item. After checking that the book's
 * enchantment fits the item and is not already on it, it rolls the book's success rate. On failure
 * it rolls the destroy rate: a white scroll on the item absorbs the loss by being removed, and
 * otherwise the item is deleted. One book is used up on every roll outcome, but not when the item
 * is rejected.
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemWhiteScroll;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class EnchantBookEngine extends Engine {

    private static EnchantBookEngine instance = new EnchantBookEngine();

    public static EnchantBookEngine get() {
        return instance;
    }

    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        if (InventoryUtil.isNothing(event.getCurrentItem())) return;
        if (InventoryUtil.isNothing(event.getCursor())) return;
        if (MUtil.isntPlayer(event.getWhoClicked())) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (!ItemEnchantBook.get().isSimilar(cursor)) return;

        EnchantBookWrapper enchantBookWrapper = ItemEnchantBook.get().getEnchantBookWrapper(cursor);

        CustomEnchantment customEnchantment = enchantBookWrapper.getEnchantment();
        int level = enchantBookWrapper.getLevel();

        // Cancelling early stops the book from being placed into the slot, even when the checks
        // below return.
        event.setCancelled(true);

        if (!customEnchantment.canEnchantItem(currentItem)) return;
        if (customEnchantment.hasEnchantment(currentItem)) {
            player.sendMessage(Txt.colorize(Conf.get().msgAlreadyHasEnchant));
            return;
        }

        int successRate = enchantBookWrapper.getSuccessRate();
        int destroyRate = enchantBookWrapper.getDestroyRate();

        // Read before any change to the item, so the branch below sees the protection the item had
        // when it was clicked.
        boolean isProtected = ItemWhiteScroll.get().isProtected(currentItem);

        if (canExecute(successRate)) {
            event.setCurrentItem(customEnchantment.addToItem(currentItem, level));
            MixinMessage.get().msgOne(player, Conf.get().msgEnchantAdded, customEnchantment.getName(), NumberUtil.format(level));
        } else {
            // The two rolls are independent: with success 60 and destroy 50, an unprotected item
            // is lost about 0.4 × 0.5 = 20% of the time.
            if (canExecute(destroyRate)) {
                if (isProtected) {
                    MixinMessage.get().msgOne(player, Conf.get().msgEnchantFailedProtected);
                    ItemWhiteScroll.get().removeProtection(currentItem);
                } else {
                    MixinMessage.get().msgOne(player, Conf.get().msgEnchantFailedNoProtection);
                    player.spigot().playEffect(player.getLocation(), Effect.LAVA_POP, 0, 0, 0, 0, 0, 1, 32, 8);
                    event.setCurrentItem(new ItemStack(Material.AIR));
                }
            } else {
                MixinMessage.get().msgOne(player, Conf.get().msgEnchantFailedNoDestroy);
            }
        }

        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            event.setCursor(new ItemStack(Material.AIR));
        }

        player.updateInventory();
    }

    /**
     * Takes rate as a percentage. Int arguments widen to double, so rate / 100 is not integer
     * division. Rate 30 passes when nextDouble() is at most 0.3, and 100 always passes because
     * nextDouble() is below 1.
     */
    private boolean canExecute(double rate) {
        if (rate <= 0) return false;

        return ThreadLocalRandom.current().nextDouble() <= rate / 100;
    }
}
