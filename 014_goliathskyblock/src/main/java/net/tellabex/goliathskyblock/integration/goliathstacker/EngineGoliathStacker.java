/*
 * Links the stacker plugin's stacked mobs and items to island value. A player's kill of a stack
 * credits the killer's island with the number of mobs killed and recomputes its level. Drops from
 * such kills gain an extra item chosen by the island's level for that entity type. Picking up a
 * stacked item that has a configured value turns it into island value instead of inventory items.
 * Every handler does nothing while value tracking is off in ValueBlocksConf.
 */
package net.tellabex.goliathskyblock.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.tasks.IslandValueCollectTask;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathstacker.event.ItemStackPickupEvent;
import net.tellabex.goliathstacker.objects.item.ItemStackEntity;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.ItemStack;

public class EngineGoliathStacker extends Engine
{
    private static final EngineGoliathStacker instance = new EngineGoliathStacker();

    public static EngineGoliathStacker get()
    {
        return instance;
    }

    /**
     * Observes only uncancelled deaths, after the handlers at other priorities.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDeath(EntityStackDeathEvent event)
    {
        Entity entity = event.getLivingEntity();

        if ((!ValueBlocksConf.get().enabled)) return;
        // Deaths from any other cause give no credit.
        if ((!(event.getDeathReason() == EntityStackDeathEvent.DeathReason.PLAYER_KILLED))) return;

        Player player = event.getKiller();
        // The whole stack counts, so killing 10 stacked mobs at once credits 10.
        int amount = event.getMobsKilled();
        APlayer aPlayer = APlayer.get(player);
        if ((!aPlayer.hasIsland())) return;

        Island island = aPlayer.getIsland();
        island.addIfFocusedEntity(entity.getType(), amount);

        island.recalculateLevel();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDrop(EntityStackDropItemsEvent event)
    {
        LivingEntity entity = event.getLivingEntity();

        if ((!ValueBlocksConf.get().enabled)) return;
        if ((!(event.getDeathReason() == EntityStackDeathEvent.DeathReason.PLAYER_KILLED))) return;

        Player player = entity.getKiller();
        if (player == null) return;
        APlayer aPlayer = APlayer.get(player);
        if ((!aPlayer.hasIsland())) return;

        Island island = aPlayer.getIsland();

        Integer level = island.getEntityLevel(entity.getType());
        // If no level is recorded for this entity type, there is no bonus drop.
        if (level == null) return;

        ItemStack itemStack = ValueBlocksConf.get().getDropItem(level);

        // The drop comes from the island's level for the type, and AIR means that level gives
        // nothing.
        if (itemStack.getType() == Material.AIR) return;

        // For example, a drop of 2 with a multiplier of 3 becomes 6 items.
        itemStack.setAmount(itemStack.getAmount() * ValueBlocksConf.get().entityTypeMultiplier);

        entity.getWorld().dropItemNaturally(entity.getLocation(), itemStack);
    }

    /**
     * Handles pickup interaction with corresponding item stacks
     *
     * @param event The event
     */
    @EventHandler
    public void onPickup(ItemStackPickupEvent event)
    {
        if (!ValueBlocksConf.get().enabled) return;
        Item item = event.getItem();
        ItemStack itemStack = event.getItemStack();
        Player player = event.getPlayer();

        // A null value means the item has no configured worth.
        Integer value = ValueBlocksConf.get().getDropValue(itemStack);
        ItemStackEntity itemStackEntity = ItemStackEntityEngine.get().getStackByItem(item);

        // These checks all run before cancelling, so an item that fails any of them is picked up
        // as usual.
        if (itemStackEntity == null) return;
        if (value == null) return;
        if (player == null) return;

        // The pickup is cancelled so the items become island value instead of going into the
        // inventory.
        event.setCancelled(true);

        APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasIsland())
        {
            // The pickup stays cancelled and the item stays on the ground; the player only gets a
            // message.
            MixinMessage.get().msgOne(player, LangConf.get().msgLevelNotInIsland);
            return;
        }

        Island island = aPlayer.getIsland();

        // Value per item times stack size, so a value of 5 on a stack of 64 gives 320.
        int totalValue = value * itemStackEntity.getAmount();

        island.addExtraValue(totalValue);
        // The amount is added to the island and also recorded for the player in the collect task.
        IslandValueCollectTask.get().addValueCollected(player.getUniqueId(), totalValue);

        // The item is removed only after its value has been credited.
        item.remove();
    }
}
