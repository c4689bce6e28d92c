/*
 * Sends one player a world border on v1_13_R2 servers. It builds a detached NMS WorldBorder and
 * sends it in an INITIALIZE packet over that player's connection. The world's own border is not
 * touched, so other players see no change.
 */
package net.tellabex.goliathskyblock.nms.v1_13_R2;

import net.minecraft.server.v1_13_R2.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_13_R2.WorldBorder;
import net.tellabex.goliathskyblock.nms.NMSAbstraction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The border handler for v1_13_R2 servers: the player's client alone is sent a border packet.
 */
public class NMSHandler implements NMSAbstraction
{

    @Override
    public void sendBorder(Player player, Location center, double size)
    {
        WorldBorder border = new WorldBorder();
        border.setCenter(center.getX(), center.getZ());
        border.setSize(size);
        border.setWarningDistance(0);
        border.setWarningTime(0);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutWorldBorder(border, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE));
    }

}
