package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;

import java.util.Arrays;
import java.util.Objects;

import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.event.ItemStackPickupEvent;
import net.tellabex.goliathstacker.event.ItemStackSpawnEvent;
import net.tellabex.goliathstacker.event.PreItemStackSpawnEvent;
import net.tellabex.goliathstacker.objects.item.ItemStackEntity;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listeners that protect stacked item entities and route spawns and pickups through the stack's
 * stored count.
 */
public class MiscItemStackEntityEngine extends Engine
{
    // ---------------------------------------------------------------------------------------------------
    // SINGLETON
    // ---------------------------------------------------------------------------------------------------

    private static final MiscItemStackEntityEngine instance = new MiscItemStackEntityEngine();

    public static MiscItemStackEntityEngine get()
    {
        return instance;
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event)
    {
        Entity entity = event.getEntity();

        if(!(entity instanceof Item))
            return;

        Item item = (Item) entity;
        // Runs at LOWEST so that later listeners with ignoreCancelled skip damage to stacked
        // items. Dead items and unregistered items are left alone.
        ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem(item);

        if(item.isDead()) return;
        if(stack == null) return;

        // cancel damage on the item if it's a stack
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onCombust(EntityCombustEvent event)
    {
        Entity entity = event.getEntity();

        if(!(entity instanceof Item))
            return;

        Item item = (Item) entity;
        ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem(item);

        // Only registered stacks are protected from burning. Ordinary items may still combust.
        if(stack == null) return;

        // cancel combusting on the item if it's a stack
        event.setCancelled(true);
    }

    // ---------------------------------------------------------------------------------------------------
    // ITEMSPAWNEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onSpawn(ItemSpawnEvent event)
    {
        Item item = event.getEntity();
        ItemStack itemStack = item.getItemStack();

        // get the initial spawn amount
        int amount = itemStack.getAmount();

        // make sure it's not blacklisted
        if(Conf.get().blacklistedItemStacks.contains(itemStack.getType()))
            return;
        if(Conf.get().blacklistedWorlds.contains(item.getWorld().getName()))
            return;

        // make sure it's not already an itemstack
        if(item.hasMetadata("itemstack"))
            return;

        // set it to 1 as we control how many items appear in the actual stack: the entity itself
        // always holds one item, and the real count goes to the stack. For example, a drop of 16
        // becomes an entity with 1 and spawnAmount 16.
        itemStack.setAmount(1);

        // update our item with the singular stack
        item.setItemStack(itemStack);

        // Runs at HIGHEST, so the spawn event may be cancelled here if the drop merges into an
        // existing stack.
        handleAdditionToStack(item, itemStack, amount, event);
    }

    // ---------------------------------------------------------------------------------------------------
    // CHUNKUNLOADEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onChunkUnload(ChunkUnloadEvent event)
    {
        // Runs at MONITOR. Checking the metadata first avoids a registry scan for ordinary items.
        final Chunk chunk = event.getChunk();

        Arrays.stream(chunk.getEntities())
            // make sure it's an item
            .filter(entity -> entity instanceof Item)
            // map it to an item entity
            .map(entity -> (Item) entity)
            // filter out non-stacks
            .filter(item -> item.hasMetadata("itemstack"))
            // map it to a stack
            .map(item -> ItemStackEntityEngine.get().getStackByItem(item))
            // filter out anyone who has no stack
            .filter(Objects::nonNull)
            // destroy them
            .forEach(ItemStackEntity::destroy);
    }

    // ---------------------------------------------------------------------------------------------------
    // PLAYERPICKUPITEMEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onPickup(PlayerPickupItemEvent event)
    {
        // Vanilla pickup is always cancelled once a stack is found. Items are added by hand
        // instead.
        Player player = event.getPlayer();
        Item item = event.getItem();
        ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem(item);

        // not a stack
        if(stack == null)
            return;

        // grab item stack info
        ItemStack itemStack = stack.getStoredItem().clone();
        int maxSizePerStack = itemStack.getMaxStackSize();
        // Room is capped at 36 * 64 = 2304, which is 36 slots of 64.
        int freeSpace = InventoryUtil.roomLeft(player.getInventory(), itemStack, 36 * 64);
        // For example, room 100 with a stack of 250 picks up 100 and leaves 150 in the stack.
        int amountPickedUp = Math.min(freeSpace, stack.getAmount());

        // call the pickup event
        ItemStackPickupEvent pickupEvent = new ItemStackPickupEvent(player, item, amountPickedUp);
        // If a listener cancels the pickup, the 60-tick pickup delay stops this being retried on
        // every tick.
        if(!EventUtil.callEvent(pickupEvent))
        {
            event.setCancelled(true);
            item.setPickupDelay(60);

            return;
        }

        // Listeners may change the amount, and the changed value is used without re-checking the
        // room.
        amountPickedUp = pickupEvent.getAmountPickedUp();

        // store how many items we've picked up
        int remaining = amountPickedUp;

        // Adds the amount in chunks no larger than the item's max stack size. For example, 150 of
        // a 64-max item is added as 64, 64 and 22.
        while(remaining > 0)
        {
            // clone the item stack
            ItemStack cloned = itemStack.clone();

            // either use the remaining amount or the max stack size
            // depending on which is smaller
            int amountToAdd = Math.min(remaining, maxSizePerStack);
            cloned.setAmount(amountToAdd);

            // subtract the amount added
            remaining -= amountToAdd;

            // add items
            player.getInventory().addItem(cloned);
        }

        // The stack loses exactly the amount that was added to the inventory.
        stack.removeFromStack(amountPickedUp);
        event.setCancelled(true);

        // sound effect
        player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 10, -3);
    }

