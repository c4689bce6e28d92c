package com.bgsoftware.superiorskyblock.api.wrappers;

import java.util.UUID;

/**
 * Stand-in for SuperiorSkyblock2's SuperiorPlayer: a player known to the plug-in, by UUID.
 */
public class SuperiorPlayer {
    private final UUID uuid;

    public SuperiorPlayer(UUID uuid) { this.uuid = uuid; }

    public UUID getUniqueId() { return uuid; }
}
