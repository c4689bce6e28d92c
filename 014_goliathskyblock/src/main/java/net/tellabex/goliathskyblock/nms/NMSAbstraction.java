/*
 * Contract for sending a player a border of a given size centred on a location.
 */
package net.tellabex.goliathskyblock.nms;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface NMSAbstraction
{
    void sendBorder(Player player, Location center, double size);
}