    /**
     * Same flow as the player pickup, for non-player inventories. The pickup event gets a null
     * player, and this listener runs at LOWEST.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPickup(InventoryPickupItemEvent event)
    {
        Item item = event.getItem();
        ItemStackEntity stack = ItemStackEntityEngine.get().getStackByItem(item);

        // not a stack
        if(stack == null)
            return;

        // grab item stack info
        ItemStack itemStack = stack.getStoredItem().clone();
        int maxSizePerStack = itemStack.getMaxStackSize();
        // This overload also takes the inventory type into account.
        int freeSpace = InventoryUtil.roomLeft(
            event.getInventory(),
            event.getInventory().getType(),
            itemStack,
            36 * 64
        );
        int amountPickedUp = Math.min(freeSpace, stack.getAmount());

        // call the pickup event
        ItemStackPickupEvent pickupEvent = new ItemStackPickupEvent(null, item, amountPickedUp);
        if(!EventUtil.callEvent(pickupEvent))
        {
            event.setCancelled(true);
            item.setPickupDelay(60);

            return;
        }

        amountPickedUp = pickupEvent.getAmountPickedUp();

        // store how many items we've picked up
        int remaining = amountPickedUp;

        while(remaining > 0)
        {
            // clone the item stack
            ItemStack cloned = itemStack.clone();

            // either use the remaining amount or the max stack size
            // depending on which is smaller
            int amountToAdd = Math.min(remaining, maxSizePerStack);
            cloned.setAmount(amountToAdd);

            // subtract the amount added
            remaining -= amountToAdd;

            // add items
            event.getInventory().addItem(cloned);
        }

        stack.removeFromStack(amountPickedUp);
        event.setCancelled(true);
    }

    // ---------------------------------------------------------------------------------------------------
    // TOOLS
    // ---------------------------------------------------------------------------------------------------

    public void handleAdditionToStack(Item item, ItemStack itemStack, int spawnAmount, Cancellable spawnEvent)
    {
        // The location is captured before the pre-spawn event. If that event is cancelled, the
        // item entity is removed and nothing is stacked.
        Location location = item.getLocation();
        PreItemStackSpawnEvent preItemStackSpawnEvent = new PreItemStackSpawnEvent(item, itemStack, spawnAmount);
        if(!EventUtil.callEvent(preItemStackSpawnEvent))
        {
            item.remove();
            return;
        }

        // getNearestStack calls the callback directly before it returns, so this lambda runs
        // synchronously.
        ItemStackEntityEngine.get().getNearestStack(location, itemStack, nearestStack ->
        {
            boolean newStack = false;
            int amountRemaining = 0;

            if(nearestStack != null)
            {
                if(nearestStack.isFull())
                {
                    // A full nearest stack is left alone. This item becomes a new stack holding
                    // the whole spawn amount.
                    nearestStack = new ItemStackEntity(item);
                    newStack = true;
                }
                else if(nearestStack.getAmount() + spawnAmount > Conf.get().itemStackLimit)
                {
                    // find out how many we have space for
                    final int remainingSpace = Conf.get().itemStackLimit - nearestStack.getAmount();
                    // Overflow example: limit 1000, existing 950, spawn 80. The existing stack
                    // gets 50, and this item starts a new stack with 30.
                    final int itemsInNewStack = spawnAmount - remainingSpace;

                    // update the nearest stack's amount to the max
                    nearestStack.addItemsToStack(remainingSpace);

                    // create a new stack
                    nearestStack = new ItemStackEntity(item);
                    amountRemaining = itemsInNewStack;
                    newStack = true;
                }
                // everything will fit nicely into the existing stack let's roll
                else spawnEvent.setCancelled(true);
            }
            else
            {
                // No similar stack is within range, so this item starts its own stack.
                nearestStack = new ItemStackEntity(item);
                newStack = true;
            }

            // When a new stack is made, the item's own entity becomes that stack. Otherwise the
            // spawn was cancelled and the amount goes onto the existing stack.
            if(newStack)
            {
                if(amountRemaining > 0)
                    nearestStack.addItemsToStack(amountRemaining);
                else
                    nearestStack.addItemsToStack(spawnAmount);
            }
            else
            {
                // Optionally the existing stack moves to where this drop appeared.
                nearestStack.addItemsToStack(spawnAmount);

                if(Conf.get().teleportItemStackToLatestDrop)
                    nearestStack.updateLocation(location);
            }

            // Always fired with the full original spawn amount, even when the amount was split
            // across two stacks.
            EventUtil.callEvent(new ItemStackSpawnEvent(item, itemStack, newStack, spawnAmount));
        });
    }
}
