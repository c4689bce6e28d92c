package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for the server's own player class: every stand-in player is one, so that casts to it hold.
 */
public class CraftPlayer extends Player {

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
    }
}
