/*
 * Creates a named warp at the sender's position on their own island. It checks in order the
 * MANAGE_WARPS island permission, a duplicate name, the name length, the warp count limit, and
 * that the sender stands on the island. The first failed check sends its message and stops. A
 * created warp is announced to the whole island and logged with its block coordinates.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;

import org.bukkit.Location;

public class CmdIslandSetWarp extends IslandCommand {

    public CmdIslandSetWarp() {
        removeSpasticPerms();
        setAliases("setwarp");
        setDesc("Set an island warp location for your island");

        // Parameters
        addParameter(TypeString.get(), "warp name");

        // Requirements
        addRequirements(ReqHasIsland.get(), RequirementHasPerm.get(Permission.SETWARP));
    }

    @Override
    public void perform() throws MassiveException {
        // Do we have this perm?
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.MANAGE_WARPS, true)) {
            // The island permission is checked before the argument is read, so a player without it
            // gets no naming errors.
            return;
        }

        // The warp name is a required argument read as a single string.
        final String warpName = readArg();

        // Does this warp already exist?
        if (senderIsland.isWarp(warpName)) {
            // The duplicate test runs before the length test, so an existing name is reported even
            // when its length is out of range.
            msg(LangConf.get().msgSetWarpAlready);
            return;
        }

        // Are we within the limits?
        if (warpName.length() < Conf.get().minWarpNameCharacters || warpName.length() > Conf.get().maxWarpNameCharacters) {
            // The length bounds are inclusive, taken from the configured minimum and maximum.
            msg(LangConf.get().msgSetWarpCharacterLimits, NumberUtil.format(Conf.get().minWarpNameCharacters), NumberUtil.format(Conf.get().maxWarpNameCharacters));
            return;
        }

        // Are we at the limits?
        if (senderIsland.getIslandWarps().size() >= Conf.get().maxIslandWarps) {
            // The limit is checked with >=. With a maximum of 5, an island holding 4 warps may add
            // one more, and one holding 5 is refused.
            msg(LangConf.get().msgSetWarpLimit);
            return;
        }

        // The warp is placed at the sender's exact current location.
        Location location = me.getLocation();

        // Are we on it?
        Island islandAtLoc = GridEngine.get().getIslandAt(location);
        // Both tests are needed because standing in no island yields a "none" island, which must
        // not match senderIsland.
        if (!islandAtLoc.isNone() && islandAtLoc.equals(senderIsland)) {
            // Create warp
            senderIsland.setWarp(warpName, PS.valueOf(location));
            // Success is broadcast to every island member, while each refusal goes only to the
            // sender.
            senderIsland.msg(LangConf.get().msgSetWarpCreatedIsland, senderAPlayer.describeTo(senderIsland, true));
            IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(
                    System.currentTimeMillis(),
                    senderAPlayer.getName() + " has created a new warp named " + warpName + " at " + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ()
            ));
        } else {
            // Reached both off any island and on someone else's island.
            msg(LangConf.get().msgSetWarpNotOnIsland);
        }
    }

}
