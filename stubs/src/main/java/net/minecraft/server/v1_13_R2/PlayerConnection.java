package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's PlayerConnection: the world border a player's client holds from the border packets it
 * was sent (none until the first).
 */
public class PlayerConnection {
    private WorldBorder worldBorder;

    /**
     * Only border packets have any effect; every other packet is dropped rather than sent.
     */
    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutWorldBorder) {
            if (worldBorder == null) worldBorder = new WorldBorder();
            ((PacketPlayOutWorldBorder) packet).applyTo(worldBorder);
        }
    }

    /** The border the client shows, or null when it was sent none. */
    public WorldBorder getWorldBorder() { return worldBorder; }
}
