/*
 * Bukkit event carrying a newly created island, the player and the SchematicHandler passed in at
 * construction. All three are final and exposed read-only. Its static HandlerList serves both
 * getHandlers and getHandlerList, so every instance of this event shares one listener list.
 */
package net.tellabex.goliathskyblock.events;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.events.base.IslandEvent;
import net.tellabex.goliathskyblock.handler.SchematicHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class IslandNewEvent extends IslandEvent
{

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final SchematicHandler schematic;
    private final Player player;

    public IslandNewEvent(Player player, SchematicHandler schematic, Island island)
    {
        super(island);
        this.player = player;
        this.schematic = schematic;
    }

    public Player getPlayer()
    {
        return player;
    }

    public SchematicHandler getSchematic() { return schematic; }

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
