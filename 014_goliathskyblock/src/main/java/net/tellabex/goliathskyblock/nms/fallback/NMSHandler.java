package net.tellabex.goliathskyblock.nms.fallback;

import net.tellabex.goliathskyblock.nms.NMSAbstraction;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Used when no version-specific handler exists. Players see no border.
 */
public class NMSHandler implements NMSAbstraction
{

    @Override
    public void sendBorder(Player player, Location center, double size)
    {
        // No border is sent without a version-specific handler.
    }

}
