/*
 * Root /expshop command: run with no subcommand by a player, it opens the shop GUI for them, while
 * its sale and log children handle admin tasks.
 */
package net.tellabex.goliathexpshop.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathexpshop.command.expshop.ExpShopLogCmd;
import net.tellabex.goliathexpshop.command.expshop.ExpShopSaleCmd;
import net.tellabex.goliathexpshop.gui.ExpShopGui;

public class ExpShopCommand extends MassiveCommand {
    private static final ExpShopCommand instance = new ExpShopCommand();

    public static ExpShopCommand get() {
        return instance;
    }

    private ExpShopCommand() {
        this.setAliases("expshop");
        this.setDesc("Open the exp shop");

        this.addChild(new ExpShopSaleCmd());
        this.addChild(new ExpShopLogCmd());

        // Guarantees the sender is a player, so me in perform refers to a player.
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        // A fresh GUI object is built on each call.
        new ExpShopGui(me).open();
    }
}
