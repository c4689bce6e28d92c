/*
 * Defines a Bukkit player event that carries an island, its portal holder and a balance that
 * listeners can change; MainPortalGui fires it before paying a player, then pays and reports the
 * balance read back from it after the call.
 */
package net.elmedor.unitysellportals.event;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerCollectPortalBalanceEvent extends PlayerEvent {

    /**
     * Bukkit finds handlers through the static getHandlerList, so the instance getHandlers must
     * return this same shared list.
     */
    private final static HandlerList HANDLER_LIST = new HandlerList();

    private final IslandPortals islandPortals;
    private final Island island;
    private double portalBalance;

    public PlayerCollectPortalBalanceEvent(Player who, Island island, IslandPortals islandPortals, double portalBalance) {
        super(who);

        this.island = island;
        this.islandPortals = islandPortals;
        this.portalBalance = portalBalance;
    }

    public Island getIsland() {
        return island;
    }

    public IslandPortals getIslandPortals() {
        return islandPortals;
    }

    public double getPortalBalance() {
        return portalBalance;
    }

    /**
     * A listener's new value here is the amount MainPortalGui pays and shows in its message.
     */
    public void setPortalBalance(double portalBalance) {
        this.portalBalance = portalBalance;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
