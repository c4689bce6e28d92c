/*
 * Builds queued islands one at a time. Requests are added as IslandStorage entries in arrival
 * order, and each invoke, spaced by a configured delay, takes the oldest. If that request's leader
 * is online, it asks GridEngine for a new island, whose callback messages the leader with the wait
 * time, teleports them home and clears the creating flag so the next request can start.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.handler.SchematicHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class IslandCreateTask extends ModuloRepeatTask
{

    private static final IslandCreateTask instance = new IslandCreateTask();

    public static IslandCreateTask get()
    {
        return instance;
    }

    private final List<IslandStorage> islandStorages = new ArrayList<>();
    /**
     * True from when a request is taken until GridEngine's callback runs; while it is set, invoke
     * takes nothing new.
     */
    private boolean creating = false;

    @Override
    public long getDelayMillis()
    {
        return Conf.get().delayBetweenIslandCreationTask;
    }

    @Override
    public void invoke(long now)
    {
        if (isCreating() || islandStorages.isEmpty()) return;
        creating = true;
        Iterator<IslandStorage> iterator = islandStorages.iterator();
        // Removed from the queue before the online check, so a request whose leader is offline is
        // discarded, not retried.
        IslandStorage islandStorage = iterator.next();
        iterator.remove();
        UUID uuid = islandStorage.getLeader();
        Player player = Bukkit.getPlayer(uuid);
        if (player == null)
        {
            creating = false;
            return;
        }

        // create
        GridEngine.get().newIsland(player, islandStorage.getSchematic(), islandStorage.getName(), island -> {
            // send msg
            MixinMessage.get().msgOne(player, LangConf.get().msgCreatedIsland, NumberUtil.format(System.currentTimeMillis() - islandStorage.getAddedMs()));

            // teleport
            GridEngine.get().homeTeleport(player, island);

            // done
            creating = false;
        });
    }

    public int getNextPosition()
    {
        // The position a request added now would take: with two queued it returns 3; the one being
        // built is not counted.
        return islandStorages.size() + 1;
    }

    public boolean isCreating()
    {
        return creating;
    }

    public boolean isNameTaken(String name) {
        // Case-insensitive, and checks only requests still queued, not the one currently being
        // created.
        return islandStorages.stream().anyMatch(islandStorage -> islandStorage.getName().equalsIgnoreCase(name));
    }

    public boolean isPendingCreation(UUID uuid)
    {
        return islandStorages.stream().anyMatch(islandStorage -> islandStorage.getLeader().equals(uuid));
    }

    public void addIslandStorage(IslandStorage islandStorage)
    {
        islandStorages.add(islandStorage);
    }

    public static class IslandStorage
    {

        /**
         * Set when the request is built, so the creation message reports milliseconds from
         * queueing to completion.
         */
        private final long addedMs = System.currentTimeMillis();
        private final SchematicHandler schematic;
        private final String name;
        private final UUID leader;

        public IslandStorage(String name, UUID leader, SchematicHandler schematic)
        {
            this.name = name;
            this.leader = leader;
            this.schematic = schematic;
        }

        public String getName()
        {
            return name;
        }

        public UUID getLeader()
        {
            return leader;
        }

        public SchematicHandler getSchematic()
        {
            return schematic;
        }

        public long getAddedMs()
        {
            return addedMs;
        }

    }

}
