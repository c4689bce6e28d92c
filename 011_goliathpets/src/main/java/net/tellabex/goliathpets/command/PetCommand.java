/*
 * Handles the root "pet"/"pets" command. For a player it opens the pet GUI. For the console it
 * falls back to the default MassiveCommand behaviour. The debug and give subcommands are attached
 * as children.
 */
package net.tellabex.goliathpets.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;

import net.tellabex.goliathpets.command.pet.CmdPetDebug;
import net.tellabex.goliathpets.command.pet.CmdPetGive;
import net.tellabex.goliathpets.gui.PetGui;

public class PetCommand extends MassiveCommand
{
    private static final PetCommand instance = new PetCommand();
    public static PetCommand get() { return instance; }

    private PetCommand()
    {
        this.setAliases("pet", "pets");
        this.setDesc("Open the Pet GUI");

        // Add Child Commands
        this.addChild(new CmdPetDebug());
        this.addChild(new CmdPetGive());
    }

    @Override
    public void perform() throws MassiveException
    {
        // The console has no inventory to show a GUI in, so it gets the superclass perform instead
        // of a PetGui.
        if (this.senderIsConsole) super.perform();
        else new PetGui(this.me).open();
    }
}
