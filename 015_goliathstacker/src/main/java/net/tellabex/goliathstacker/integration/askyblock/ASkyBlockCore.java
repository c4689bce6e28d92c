/*
 * Answers the ISkyBlockCore queries through the ASkyBlock API, using the island owner's UUID
 * string as the island id. Each lookup resolves a location with getIslandAt and treats a null
 * island as being outside any island. Spawner checks allow the owner, team members and coop
 * players. The command helpers search owned islands by their owners' player names.
 */
package net.tellabex.goliathstacker.integration.askyblock;

import com.massivecraft.massivecore.MassiveException;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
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

public class ASkyBlockCore implements ISkyBlockCore {

    /**
     * Captured once at construction; IntegrationASkyBlock creates this object only when the
     * integration is activated.
     */
    private final ASkyBlockAPI skyBlockAPI = ASkyBlockAPI.getInstance();

    @Override
    public boolean isIsland(Object object) {
        return object instanceof Island;
    }

    @Override
    public String fixIslandId(Object object) {
        // Returns null for anything that is not an ASkyBlock Island.
        if (!isIsland(object))
            return null;

        Island island = (Island) object;

        return island.getOwner().toString();
    }

    @Override
    public String fixLocationId(Location location) {
        Island island = skyBlockAPI.getIslandAt(location);

        if (island == null)
            return null;

        return island.getOwner().toString();
    }

    @Override
    public String fixChunkId(Chunk chunk) {
        // Probes the chunk's corner with the smallest x and z at height 100: chunk (2, -3) gives
        // block (32, 100, -48).
        Island island = skyBlockAPI.getIslandAt(new Location(chunk.getWorld(), chunk.getX() * 16, 100, chunk.getZ() * 16));

        if (island == null)
            return null;

        return island.getOwner().toString();
    }

    /**
     * Returns true only on an owned island where the player is not the owner, not on the owner's
     * team, and not coop on an island with the same owner.
     */
    @Override
    public boolean cannotPlaceSpawner(Location location, Player player) {
        Island island = skyBlockAPI.getIslandAt(location);

        if (island == null)
            return false;

        UUID owner = island.getOwner();
        UUID playerUUID = player.getUniqueId();

        if (owner == null || owner.equals(playerUUID))
            return false;

        List<UUID> teamMembers = skyBlockAPI.getTeamMembers(owner);

        if (teamMembers.contains(playerUUID))
            return false;

        // Each coop location is resolved back to its island so that island's owner can be
        // compared.
        Set<Location> coopIslands = skyBlockAPI.getCoopIslands(player);

        for (Location islandLocation : coopIslands) {
            if (skyBlockAPI.getIslandAt(islandLocation).getOwner().equals(owner))
                return false;
        }

        return true;
    }

    /**
     * Same owner, team and coop checks as cannotPlaceSpawner, so the same players may place and
     * break.
     */
    @Override
    public boolean cannotBreakSpawner(Location location, Player player) {
        Island island = skyBlockAPI.getIslandAt(location);

        if (island == null)
            return false;

        UUID owner = island.getOwner();
        UUID playerUUID = player.getUniqueId();

        if(owner == null || owner.equals(playerUUID))
            return false;

        List<UUID> teamMembers = skyBlockAPI.getTeamMembers(owner);

        if (teamMembers.contains(playerUUID))
            return false;

        Set<Location> coopIslands = skyBlockAPI.getCoopIslands(player);

        for (Location islandLocation : coopIslands) {
            if (skyBlockAPI.getIslandAt(islandLocation).getOwner().equals(owner))
                return false;
        }

        return true;
    }

    @Override
    public boolean isNotIslandWorld(World world) {
        // True when the world is neither the island world nor the nether world
        return !skyBlockAPI.getIslandWorld().equals(world) && !skyBlockAPI.getNetherWorld().equals(world);
    }

    @Override
    public boolean isNormalIsland(Location location) {
        Island island = skyBlockAPI.getIslandAt(location);
        return island != null;
    }

    @Override
    public String getIslandName(Location location) {
        Island island = skyBlockAPI.getIslandAt(location);
        if (island == null)
            return null;

        return skyBlockAPI.getIslandName(island.getOwner());
    }

    @Override
    public String readType(String str, CommandSender context) throws MassiveException {
        // Takes the first owned island whose owner's known name equals str ignoring case; owners
        // without a name are skipped.
        Island island = (Island) skyBlockAPI.getOwnedIslands().values().stream()
                .filter(Objects::nonNull)
                .filter(is -> { String name = Bukkit.getOfflinePlayer(is.getOwner()).getName(); return name != null && name.equalsIgnoreCase(str); })
                .findFirst()
                .orElse(null);

        if (island == null)
            throw new MassiveException().addMsg(Conf.get().msgNoIslandFound);

        // Owner UUID string, the same id form fixIslandId and fixLocationId return.
        return island.getOwner().toString();
    }

    @Override
    public Collection<String> getTabList(CommandSender context, String arg) {
        // Neither context nor arg filters this: it lists the known names of every owned island's
        // owner.
        return (Collection<String>) skyBlockAPI.getOwnedIslands().values().stream()
                .filter(Objects::nonNull)
                .map(island -> Bukkit.getOfflinePlayer(island.getOwner()).getName())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

}
