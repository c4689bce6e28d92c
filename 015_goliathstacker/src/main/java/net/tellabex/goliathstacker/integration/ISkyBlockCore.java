/*
 * Declares what the stacker needs from a skyblock plugin: string ids for an island object,
 * location or chunk, and spawner place and break checks. It also covers world and island queries
 * and command parsing with tab completion.
 */
package net.tellabex.goliathstacker.integration;

import com.massivecraft.massivecore.MassiveException;

import java.util.Collection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface ISkyBlockCore {

    boolean isIsland(Object object);

    String fixIslandId(Object object);

    String fixLocationId(Location location);

    String fixChunkId(Chunk chunk);

    boolean cannotPlaceSpawner(Location location, Player player);

    boolean cannotBreakSpawner(Location location, Player player);

    boolean isNotIslandWorld(World world);

    boolean isNormalIsland(Location location);

    String getIslandName(Location location);

    String readType(String str, CommandSender context) throws MassiveException;

    Collection<String> getTabList(CommandSender context, String arg);

    /**
     * Implementations that need no extra setup inherit this empty default.
     */
    default void setSpawnersProvider() {}

}
