/*
 * Turns a right-clicked mystery dust into a random reward. The handler removes one dust from the
 * hand and plays a particle effect. It sends the evolving message, then rolls to choose destroy
 * dust or success dust, each with a random percentage, or the configured failed dust item. It
 * sends the matching message and gives the chosen item to the player. A single shared instance is
 * exposed through get().
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemMysteryDust;
import net.tellabex.goliathenchants.item.ItemSuccessDust;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MysteryDustEngine extends Engine
{
    private static MysteryDustEngine instance = new MysteryDustEngine();

    public static MysteryDustEngine get()
    {
        return instance;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event)
    {
        // Only right clicks on air or on a block go on; left clicks and physical actions leave the
        // event untouched.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack itemStack = event.getItem();
        if (InventoryUtil.isNothing(itemStack)) return;
        if (!ItemMysteryDust.get().isSimilar(itemStack)) return;

        // Cancelling the event and denying use of the hand item stops the dust's normal
        // right-click use from also happening.
        event.setCancelled(true);
        event.setUseItemInHand(Event.Result.DENY);
        Player player = event.getPlayer();
        // The dust is removed before the roll, so every right click costs one dust whatever the
        // outcome.
        InventoryUtil.removeSingleItemInHand(player, itemStack);

        player.spigot().playEffect(player.getLocation().clone().add(0, 1, 0),
                Effect.SNOWBALL_BREAK, 0, 0, 0.5F, 0.5F, 0.5F, 1, 128, 8);
        MixinMessage.get().msgOne(player, Conf.get().msgEvolvingDust);

        ItemStack itemStackToDrop;

        // random is 1 to 100, so 1 to 32 (32%) gives destroy dust, 33 to 65 (33%) gives success
        // dust, and 66 to 100 (35%) gives failed dust.
        int random = ThreadLocalRandom.current().nextInt(100) + 1;
        if (random < 33)
        {
            // nextInt(max) + 1 gives 1 to max, so the default of 10 gives 1 to 10; nextInt throws
            // if the configured maximum is zero or negative.
            int randomPercent = ThreadLocalRandom.current().nextInt(Conf.get().maxDestroyDustChance) + 1;
            itemStackToDrop = ItemDestroyDust.get().getCustomItem(1, randomPercent);
            MixinMessage.get().msgOne(player, Txt.colorizeAndReplace(Conf.get().msgDestroyDust, "{chance}", NumberUtil.format(randomPercent)));
        } else if (random < 66) {
            int randomPercent = ThreadLocalRandom.current().nextInt(Conf.get().maxSuccessDustChance) + 1;
            itemStackToDrop = ItemSuccessDust.get().getCustomItem(1, randomPercent);
            MixinMessage.get().msgOne(player, Txt.colorizeAndReplace(Conf.get().msgSuccessDust, "{chance}", NumberUtil.format(randomPercent)));
        } else {
            itemStackToDrop = ItemConf.get().failedDustItem.toItemStack();
            MixinMessage.get().msgOne(player, Conf.get().msgFailedDust);
        }

        InventoryUtil.giveItemStack(player, itemStackToDrop);
    }
}
