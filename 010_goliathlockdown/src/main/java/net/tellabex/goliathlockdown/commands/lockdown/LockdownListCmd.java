/*
 * Shows the blacklisted command words to admins one page at a time, using the page argument and a
 * Pager over a copy of the set.
 */
package net.tellabex.goliathlockdown.commands.lockdown;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.pager.Pager;

import java.util.List;

import net.tellabex.goliathlockdown.entity.Conf;

public class LockdownListCmd extends MassiveCommand {

    public LockdownListCmd() {
        this.setAliases("list");
        this.setDesc("View commands that are blacklisted on a lockdown.");

        this.addParameter(Parameter.getPage());

        this.addRequirements(RequirementHasPerm.get("goliathlockdown.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        int page = this.readArg();

        // getCommandsToBlock returns a new ArrayList copy, so paging works on a snapshot whose
        // order follows the set's iteration order.
        List<String> commands = Conf.get().getCommandsToBlock();
        // The lambda (c, i) -> c uses each prefix itself as its line text and ignores the index i.
        Pager<String> pager = new Pager<>(this, "Blacklisted Commands", page, commands, (c, i) -> c);
        pager.message();
    }

}
