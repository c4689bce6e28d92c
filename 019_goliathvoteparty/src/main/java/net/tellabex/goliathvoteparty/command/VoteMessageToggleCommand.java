/*
 * Player-only command that sets whether the sender receives a message when someone votes, storing
 * the flag on the sender's VPlayer and echoing the new state.
 */
package net.tellabex.goliathvoteparty.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.TypeBoolean;
import com.massivecraft.massivecore.command.type.TypeEnabledDisabled;

import net.tellabex.goliathvoteparty.entity.Conf;
import net.tellabex.goliathvoteparty.entity.VPlayer;

public class VoteMessageToggleCommand extends MassiveCommand {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final VoteMessageToggleCommand i = new VoteMessageToggleCommand();
    public static VoteMessageToggleCommand get() { return i; }

    private VoteMessageToggleCommand() {
        // Alias
        this.setAliases("votemessagetoggle");

        // Desc
        this.setDesc("Toggle receiving a message when someone votes");

        // Args
        this.addParameter(TypeBoolean.get(), "mode", "toggled");

        // Requirements
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        // The player requirement means the sender is a player, so the sender's own VPlayer is the
        // one changed.
        VPlayer vPlayer = VPlayer.get(me);

        // Read argument
        Boolean mode = this.readArg(null);

        // Was mode provided?
        if (mode == null) {
            // Reverse current mode
            mode = !vPlayer.isVoteMessagedToggled();
        }

        // Example: a player whose flag is on and who gives no argument gets mode false, which is
        // stored here and reported as disabled.
        vPlayer.setVoteMessagedToggled(mode);

        // TypeEnabledDisabled renders the boolean as enabled or disabled wording for the message.
        msg(Conf.get().msgVoteMessagesToggled, TypeEnabledDisabled.get(mode));
    }
}
