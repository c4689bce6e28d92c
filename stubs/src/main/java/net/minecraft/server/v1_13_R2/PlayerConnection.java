package net.minecraft.server.v1_13_R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the server's PlayerConnection: the packets sent to a player's client, and the world border the client
 * holds from the border packets it was sent (none until the first).
 */
public class PlayerConnection {
    private final List<Packet> sent = new ArrayList<>();
    private WorldBorder worldBorder;

    public void sendPacket(Packet packet) {
        sent.add(packet);
        if (packet instanceof PacketPlayOutWorldBorder) {
            if (worldBorder == null) worldBorder = new WorldBorder();
            ((PacketPlayOutWorldBorder) packet).applyTo(worldBorder);
        }
    }

    /** Every packet sent, oldest first. */
    public List<Packet> getSentPackets() { return sent; }

    /** The border the client shows, or null when it was sent none. */
    public WorldBorder getWorldBorder() { return worldBorder; }
}
