/*
 * Sets whether chat is blocked during a lockdown. ChatEngine consults this flag only while the
 * lockdown itself is on.
 */
package net.tellabex.goliathlockdown.commands.lockdown;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeBooleanTrue;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathlockdown.entity.Conf;

public class LockdownChatCmd extends MassiveCommand {

    public LockdownChatCmd() {
        this.setAliases("chat");
        this.setDesc("Toggle chat lockdown on lockdown");

        // TypeBooleanTrue parses the mode argument into a boolean. The given value is stored as it
        // is, not flipped.
        this.addParameter(TypeBooleanTrue.get(), "mode");

        this.addRequirements(RequirementHasPerm.get("goliathlockdown.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        boolean toggle = this.readArg();

        // The value is saved before the reply, so the message reflects what was stored.
        Conf.get().setChatToggle(toggle);

        // {toggle} is replaced with the colorized enabledDisplay or disabledDisplay text from
        // Conf, not with TypeEnabledDisabled as in the root command.
        msgAndReplace(Conf.get().msgChatLockdownToggled,
            "{toggle}",
            Txt.colorize(toggle ? Conf.get().enabledDisplay : Conf.get().disabledDisplay)
        );
    }

}
