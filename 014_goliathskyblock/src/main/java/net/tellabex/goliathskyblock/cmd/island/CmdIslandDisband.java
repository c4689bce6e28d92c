/*
 * Disbands the sender's island in two calls: the first records the sender's UUID and asks for
 * confirmation, and a second call by the same player deletes the island. It needs an island, at
 * least leader role, the DISBAND permission and no other members.
 */
package net.tellabex.goliathskyblock.cmd.island;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasAtLeastRole;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandDisband extends IslandCommand {


    /**
     * UUIDs of players who ran the command once and have not confirmed yet; held on the command
     * instance so it persists between invocations.
     */
    private final Set<UUID> awaitingConfirmation = new HashSet<>();

    public CmdIslandDisband() {
        setDesc("Disband your island");

        addRequirements(ReqHasIsland.get(), ReqHasAtLeastRole.get(Rel.LEADER));
    }

    @Override
    public void perform() {
        Island island = this.senderIsland;
        if (!island.hasPerm(senderAPlayer, IslandPerm.DISBAND, true)) return;

        // Any second member blocks disbanding until the others are removed, and the confirmation
        // state is left as it was.
        if (island.getIslandMembers().size() > 1) {
            msg(LangConf.get().msgMustRemovePlayers);
            return;
        }

        if (!awaitingConfirmation.contains(senderAPlayer.getUuid())) {
            awaitingConfirmation.add(senderAPlayer.getUuid());
            msg(LangConf.get().msgDisbandConfirmation);
            return;
        }

        // The entry is cleared before deletion so a later disband starts again with a fresh
        // confirmation.
        awaitingConfirmation.remove(senderAPlayer.getUuid());

        senderIsland.deleteIsland(me);
    }
}
