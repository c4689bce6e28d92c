/*
 * Stores each player's trade state as a collection entity: whether their trade requests are
 * blocked, which is persisted, and whether they are currently in a trade, which lives only in
 * memory.
 */
package net.tellabex.goliathtrade.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import net.tellabex.goliathtrade.coll.TPlayerColl;

public class TPlayer extends SenderEntity<TPlayer> {

    /**
     * Looks the player up in the TPlayer collection by any id object the collection accepts.
     */
    public static TPlayer get(Object oid) {
        return TPlayerColl.get().get(oid);
    }

    // -------------------------------------------- //
    // FIELDS //
    // -------------------------------------------- //

    private transient boolean inTrade = false;

    /**
     * Persisted flag; when true the player's trade requests are disabled.
     */
    private boolean tradeBlocked = false;

    // -------------------------------------------- //
    // GETTERS AND SETTERS //
    // -------------------------------------------- //

    public boolean isInTrade() {
        // Marked transient, so it is not stored and resets to false when the entity is loaded
        // again; the trade window clears it on close.
        return inTrade;
    }

    public void setInTrade(boolean inTrade) {
        this.inTrade = inTrade;
    }

    public boolean isTradeBlocked() {
        return tradeBlocked;
    }

    public void setTradeBlocked(boolean tradeBlocked) {
        this.tradeBlocked = tradeBlocked;
        // Marks the entity as changed so the new blocked state gets saved.
        this.changed();
    }

}
