/*
 * Registers with MassiveCore as the integration for the plugin named SuperiorSkyblock2, supplying
 * EngineSuperiorSkyBlock2 as its event engine and forwarding every ISkyBlockCore query unchanged
 * to a SuperiorSkyBlockCore. The core is created, and installed as SuperiorSkyblock2's spawners
 * provider, only when the integration is switched on. Deactivating leaves the last core in place,
 * so queries keep working on it. Before the first activation, the forwarding methods find the
 * field null.
 */
package net.tellabex.goliathstacker.integration.superiorskyblock2;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;
import com.massivecraft.massivecore.MassiveException;

import java.util.Collection;

import net.tellabex.goliathstacker.integration.ISkyBlockCore;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IntegrationSuperiorSkyBlock2 extends Integration implements ISkyBlockCore {

    private static final IntegrationSuperiorSkyBlock2 instance = new IntegrationSuperiorSkyBlock2();
    public static IntegrationSuperiorSkyBlock2 get() { return instance; }

    /**
     * Null until the first activation. Each activation replaces it with a fresh core and registers
     * a new spawners provider.
     */
    private ISkyBlockCore skyBlockCore;

    private IntegrationSuperiorSkyBlock2() {
        setPluginName("SuperiorSkyblock2");
    }

    @Override
    public Engine getEngine() {
        return EngineSuperiorSkyBlock2.get();
    }

    @Override
    public void setIntegrationActiveInner(boolean active) {
        // The base class is updated first so that its state also changes on deactivation, which
        // returns early.
        super.setIntegrationActiveInner(active);
        if (!active) return;
        skyBlockCore = new SuperiorSkyBlockCore();
        // Must follow the assignment, because the provider is registered through the core just
        // created.
        skyBlockCore.setSpawnersProvider();
    }

    @Override
    public boolean isIsland(Object object) {
        return skyBlockCore.isIsland(object);
    }

    @Override
    public String fixIslandId(Object object) {
        return skyBlockCore.fixIslandId(object);
    }

    @Override
    public String fixLocationId(Location location) {
        return skyBlockCore.fixLocationId(location);
    }

    @Override
    public String fixChunkId(Chunk chunk) {
        return skyBlockCore.fixChunkId(chunk);
    }

    @Override
    public boolean cannotPlaceSpawner(Location location, Player player) {
        return skyBlockCore.cannotPlaceSpawner(location, player);
    }

    @Override
    public boolean cannotBreakSpawner(Location location, Player player) {
        return skyBlockCore.cannotBreakSpawner(location, player);
    }

    @Override
    public boolean isNotIslandWorld(World world) {
        return skyBlockCore.isNotIslandWorld(world);
    }

    @Override
    public boolean isNormalIsland(Location location) {
        return skyBlockCore.isNormalIsland(location);
    }

    @Override
    public String getIslandName(Location location) {
        return skyBlockCore.getIslandName(location);
    }

    @Override
    public String readType(String input, CommandSender commandSender) throws MassiveException {
        return skyBlockCore.readType(input, commandSender);
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String input) {
        return skyBlockCore.getTabList(commandSender, input);
    }
}
