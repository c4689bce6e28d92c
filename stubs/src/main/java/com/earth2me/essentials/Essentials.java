package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.ess3.api.IEssentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for EssentialsX's plug-in class, which parts look up by the name "Essentials": it keeps a User for each
 * player it is asked about; "/spawn <player>" sends the player to the spawn of the server's first world.
 */
public class Essentials extends JavaPlugin implements IEssentials {

    private final Map<UUID, User> users = new HashMap<>();

    @Override
    public User getUser(Player player) {
        return users.computeIfAbsent(player.getUniqueId(), id -> new User());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every command that reaches this stub is handled as /spawn, whatever its name, while
        // EssentialsX dispatches each command by its name.
        if (args.length != 1) return false;
        Player player = getServer().getPlayer(args[0]);
        if (player == null) {
            sender.sendMessage("Error: Player not found.");
            return true;
        }
        player.teleport(getServer().getWorlds().get(0).getSpawnLocation());
        return true;
    }
}
