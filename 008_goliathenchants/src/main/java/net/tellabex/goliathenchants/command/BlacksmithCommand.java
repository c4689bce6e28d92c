/*
 * Registers the blacksmith command as one shared instance that opens a fresh BlacksmithGui for the
 * player who runs it.
 */
package net.tellabex.goliathenchants.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathenchants.gui.BlacksmithGui;

public class BlacksmithCommand extends MassiveCommand {

    public static BlacksmithCommand get() {
        return instance;
    }

    private static final BlacksmithCommand instance = new BlacksmithCommand();

    /**
     * Private so get() is the only way to reach the instance; the player requirement rejects
     * console senders before perform, so me is a player there.
     */
    private BlacksmithCommand() {
        this.setAliases("blacksmith");
        this.setDesc("Open the Blacksmith GUI");

        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        new BlacksmithGui(me).open();
    }

}
