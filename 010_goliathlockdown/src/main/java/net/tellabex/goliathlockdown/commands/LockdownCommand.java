/*
 * Root lockdown command, gated by goliathlockdown.use, that registers four admin subcommands for
 * the blacklist and the chat switch. Running it directly flips the lockdown flag in the shared
 * Conf and broadcasts the new state to everyone, then stores it. The engines read that flag on
 * every chat and command event.
 */
package net.tellabex.goliathlockdown.commands;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.TypeEnabledDisabled;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathlockdown.commands.lockdown.LockdownAddCmd;
import net.tellabex.goliathlockdown.commands.lockdown.LockdownChatCmd;
import net.tellabex.goliathlockdown.commands.lockdown.LockdownListCmd;
import net.tellabex.goliathlockdown.commands.lockdown.LockdownRemoveCmd;
import net.tellabex.goliathlockdown.entity.Conf;

public class LockdownCommand extends MassiveCommand {
    private static final LockdownCommand instance = new LockdownCommand();
    public static LockdownCommand get() {
        return instance;
    }

    private LockdownCommand() {
        this.setAliases("lockdown");
        this.setDesc("Used to handle the server lockdown");

        this.addChild(new LockdownAddCmd());
        this.addChild(new LockdownChatCmd());
        this.addChild(new LockdownListCmd());
        this.addChild(new LockdownRemoveCmd());

        this.addRequirements(RequirementHasPerm.get("goliathlockdown.use"));
    }

    @Override
    public void perform() throws MassiveException {
        boolean currentlyLockedDown = Conf.get().isLockdownEnabled();
        // Each call inverts the stored flag, so false becomes true and the next call turns it back
        // to false.
        boolean newStatus = !currentlyLockedDown;

        // {toggle} is replaced with TypeEnabledDisabled's text for the new state. The broadcast
        // goes out before the flag is stored, so it describes the state about to be set.
        MixinMessage.get().msgAll(Txt.colorizeAndReplace(Conf.get().msgLockdownToggled,
            "{toggle}",
            TypeEnabledDisabled.get(newStatus)
        ));

        // setLockdownEnabled marks Conf changed so the new state is kept by the store.
        Conf.get().setLockdownEnabled(newStatus);
    }
}
