package net.minecraft.server.v1_13_R2;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the server's own player entity: its game profile and its connection.
 */
public class EntityPlayer {
    private final GameProfile profile;
    public final PlayerConnection playerConnection = new PlayerConnection();

    public EntityPlayer(GameProfile profile) { this.profile = profile; }

    public GameProfile getProfile() { return profile; }
}
