/*
 * Fixed record pairing an OfflinePlayer with a reaction count and a position number. All three
 * fields are final and are set only in the constructor, and the class has no setters.
 */
package net.tellabex.goliathreactions.entity.wrapper;

import org.bukkit.OfflinePlayer;

public class ReactionPositionWrapper {

    private final OfflinePlayer offlinePlayer;
    private final long reactions;
    private final int position;

    public ReactionPositionWrapper(OfflinePlayer offlinePlayer, long reactions, int position) {
        this.offlinePlayer = offlinePlayer;
        this.reactions = reactions;
        this.position = position;
    }

    public OfflinePlayer getOfflinePlayer() {
        return this.offlinePlayer;
    }

    public long getReactions() {
        return this.reactions;
    }

    public int getPosition() {
        return this.position;
    }
}
