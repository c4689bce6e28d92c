/*
 * Defines the root /booster command, also reachable as /boosters, with the activate, give and
 * givepermanent subcommands attached in the constructor.
 */
package net.tellabex.goliathboosters.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;

import net.tellabex.goliathboosters.command.booster.BoosterActivateCmd;
import net.tellabex.goliathboosters.command.booster.BoosterGiveCmd;
import net.tellabex.goliathboosters.command.booster.BoosterGivePermanentCmd;
import net.tellabex.goliathboosters.gui.BoosterGui;

public class BoosterCommand extends MassiveCommand {


    private static final BoosterCommand instance = new BoosterCommand();

    public static BoosterCommand get() {
        return instance;
    }

    private BoosterCommand() {

        this.setAliases("booster", "boosters");
        this.setDesc("Open the Booster GUI");

        this.addChild(new BoosterActivateCmd());
        this.addChild(new BoosterGiveCmd());
        this.addChild(new BoosterGivePermanentCmd());
    }

    @Override
    public void perform() throws MassiveException {
        // The console cannot open an inventory GUI, so it gets the inherited MassiveCommand
        // behaviour instead; a player gets a BoosterGui built for them.
        if (this.senderIsConsole) {
            super.perform();
            return;
        }

        new BoosterGui(this.me).open();
    }


}
