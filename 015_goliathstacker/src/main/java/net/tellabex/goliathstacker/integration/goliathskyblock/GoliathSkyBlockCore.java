/*
 * Answers the ISkyBlockCore queries through GoliathSkyBlock's GridEngine, island permissions and
 * island command type, using the island's own id as its id. Location lookups return an island
 * object rather than null, and a "none" island stands for no island. The id methods map that case
 * to null, and the spawner checks never block it. Command parsing and tab completion are handed to
 * TypeIsland.
 */
package net.tellabex.goliathstacker.integration.goliathskyblock;

import com.massivecraft.massivecore.MassiveException;

import java.util.Collection;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GoliathSkyBlockCore implements ISkyBlockCore {

    @Override
    public boolean isIsland(Object object) {
        return object instanceof Island;
    }

    @Override
    public String fixIslandId(Object object) {
        return parseIsland(object);
    }

    @Override
    public String fixLocationId(Location location) {
        return parseLocation(location);
    }

    @Override
    public String fixChunkId(Chunk chunk) {
        return parseChunk(chunk);
    }

    @Override
    public boolean cannotPlaceSpawner(Location location, Player player) {
        // getIslandAt is used without a null check; isNone marks locations outside any island.
        Island island = GridEngine.get().getIslandAt(location);
        if (island.isNone())
            return false;

        // Blocks placing only when the island denies the player its PLACE permission.
        return !island.hasPerm(APlayer.get(player), IslandPerm.PLACE, true);
    }

    @Override
    public boolean cannotBreakSpawner(Location location, Player player) {
        Island island = GridEngine.get().getIslandAt(location);
        if (island.isNone())
            return false;

        // Same pattern with the BREAK permission.
        return !island.hasPerm(APlayer.get(player), IslandPerm.BREAK, true);
    }

    @Override
    public boolean isNotIslandWorld(World world) {
        // True when the world is not the island world
        return !world.equals(GoliathSkyBlock.getIslandWorld());
    }

    @Override
    public boolean isNormalIsland(Location location) {
        Island island = GridEngine.get().getIslandAt(location);
        // Unlike the id methods, this never maps "none" to null; it reports isNormal directly.
        return island.isNormal();
    }

    @Override
    public String getIslandName(Location location) {
        Island island = GridEngine.get().getIslandAt(location);
        // Returns whatever name the looked-up island has, even outside any island.
        return island.getName();
    }

    @Override
    public String readType(String str, CommandSender context) throws MassiveException {
        Island island = TypeIsland.get().read(str, context);

        // A failed or "none" parse becomes the configured no-island-found message.
        if (island == null || island.isNone())
            throw new MassiveException().addMsg(Conf.get().msgNoIslandFound);

        return island.getId();
    }

    @Override
    public Collection<String> getTabList(CommandSender context, String arg) {
        // Completion is left wholly to TypeIsland, so arg does filter here.
        return TypeIsland.get().getTabList(context, arg);
    }

    private String parseIsland(Object object) {
        if (!isIsland(object))
            return null;

        Island island = (Island) object;

        return island.getId();
    }

    /**
     * Outside any island this gives null, matching parseChunk and parseIsland.
     */
    private String parseLocation(Location location) {
        Island island = GridEngine.get().getIslandAt(location);

        if (island.isNone())
            return null;

        return island.getId();
    }

    private String parseChunk(Chunk chunk) {
        // Uses the chunk's corner with the smallest x and z: chunk (2, -3) gives (32, -48). The
        // world is not passed.
        Island island = GridEngine.get().getIslandAt(chunk.getX() * 16, chunk.getZ() * 16);

        if (island.isNone())
            return null;

        return island.getId();
    }

}
