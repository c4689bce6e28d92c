/*
 * Applies success dust to an enchant book when a player clicks a book slot while holding the dust
 * on the cursor. The click is cancelled, and the dust's rate is added to the book's success rate,
 * clamped to 0 to 100. One dust is consumed, and the updated book replaces the clicked item. A
 * particle effect and a message follow.
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemSuccessDust;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SuccessDustEngine extends Engine
{
    private static SuccessDustEngine instance = new SuccessDustEngine();

    public static SuccessDustEngine get()
    {
        return instance;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event)
    {
        // Both the clicked slot and the cursor must hold something, so clicks with an empty cursor
        // or on an empty slot are ignored.
        if (InventoryUtil.isNothing(event.getCurrentItem()) || InventoryUtil.isNothing(event.getCursor())) return;
        if (MUtil.isntPlayer(event.getWhoClicked())) return;
        Player player = (Player) event.getWhoClicked();

        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        // Skip if the set of items are not Success Dust and a Book
        if (!ItemSuccessDust.get().isSimilar(cursor)) return;
        if (!ItemEnchantBook.get().isSimilar(currentItem)) return;

        // The cancel comes before the 100% check, so clicking dust onto a full book does nothing
        // and keeps the dust.
        event.setCancelled(true);

        EnchantBookWrapper enchantBookWrapper = ItemEnchantBook.get().getEnchantBookWrapper(currentItem);

        int bookSuccess = enchantBookWrapper.getSuccessRate();
        // A book at 100 or more returns here without using up any dust.
        if (bookSuccess >= 100) return;

        int dustSuccess = ItemSuccessDust.get().getSuccessRate(cursor);
        // Example: book 95 plus dust 10 gives 105, which is clamped to 100, yet the whole dust is
        // still consumed. The lower clamp catches a negative total.
        int newSuccess = bookSuccess + dustSuccess;
        if (newSuccess > 100) newSuccess = 100;
        if (newSuccess < 0) newSuccess = 0;

        //noinspection deprecation
        if (cursor.getAmount() > 1) cursor.setAmount(cursor.getAmount() - 1);
        else event.setCursor(new ItemStack(Material.AIR));

        // The click is cancelled, so the book only changes because updateItem builds a new item
        // from the wrapper and setCurrentItem puts it in the slot.
        enchantBookWrapper.setSuccessRate(newSuccess);
        event.setCurrentItem(ItemEnchantBook.get().updateItem(currentItem, enchantBookWrapper));

        player.spigot().playEffect(player.getLocation().clone().add(0, 1, 0),
                Effect.VILLAGER_THUNDERCLOUD, 0, 0, 0.5F, 0.5F, 0.5F, 1, 128, 8);
        // {chance} is filled with the dust's rate, as the destroy dust message is.
        MixinMessage.get().msgOne(player, Txt.colorizeAndReplace(Conf.get().msgIncreasedSuccess, "{chance}", NumberUtil.format(dustSuccess)));
    }
}
