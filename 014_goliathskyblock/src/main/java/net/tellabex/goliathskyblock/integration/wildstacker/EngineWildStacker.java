/*
 * Turns a picked-up WildStacker stack of a valued drop into island value instead of inventory
 * items. The per-item value from ValueBlocksConf is multiplied by the stack size and credited both
 * to the player's island and to IslandValueCollectTask. Then the item entity and its stack record
 * are removed.
 */
package net.tellabex.goliathskyblock.integration.wildstacker;

import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.bgsoftware.wildstacker.api.objects.StackedItem;
import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.tasks.IslandValueCollectTask;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class EngineWildStacker extends Engine
{

    private static EngineWildStacker i = new EngineWildStacker();

    public static EngineWildStacker get()
    {
        return i;
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPickup(PlayerPickupItemEvent event)
    {
        if (!ValueBlocksConf.get().enabled) return;

        Item item = event.getItem();
        StackedItem stackedItem = WildStackerAPI.getStackedItem(item);
        Player player = event.getPlayer();

        // Items that WildStacker does not track give null here, so ordinary pickups go ahead
        // untouched.
        if (stackedItem == null) return;
        if (player == null) return;

        int amount = stackedItem.getStackAmount();
        ItemStack stack = stackedItem.getItemStack();
        Integer value = ValueBlocksConf.get().getDropValue(stack);
        // A null value means the drop has no configured worth, so the pickup is left alone.
        if (value == null) return;

        // The event is cancelled before the island check. A player without an island gets the
        // message and picks nothing up, and the stack stays on the ground.
        event.setCancelled(true);
        APlayer uplayer = APlayer.get(player);
        if (!uplayer.hasIsland())
        {
            MixinMessage.get().msgOne(player, LangConf.get().msgLevelNotInIsland);
        } else
        {
            Island island = uplayer.getIsland();
            // This is the whole stack's worth: a value of 5 with a stack of 64 credits 320.
            int ammount = value * amount;
            island.addExtraValue(ammount);
            IslandValueCollectTask.get().addValueCollected(player.getUniqueId(), ammount);
            item.remove();
            stackedItem.remove();
        }
    }

}
