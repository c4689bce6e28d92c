package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.ess3.api.IEssentials;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for EssentialsX's plug-in class, which parts look up by the name "Essentials": it keeps a User for each
 * player it is asked about.
 */
public class Essentials extends JavaPlugin implements IEssentials {

    private final Map<UUID, User> users = new HashMap<>();

    @Override
    public User getUser(Player player) {
        return users.computeIfAbsent(player.getUniqueId(), id -> new User());
    }
}
