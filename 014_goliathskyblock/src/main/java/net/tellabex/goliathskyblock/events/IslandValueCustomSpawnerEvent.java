/*
 * Event carrying an island, a CreatureSpawner, a spawner type string and a value. The value is the
 * only field that is not final, so listeners can replace it through setValue, while the spawner
 * and type stay as constructed. A single static HandlerList serves getHandlers and getHandlerList.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.event.HandlerList;

public class IslandValueCustomSpawnerEvent extends IslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final CreatureSpawner creatureSpawner;
    private final String spawnerType;

    private long value;

    public IslandValueCustomSpawnerEvent(Island island, CreatureSpawner creatureSpawner, String spawnerType, long value)
    {
        super(island);
        this.creatureSpawner = creatureSpawner;
        this.spawnerType = spawnerType;
        this.value = value;
    }

    public CreatureSpawner getCreatureSpawner()
    {
        return creatureSpawner;
    }

    public String getSpawnerType()
    {
        return spawnerType;
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        this.value = value;
    }

    @Override
    public HandlerList getHandlers()
    {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList()
    {
        return HANDLER_LIST;
    }
}
