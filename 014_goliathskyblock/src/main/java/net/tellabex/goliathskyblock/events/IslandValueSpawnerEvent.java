/*
 * Event carrying an island, a CreatureSpawner and a value. The value is the only field that is not
 * final, so listeners can replace it through setValue, while the spawner stays as constructed. A
 * single static HandlerList serves both getHandlers and getHandlerList.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.event.HandlerList;

public class IslandValueSpawnerEvent extends IslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final CreatureSpawner creatureSpawner;

    private long value;

    public IslandValueSpawnerEvent(Island island, CreatureSpawner creatureSpawner, long value)
    {
        super(island);
        this.creatureSpawner = creatureSpawner;
        this.value = value;
    }

    public CreatureSpawner getCreatureSpawner()
    {
        return creatureSpawner;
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
