/*
 * Removes one command word from the lockdown blacklist and requires goliathlockdown.admin.
 */
package net.tellabex.goliathlockdown.commands.lockdown;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;

import net.tellabex.goliathlockdown.entity.Conf;

public class LockdownRemoveCmd extends MassiveCommand {
    public LockdownRemoveCmd() {
        this.setAliases("remove");
        this.setDesc("Remove a command prefix from the lockdown blacklist");

        this.addParameter(TypeString.get(), "commandPrefix");

        this.addRequirements(RequirementHasPerm.get("goliathlockdown.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        String commandPrefix = this.readArg();

        // The confirmation is sent before the removal and regardless of whether anything was
        // removed.
        msg(Conf.get().msgCommandRemoved, commandPrefix);

        // Set.remove matches the exact string, while CommandEngine's check ignores case, so
        // removing "/Spawn" leaves a stored "/spawn" in place.
        Conf.get().removeCommandToBlock(commandPrefix);
    }
}
