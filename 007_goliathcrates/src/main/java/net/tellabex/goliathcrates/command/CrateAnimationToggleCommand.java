/*
 * Player-only command crateanimationtoggle that sets or flips the sender's crate animation
 * preference, which is kept on their CPlayer record. It then reports the new state with the
 * configured toggle message, shown as enabled or disabled. Given true or false, the preference is
 * set to that value; given no argument, it is inverted.
 */
package net.tellabex.goliathcrates.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.TypeBoolean;
import com.massivecraft.massivecore.command.type.TypeEnabledDisabled;

import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.Conf;

public class CrateAnimationToggleCommand extends MassiveCommand {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final CrateAnimationToggleCommand instance = new CrateAnimationToggleCommand();

    public static CrateAnimationToggleCommand get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    private CrateAnimationToggleCommand() {
        this.setAliases("crateanimationtoggle");
        this.setDesc("Toggle the crate animation");

        // Supplying a default description makes the argument optional; "toggled" is only the text
        // shown in usage.
        this.addParameter(TypeBoolean.get(), "mode", "toggled");

        this.addRequirements(RequirementIsPlayer.get());
    }

    // -------------------------------------------- //
    // PERFORM
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // A null result means no argument was typed, which selects the inverting branch below.
        Boolean mode = this.readArg(null);

        CPlayer cPlayer = CPlayer.get(me);

        if (mode == null) {
            // Example: a player whose preference is true types the command with no argument and
            // ends with false.
            mode = !cPlayer.isCrateAnimation();
        }

        cPlayer.setCrateAnimation(mode);
        msg(Conf.get().msgCrateAnimationToggled, TypeEnabledDisabled.get(mode));
    }

}
