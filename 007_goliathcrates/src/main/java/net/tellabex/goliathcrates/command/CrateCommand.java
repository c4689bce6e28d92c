/*
 * Parent command crate that groups the giveall, give, place and remove subcommands under one
 * permission requirement. It defines no perform of its own, so the word after crate, matched
 * against each child's alias, decides which subcommand runs.
 */
package net.tellabex.goliathcrates.command;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathcrates.command.crate.CrateGiveAllCmd;
import net.tellabex.goliathcrates.command.crate.CrateGiveCmd;
import net.tellabex.goliathcrates.command.crate.CratePlaceCmd;
import net.tellabex.goliathcrates.command.crate.CrateRemoveCmd;

public class CrateCommand extends MassiveCommand {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final CrateCommand instance = new CrateCommand();

    public static CrateCommand get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    private CrateCommand() {
        this.setAliases("crate");
        this.setDesc("Used to manipulate the crates");

        this.addChild(new CrateGiveAllCmd());
        this.addChild(new CrateGiveCmd());
        this.addChild(new CratePlaceCmd());
        this.addChild(new CrateRemoveCmd());

        // The goliathcrates.admin permission is set on the parent, so it has to be met before any
        // child is reached.
        this.addRequirements(RequirementHasPerm.get("goliathcrates.admin"));
    }

}
