/*
 * Answers read-only questions about a player's island, where islands are, and island permissions,
 * through one shared instance from get(). Player queries look up the player's APlayer record and
 * its island. Location queries go to GridEngine. Every hasPerm overload ends in the four-argument
 * form; missing arguments default to the player's current location and to false for now.
 */
package net.tellabex.goliathskyblock.api;

import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SkyBlockAPI {
	
	// The singleton instance of this API
	private static final SkyBlockAPI instance = new SkyBlockAPI();
	
	// Get the singleton instance of this API
	public static SkyBlockAPI get() {
		return instance;
	}
	
	public boolean hasIsland(Player player) {
		return APlayer.get(player).hasIsland();
	}
	
	/**
	 * Returns -1 when the player has no island, so callers can tell that case apart from a real
	 * member count. The online count below returns 0 instead.
	 */
	public int getIslandMemberCount(Player player) {
		APlayer aplayer = APlayer.get(player);
		if (!aplayer.hasIsland()) return -1;
		return aplayer.getIsland().getCurrentMemberSize();
	}
	
	/**
	 * Returns 0 both when the player has no island and when no member is online, so callers cannot
	 * tell those two cases apart.
	 */
	public int getOnlineIslandMemberCount(Player player) {
		APlayer aplayer = APlayer.get(player);
		if (!aplayer.hasIsland()) return 0;
		return aplayer.getIsland().getOnlinePlayers().size();
	}
	
	public String getIslandName(Player player) {
		APlayer aplayer = APlayer.get(player);
		if (!aplayer.hasIsland()) return null;
		return aplayer.getIsland().getName();
	}
	
	/**
	 * Builds the leader from the stored UUID through Bukkit.getOfflinePlayer, so a result comes
	 * back even when the leader is not online.
	 */
	public OfflinePlayer getIslandLeader(Player player) {
		APlayer aplayer = APlayer.get(player);
		if (!aplayer.hasIsland()) return null;
		return Bukkit.getOfflinePlayer(aplayer.getIsland().getLeader().getUuid());
	}
	
	public boolean isInIslandWorld(Location location) {
		return GridEngine.get().inWorld(location);
	}
	
	public boolean isOnIsland(Player player) {
		return GridEngine.get().inIslandSpace(player);
	}
	
	public boolean hasPerm(Player player, IslandPerm islandPerm) {
		return hasPerm(player, islandPerm, player.getLocation());
	}
	
	public boolean hasPerm(Player player, IslandPerm islandPerm, Location location) {
		return hasPerm(player, islandPerm, location, false);
	}
	
	public boolean hasPerm(Player player, IslandPerm islandPerm, boolean now) {
		return hasPerm(player, islandPerm, player.getLocation(), now);
	}
	
	/**
	 * The island is found from the location, not from the player. A player checked at another
	 * island's spot is judged against that island's permissions.
	 */
	public boolean hasPerm(Player player, IslandPerm islandPerm, Location location, boolean now) {
		Island island = GridEngine.get().getIslandAt(location);
		APlayer aplayer = APlayer.get(player);
		return island.hasPerm(aplayer, islandPerm, now);
	}
	
}
