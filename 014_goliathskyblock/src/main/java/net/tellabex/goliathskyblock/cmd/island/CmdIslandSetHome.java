/*
 * Moves an island's home to the sender's current position, but only while the sender stands inside
 * that island. The target defaults to the sender's own island. Both the SETHOME server permission
 * and the SET_HOME island permission are required, and a successful change is logged with the
 * block coordinates.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.ps.PS;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;

import org.bukkit.Location;

/**
 * This subcommand sets the island home to the sender's current location.
 */
public class CmdIslandSetHome extends IslandCommand {

    public CmdIslandSetHome() {
        removeSpasticPerms();
        setAliases("sethome");
        setDesc("Set the home location of your island");

        // Parameters
        addParameter(TypeIsland.get(), "island", "you");

        // Requirements
        addRequirements(ReqHasIsland.get(), RequirementHasPerm.get(Permission.SETHOME));
    }

    @Override
    public void perform() throws MassiveException {
        // An omitted island falls back to senderIsland, so a permitted player may set another
        // island's home only while standing on it.
        Island island = readArg(senderIsland);

        // Do we have this perm?
        if (!island.hasPerm(senderAPlayer, IslandPerm.SET_HOME, true)) {
            return;
        }

        // The sender's live location is used as it is, including its facing, and no argument is
        // taken.
        Location location = me.getLocation();

        // Are we on it?
        Island islandAtLoc = GridEngine.get().getIslandAt(location);
        // The isNone test rejects places outside any island before equals compares the found
        // island with the target.
        if (!islandAtLoc.isNone() && islandAtLoc.equals(island)) {
            // PS.valueOf turns the Bukkit location into MassiveCore's position form for storage on
            // the island.
            island.setIslandHome(PS.valueOf(location));
            IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(
                    System.currentTimeMillis(),
                    senderAPlayer.getName() + " has changed the island home location to " + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + "."
            ));
            // Confirmation goes only to the sender, describing the island relative to that player.
            msg(LangConf.get().msgSetHomeUpdated, island.describeTo(senderAPlayer));
        } else {
            // The same message is used both off any island and on a different island.
            msg(LangConf.get().msgSetHomeTerritory);
        }
    }

}
