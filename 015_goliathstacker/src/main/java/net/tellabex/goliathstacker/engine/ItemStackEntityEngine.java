package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.Engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.objects.item.ItemStackEntity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Singleton registry of item stacks. Every lookup is a linear scan of the set, matched by the item
 * entity's UUID.
 */
public class ItemStackEntityEngine extends Engine
{
    // ---------------------------------------------------------------------------------------------------
    // SINGLETON
    // ---------------------------------------------------------------------------------------------------

    private static final ItemStackEntityEngine instance = new ItemStackEntityEngine();

    public static ItemStackEntityEngine get()
    {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------------
    // GLOBAL ITEMSTACK DATA
    // these methods allow for the API to function
    // ---------------------------------------------------------------------------------------------------

    private final Set<ItemStackEntity> stacks = new HashSet<>();

    public int getStackedItems()
    {
        AtomicInteger amount = new AtomicInteger(0);

        // Sums over a copy of the set, so the loop never iterates the live registry. An empty
        // registry gives 0.
        new HashSet<>(stacks).forEach(itemStack ->
            amount.getAndAdd(itemStack.getAmount()));

        return amount.get();
    }

    public int getStacks()
    {
        return stacks.size();
    }

    // ---------------------------------------------------------------------------------------------------
    // ITEMSTACK MANAGEMENT
    // these methods used for managing engine data
    // ---------------------------------------------------------------------------------------------------

    public void addStack(ItemStackEntity itemStackEntity)
    {
        stacks.add(itemStackEntity);
    }

    public void removeStack(ItemStackEntity itemStackEntity)
    {
        stacks.remove(itemStackEntity);
    }

    public boolean isStack(Item item)
    {
        // Matches by entity UUID, not by item type. Two entities holding equal items are still two
        // separate stacks.
        return stacks.stream().anyMatch(stack -> stack.getItem().getUniqueId().equals(item.getUniqueId()));
    }

    public ItemStackEntity getStackByItem(Item item)
    {
        // Returns null when no registered stack owns this entity, so callers must check for null.
        return stacks.stream()
            // should only find a single stack entity
            .filter(stack -> stack.getItem().getUniqueId().equals(item.getUniqueId()))
            .findFirst().orElse(null);
    }

    // ---------------------------------------------------------------------------------------------------
    // ITEMSTACK QUERYING
    // these methods are used for getting data about itemstacks
    // ---------------------------------------------------------------------------------------------------

    public void getNearestStack(Location location, ItemStack itemStack, Callback<ItemStackEntity> callback)
    {
        // getNearbyEntities treats the configured distances as half-extents of a box around the
        // location. The result is copied into a list before filtering.
        List<Entity> entities = new ArrayList<>(
            location.getWorld().getNearbyEntities(
                location,
                Conf.get().stackDistanceX,
                Conf.get().stackDistanceY,
                Conf.get().stackDistanceZ)
        );

        List<ItemStackEntity> nearbyStacks = entities.stream()
            // make sure it's an item
            .filter(entity -> entity instanceof Item)
            // map to an item
            .map(entity -> (Item) entity)
            // map to an item stack item
            .map(this::getStackByItem)
            // ignore unregistered itemstacks
            .filter(Objects::nonNull)
            // items being stacked must be the same
            .filter(stack -> stack.isSimilar(itemStack))
            // sort from nearest to furthest
            .sorted((c1, c2) -> {
                // Squared distances give the same order as real distances without a square root.
                Location stackLoc1 = c1.getItem().getLocation();
                Location stackLoc2 = c2.getItem().getLocation();

                return Double.compare(stackLoc1.distanceSquared(location), stackLoc2.distanceSquared(location));
            }).collect(Collectors.toList());

        List<ItemStackEntity> toRemove = new ArrayList<>();
        ItemStackEntity itemStackEntity = null;

        for(ItemStackEntity stackEntity : nearbyStacks)
        {
            // Dead item entities are collected for removal and never chosen.
            if(stackEntity.getItem().isDead())
            {
                toRemove.add(stackEntity);
                continue;
            }

            // update our list of stacks and remove it as we go through the entities
            if(!toRemove.isEmpty())
            {
                // Removal happens on the registry, not on nearbyStacks, which this loop is
                // iterating.
                stacks.removeAll(toRemove);
                toRemove.clear();
            }

            // we cannot add anymore items to this stack
            if(stackEntity.isFull())
                continue;

            // manually check the x, y and z of the block to avoid
            // issues with the radius check
            if(itemStackEntity == null)
            {
                // Only the first live, non-full stack that passes the box test is chosen, which is
                // the nearest one. The loop still runs to the end so that later dead entries get
                // purged.
                Location stackLoc = stackEntity.getItem().getLocation();

                double xDistance = Math.abs(stackLoc.getX() - location.getX());
                double yDistance = Math.abs(stackLoc.getY() - location.getY());
                double zDistance = Math.abs(stackLoc.getZ() - location.getZ());

                // The comparison is strict. A stack exactly stackDistanceX away on x is rejected
                // here even if getNearbyEntities returned it.
                if(xDistance < Conf.get().stackDistanceX &&
                    yDistance < Conf.get().stackDistanceY &&
                    zDistance < Conf.get().stackDistanceZ)
                {
                    itemStackEntity = stackEntity;
                }
            }
        }

        // update our list of stacks and remove it as we go through the entities
        if(!toRemove.isEmpty())
        {
            // Flushes dead stacks found after the last live one. The callback then gets the chosen
            // stack, or null if none qualified.
            stacks.removeAll(toRemove);
            toRemove.clear();
        }

        // fire our callback
        callback.call(itemStackEntity);
    }

    // ---------------------------------------------------------------------------------------------------
    // DELETION
    // these methods are used for removing all item stacks
    // ---------------------------------------------------------------------------------------------------

    public int destroy()
    {
        // An empty registry returns 0 without touching any stack.
        if(stacks.isEmpty()) return 0;

        int amount = stacks.size();

        // The count is taken before clear(), so it reports how many stacks were destroyed.
        stacks.forEach(stack -> stack.destroy(false));
        stacks.clear();

        return amount;
    }

    public int destroy(World world)
    {
        if(stacks.isEmpty()) return 0;
        // A null world means every world.
        if(world == null) return destroy();

        // Only stacks whose item entity is in the given world are counted, destroyed and unregistered.
        List<ItemStackEntity> stacksToRemove = stacks.stream()
            .filter(stack -> stack.getItem().getWorld().equals(world))
            .collect(Collectors.toList());

        int amount = stacksToRemove.size();
        stacksToRemove.forEach(stack -> stack.destroy(false));

        stacks.removeAll(stacksToRemove);
        stacksToRemove.clear();

        return amount;
    }
}
