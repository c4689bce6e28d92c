/*
 * Lists the players banned from the sender's island as paged chat lines, one per stored UUID.
 * Clicking a name puts the ban command with that name into the chat box.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;

import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;

public class CmdIslandBanList extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    public CmdIslandBanList() {
        // Spastic removal
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("banlist");

        // Description
        this.setDesc("View banned players from your island");

        // Parameters
        this.addParameter(Parameter.getPage());

        // Requirements
        this.addRequirements(ReqHasIsland.get(), RequirementHasPerm.get(Permission.BANLIST));
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // Viewing the list needs the island BAN permission on top of the BANLIST server permission
        // that the constructor requires.
        if (!senderIsland.hasPerm(senderAPlayer, IslandPerm.BAN, true)) return;

        int page = this.readArg();

        Set<UUID> bannedUUIDs = senderIsland.getBannedPlayers();

        // Create the pager and set everything up
        Pager<UUID> pager = new Pager<>(this, "Banned Players", page, bannedUUIDs, (uuid, index) -> {
            // Each UUID from the ban set is turned back into its player record to build that
            // UUID's line.
            APlayer player = APlayer.get(uuid);

            // The visible text describes the player relative to the sender. The click suggests the
            // ban command with the name filled in, so the sender can edit it before sending.
            return Mson.parse(player.describeTo(senderAPlayer))
                    .suggest(
                            CmdIsland.get().cmdIslandBan,
                            player.getName()
                    );
        });

        // Message
        pager.message();
    }

}
