/*
 * Adds one command word to the blacklist that CommandEngine checks during a lockdown, and requires
 * goliathlockdown.admin.
 */
package net.tellabex.goliathlockdown.commands.lockdown;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;

import net.tellabex.goliathlockdown.entity.Conf;

public class LockdownAddCmd extends MassiveCommand {

    public LockdownAddCmd() {
        this.setAliases("add");
        this.setDesc("Add a command to the lockdown blacklist");

        // The argument is stored as typed and later compared with the first word of a command
        // message, which carries its leading slash, so "/spawn" matches but "spawn" does not.
        this.addParameter(TypeString.get(), "commandPrefix");

        this.addRequirements(RequirementHasPerm.get("goliathlockdown.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        String prefix = this.readArg();

        // The confirmation fills the %s slot with the prefix and is sent even if the prefix was
        // already present, since the set keeps one copy.
        msg(Conf.get().msgCommandAdded, prefix);

        Conf.get().addCommandToBlock(prefix);
    }
}
