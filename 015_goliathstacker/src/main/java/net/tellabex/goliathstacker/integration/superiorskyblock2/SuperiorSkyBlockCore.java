/*
 * Implements the skyblock abstraction on SuperiorSkyblock2's API, and identifies each island by
 * its owner's UUID string. Location, chunk, permission and name queries all start from
 * SuperiorSkyblockAPI.getIslandAt, and a location with no island yields null or a permissive
 * answer. Command parsing and tab completion scan every island in the grid and get owner names
 * through Bukkit's offline players. setSpawnersProvider hands SuperiorSkyblock2 a
 * SuperiorSpawnerProvider so the plugin reads spawner counts from this one.
 */
package net.tellabex.goliathstacker.integration.superiorskyblock2;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.IslandPermission;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.massivecraft.massivecore.MassiveException;

import java.util.Collection;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuperiorSkyBlockCore implements ISkyBlockCore {

    @Override
    public boolean isIsland(Object object) {
        return object instanceof Island;
    }

    @Override
    public String fixIslandId(Object object) {
        // Returns null for anything that is not an Island, so callers get no id for foreign
        // objects.
        if (!isIsland(object)) return null;
        Island island = (Island) object;
        return island.getOwner().getUniqueId().toString();
    }

    @Override
    public String fixLocationId(Location location) {
        Island island = SuperiorSkyblockAPI.getIslandAt(location);
        if (island == null) return null;
        return island.getOwner().getUniqueId().toString();
    }

    @Override
    public String fixChunkId(Chunk chunk) {
        // Chunk coordinates times 16 give the chunk's minimum block corner, and only that corner,
        // at a fixed height of 100, is probed. For example, chunk (3, -2) checks block (48, 100,
        // -32).
        Island island = SuperiorSkyblockAPI.getIslandAt(new Location(chunk.getWorld(), chunk.getX()*16, 100, chunk.getZ()*16));
        if (island == null) return null;
        return island.getOwner().getUniqueId().toString();
    }

    @Override
    public boolean cannotPlaceSpawner(Location location, Player player) {
        Island island = SuperiorSkyblockAPI.getIslandAt(location);
        // Outside any island, placing is not blocked here.
        if (island == null) return false;
        UUID owner = island.getOwner().getUniqueId();
        UUID playerUUID = player.getUniqueId();
        // The owner, or any player on an island whose owner UUID is null, passes without a
        // permission check. Other players need the island's BUILD permission.
        if (owner == null || owner.equals(playerUUID)) return false;
        SuperiorPlayer superiorPlayer = SuperiorSkyblockAPI.getPlayer(playerUUID);
        return !island.hasPermission(superiorPlayer, IslandPermission.BUILD);
    }

    @Override
    public boolean cannotBreakSpawner(Location location, Player player) {
        Island island = SuperiorSkyblockAPI.getIslandAt(location);
        if (island == null) return false;
        UUID owner = island.getOwner().getUniqueId();
        UUID playerUUID = player.getUniqueId();
        if (owner == null || owner.equals(playerUUID)) return false;
        SuperiorPlayer superiorPlayer = SuperiorSkyblockAPI.getPlayer(playerUUID);
        // Breaking is gated by SPAWNER_BREAK rather than BUILD. Otherwise the rules match
        // cannotPlaceSpawner.
        return !island.hasPermission(superiorPlayer, IslandPermission.SPAWNER_BREAK);
    }

    @Override
    public boolean isNotIslandWorld(World world) {
        // Compares against the single islands world. A null world is not equal to it, so the
        // method returns true.
        return !SuperiorSkyblockAPI.getIslandsWorld().equals(world);
    }

    @Override
    public boolean isNormalIsland(Location location) {
        Island island = SuperiorSkyblockAPI.getIslandAt(location);
        return island != null;
    }

    @Override
    public String getIslandName(Location location) {
        Island island = SuperiorSkyblockAPI.getIslandAt(location);
        if (island == null) return null;
        return island.getName();
    }

    @Override
    public String readType(String input, CommandSender commandSender) throws MassiveException {
        // Finds the first island in grid order whose owner's name matches the input, ignoring
        // case. Owners with no known name never match.
        Island island = SuperiorSkyblockAPI.getGrid().getIslands().stream()
                .filter(Objects::nonNull)
                .filter(is -> {
                    String ownerName = Bukkit.getOfflinePlayer(is.getOwner().getUniqueId()).getName();
                    return ownerName != null && ownerName.equalsIgnoreCase(input);
                })
                .findFirst().orElse(null);
        // No match is reported to the sender with the configured message. A match returns the
        // owner UUID string, the same form as the other ids.
        if (island == null) throw new MassiveException().addMsg(Conf.get().msgNoIslandFound);
        return island.getOwner().getUniqueId().toString();
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String input) {
        // The input is ignored, so every island owner with a known name is offered. Filtering by
        // prefix is left to the caller.
        return SuperiorSkyblockAPI.getGrid().getIslands().stream()
                .filter(Objects::nonNull)
                .map(island -> Bukkit.getOfflinePlayer(island.getOwner().getUniqueId()).getName())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Override
    public void setSpawnersProvider() {
        SuperiorSkyblockAPI.getSuperiorSkyblock().getProviders().setSpawnersProvider(new SuperiorSpawnerProvider());
    }

}
