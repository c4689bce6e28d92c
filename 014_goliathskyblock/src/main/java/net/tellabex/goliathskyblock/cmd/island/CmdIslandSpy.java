/*
 * Toggles island chat spy mode. The ChatEngine spy set and the player's stored chatSpy flag are
 * kept in step. The command is hidden from help, only players can use it, and it works only while
 * the sender is overriding and holds the spy permission.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.engine.ChatEngine;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Permission;

public class CmdIslandSpy extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandSpy() {
        // <>
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Toggle island chat spy mode");

        // REQS
        this.addRequirements(RequirementIsPlayer.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // The value is read once, so the engine update and the stored flag both flip from the same
        // starting state.
        boolean current = this.senderAPlayer.isChatSpy();

        // Override mode and the permission are both required. If either is missing, the
        // no-permission message is sent and nothing changes.
        if (this.senderAPlayer.isOverriding() && Permission.SPY.has(this.sender, false)) {
            if (current) {
                ChatEngine.get().removeSpyPlayer(this.senderAPlayer.getUuid());
            } else {
                ChatEngine.get().setSpyPlayer(this.senderAPlayer.getUuid());
            }

            // The flag is set after the engine update, so it matches the engine's membership.
            this.senderAPlayer.setChatSpy(!current);
            msg(LangConf.get().msgSpyToggled);
        } else {
            msg(LangConf.get().msgSpyNoPerms);
        }
    }
}
