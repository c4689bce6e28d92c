package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_13_R2.EntityPlayer;

/**
 * Stand-in for the server's own player class: every stand-in player is one, so that casts to it hold.
 */
public class CraftPlayer extends Player {
    private final EntityPlayer handle;

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
        this.handle = new EntityPlayer(new GameProfile(uniqueId, name));
    }

    /** The server's own player entity, with the player's game profile. */
    public EntityPlayer getHandle() { return handle; }
}
