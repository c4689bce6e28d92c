/*
 * Connects ASkyBlock to MassiveCore's integration mechanism under the plugin name ASkyBlock, with
 * EngineASkyBlock as its engine. Activation builds an ASkyBlockCore, and every ISkyBlockCore
 * method here forwards to it unchanged. This lets the rest of the plugin use this singleton as its
 * island backend.
 */
package net.tellabex.goliathstacker.integration.askyblock;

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

public class IntegrationASkyBlock extends Integration implements ISkyBlockCore {

    /**
     * The only instance; the private constructor prevents others.
     */
    private static final IntegrationASkyBlock instance = new IntegrationASkyBlock();

    public static IntegrationASkyBlock get() {
        return instance;
    }

    /**
     * Null until setIntegrationActiveInner(true) runs, so any forwarding method called earlier
     * throws NullPointerException. Deactivation leaves the last core in place.
     */
    private ISkyBlockCore skyBlockCore;

    private IntegrationASkyBlock() {
        this.setPluginName("ASkyBlock");
    }

    @Override
    public Engine getEngine() {
        return EngineASkyBlock.get();
    }

    @Override
    public void setIntegrationActiveInner(boolean active) {
        super.setIntegrationActiveInner(active);
        if (!active) return;
        skyBlockCore = new ASkyBlockCore();
    }

    @Override
    public boolean isIsland(Object object) {
        // This and every method below pass arguments straight through and return the core's
        // result, including nulls and MassiveException.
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
    public String readType(String str, CommandSender context) throws MassiveException {
        return skyBlockCore.readType(str, context);
    }

    @Override
    public Collection<String> getTabList(CommandSender context, String arg) {
        return skyBlockCore.getTabList(context, arg);
    }

}
