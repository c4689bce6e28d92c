/*
 * Root /stacker command, hidden from help listings, that groups the kill-all, log, toggle-log and
 * total subcommands under a stacker.admin permission requirement.
 */
package net.tellabex.goliathstacker.cmd;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathstacker.cmd.stacker.StackerKillAllCmd;
import net.tellabex.goliathstacker.cmd.stacker.StackerLogCmd;
import net.tellabex.goliathstacker.cmd.stacker.StackerToggleLogCmd;
import net.tellabex.goliathstacker.cmd.stacker.StackerTotalCmd;

public class StackerCommand extends MassiveCommand {
    private final static StackerCommand instance = new StackerCommand();

    public static StackerCommand get() {
        return instance;
    }

    private StackerCommand() {
        this.setAliases("stacker");
        this.setDesc("View info about custom stacks");
        this.setVisibility(Visibility.SECRET);

        this.addChild(new StackerKillAllCmd());
        this.addChild(new StackerLogCmd());
        // The toggle-log child is the shared singleton, so isToggled elsewhere reads the same
        // per-player map this command updates; the other children are fresh instances.
        this.addChild(StackerToggleLogCmd.get());
        this.addChild(new StackerTotalCmd());

        this.addRequirements(RequirementHasPerm.get("stacker.admin"));
    }
}
