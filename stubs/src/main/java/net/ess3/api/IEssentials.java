package net.ess3.api;

import com.earth2me.essentials.User;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for EssentialsX's IEssentials: the Essentials plug-in as its API.
 */
public interface IEssentials extends Plugin {

    User getUser(Player player);
}
