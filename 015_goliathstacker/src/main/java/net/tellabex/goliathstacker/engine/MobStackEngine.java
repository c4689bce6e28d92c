/*
 * Keeps the shared in-memory registry of live mob stacks, reached through get(). Other code fills
 * it with addStack and empties it with removeFromStack or the destroy methods. Lookups match a
 * living entity to its stack by unique id. getNearestStack combines a world box query with those
 * lookups to pick the closest non-full stack of one entity type, and drops stacks whose entity has
 * died as it goes.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.objects.entity.MobStack;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class MobStackEngine extends Engine
{
    private static final MobStackEngine instance = new MobStackEngine();
    public static MobStackEngine get() { return instance; }

    /**
     * The lookups below do not use the set's hashing; they scan every stack for a matching entity
     * unique id.
     */
    private final Set<MobStack> stacks = new HashSet<>();

    public int getStackedMobs()
    {
        AtomicInteger i = new AtomicInteger(0);
        // Iterates over a copy, so stacks added or removed during the sum do not affect the loop.
        // Stacks of 3 and 5 give 8.
        new HashSet<>(this.stacks).forEach(stack -> i.getAndAdd(stack.getAmount()));
        return i.get();
    }

    public int getStacks()
    {
        return this.stacks.size();
    }

    public void addStack(MobStack mobStack)
    {
        this.stacks.add(mobStack);
    }

    public void removeFromStack(MobStack stack)
    {
        this.stacks.remove(stack);
    }

    public boolean isStack(LivingEntity livingEntity)
    {
        // Compares unique ids, so any entity object with the stacked entity's id counts as a
        // match.
        return this.stacks
                .stream()
                .anyMatch(customStack -> customStack.getLivingEntity().getUniqueId().equals(livingEntity.getUniqueId()));
    }

    public MobStack getStackByLivingEntity(LivingEntity livingEntity)
    {
        // Returns null when no stack holds the entity.
        return this.stacks
                .stream()
                .filter(customStack -> customStack.getLivingEntity().getUniqueId().equals(livingEntity.getUniqueId()))
                .findFirst()
                .orElse(null);
    }

    public MobStack getNearestStack(Location location, EntityType entityType)
    {
        // The box is centred on the location and reaches stackDistance blocks out on each axis;
        // the result is copied into a list before streaming.
        List<Entity> entities = new ArrayList<>(location
                .getWorld()
                .getNearbyEntities(
                        location,
                        Conf.get().stackDistanceX,
                        Conf.get().stackDistanceY,
                        Conf.get().stackDistanceZ)
        );

        // Keeps only tracked stacks of the requested type, nearest first by squared distance.
        // isStack runs before getStackByLivingEntity, so the map never yields null.
        List<MobStack> nearbyStacks = entities
                .stream()
                .filter(entity -> entity instanceof LivingEntity)
                .map(entity -> (LivingEntity) entity)
                .filter(this::isStack)
                .map(this::getStackByLivingEntity)
                .filter(customStack -> customStack.getLivingEntity().getType() == entityType)
                .sorted((c1, c2) -> {
                    Location stackLoc1 = c1.getLivingEntity().getLocation();
                    Location stackLoc2 = c2.getLivingEntity().getLocation();
                    return Double.compare(
                            stackLoc1.distanceSquared(location),
                            stackLoc2.distanceSquared(location)
                    );
                })
                .collect(Collectors.toList());

        List<MobStack> toRemove = new ArrayList<>();
        MobStack closestStack = null;

        // Walks in distance order. Dead stacks are collected and dropped from the registry as soon
        // as a live stack follows. The first live, non-full stack inside the bounds becomes the
        // result, and later passes only keep pruning.
        for (MobStack customStack : nearbyStacks)
        {
            if (customStack.getLivingEntity().isDead())
            {
                toRemove.add(customStack);
                continue;
            }

            if (!toRemove.isEmpty())
            {
                this.stacks.removeAll(toRemove);
                toRemove.clear();
            }

            if (customStack.isFull() || closestStack != null)
                continue;

            Location stackLoc = customStack.getLivingEntity().getLocation();

            double xDistance = Math.abs(stackLoc.getX() - location.getX());
            double yDistance = Math.abs(stackLoc.getY() - location.getY());
            double zDistance = Math.abs(stackLoc.getZ() - location.getZ());

            // The bounds are exclusive: with stackDistanceX 5, a stack exactly 5 blocks away on X
            // is skipped even though the box query returned it.
            if (xDistance >= Conf.get().stackDistanceX || yDistance >= Conf.get().stackDistanceY || zDistance >= Conf.get().stackDistanceZ)
                continue;

            closestStack = customStack;
        }

        // Drops dead stacks at the tail of the sorted list, which no later live stack flushed.
        if (!toRemove.isEmpty())
        {
            this.stacks.removeAll(toRemove);
            toRemove.clear();
        }

        return closestStack;
    }

    public int destroy()
    {
        if (this.stacks.isEmpty())
            return 0;

        int amount = this.stacks.size();

        this.stacks.forEach(mobStack -> mobStack.destroy(false));
        this.stacks.clear();

        return amount;
    }

    public int destroy(World world)
    {
        if (this.stacks.isEmpty())
            return 0;

        // A null world falls back to destroying the stacks of every world.
        if (world == null)
            return this.destroy();

        // Stacks in this world are only removed from the registry; their destroy method is not
        // called, unlike in destroyAndDelete.
        List<MobStack> stacks = this.stacks.stream().filter(mobStack -> mobStack.getLivingEntity().getWorld().equals(world)).collect(Collectors.toList());

        int amount = stacks.size();
        this.stacks.removeAll(stacks);
        stacks.clear();

        return amount;
    }

    public int destroyAndDelete(World world)
    {
        if (this.stacks.isEmpty())
            return 0;

        if (world == null)
            return this.destroy();

        List<MobStack> stacks = this.stacks.stream().filter(mobStack -> mobStack.getLivingEntity().getWorld().equals(world)).collect(Collectors.toList());

        int amount = stacks.size();
        stacks.forEach(mobStack -> mobStack.destroy(false));
        this.stacks.removeAll(stacks);
        stacks.clear();

        return amount;
    }

}
