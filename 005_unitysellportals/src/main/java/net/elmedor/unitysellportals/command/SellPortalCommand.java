/*
 * Root sellportal command, hidden from help listings and limited to senders holding
 * sellportal.admin; its only child is the give subcommand, which does the actual work.
 */
package net.elmedor.unitysellportals.command;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.elmedor.unitysellportals.command.sellportal.SellPortalGiveCmd;

public class SellPortalCommand extends MassiveCommand {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final SellPortalCommand instance = new SellPortalCommand();

    public static SellPortalCommand get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    private SellPortalCommand() {
        this.setAliases("sellportal");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Give a player a Sell Portal");
        this.addChild(new SellPortalGiveCmd());

        // Senders without the sellportal.admin permission are refused by this requirement.
        this.addRequirements(RequirementHasPerm.get("sellportal.admin"));
    }
}
