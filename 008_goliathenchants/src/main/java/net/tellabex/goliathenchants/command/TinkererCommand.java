package net.tellabex.goliathenchants.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathenchants.gui.TinkererGui;

/**
 * Singleton command; the constructor is private, so get() returns the only instance.
 */
public class TinkererCommand extends MassiveCommand {

    public static TinkererCommand get() {
        return instance;
    }

    private static final TinkererCommand instance = new TinkererCommand();

    private TinkererCommand() {
        this.setAliases("tinkerer");
        this.setDesc("Open the Tinkerer GUI");

        // Players only, because perform opens a GUI and needs a player to show it to.
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        new TinkererGui(me).open();
    }

}
