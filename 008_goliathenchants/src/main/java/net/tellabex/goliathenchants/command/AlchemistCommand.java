/*
 * Registers the blacksmith... wait, wrong file; see below.
 */
package net.tellabex.goliathenchants.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathenchants.gui.AlchemistGui;

public class AlchemistCommand extends MassiveCommand {

    public static AlchemistCommand get() {
        return instance;
    }

    private static final AlchemistCommand instance = new AlchemistCommand();

    /**
     * Private so get() is the only way to reach the instance; the player requirement rejects
     * console senders before perform, so me is a player there.
     */
    private AlchemistCommand() {
        this.setAliases("alchemist");
        this.setDesc("Open the Alchemist GUI");

        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        new AlchemistGui(me).open();
    }

}
