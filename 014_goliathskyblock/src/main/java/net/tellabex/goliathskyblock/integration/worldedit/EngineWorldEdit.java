/*
 * Asks WorldGuard whether the regions at a player's position make standing there free from player
 * combat. It is called through IntegrationWorldEdit.
 */
package net.tellabex.goliathskyblock.integration.worldedit;

import com.massivecraft.massivecore.Engine;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.entity.Player;

public class EngineWorldEdit extends Engine
{

    private static EngineWorldEdit i = new EngineWorldEdit();

    public static EngineWorldEdit get()
    {
        return i;
    }

    public boolean isLocationStandingSafe(Player player)
    {
        RegionManager manager = WorldGuardPlugin.inst().getRegionManager(player.getWorld());
        ApplicableRegionSet regions = manager.getApplicableRegions(player.getLocation());
        // A spot is safe when its regions allow INVINCIBILITY or do not allow PVP. Only a spot
        // that allows PVP and lacks invincibility counts as unsafe.
        return regions.testState((RegionAssociable) null, new StateFlag[]{DefaultFlag.INVINCIBILITY}) || !regions.testState((RegionAssociable) null, new StateFlag[]{DefaultFlag.PVP});
    }

}
