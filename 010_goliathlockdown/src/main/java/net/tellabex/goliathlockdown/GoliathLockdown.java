/*
 * Plugin entry point that requires a successful AuthUtil connection before enabling, then
 * activates the configuration collection, the lockdown command tree and the chat and command
 * listeners. The constructor stores the instance, so get() returns the plugin once it has been
 * constructed.
 */
package net.tellabex.goliathlockdown;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathlockdown.coll.ConfColl;
import net.tellabex.goliathlockdown.commands.LockdownCommand;
import net.tellabex.goliathlockdown.engine.ChatEngine;
import net.tellabex.goliathlockdown.engine.CommandEngine;

public class GoliathLockdown extends MassivePlugin {

    private static GoliathLockdown instance;
    public static GoliathLockdown get() { return instance; }

    public GoliathLockdown() {
        GoliathLockdown.instance = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // A failed connect returns false without running the superclass's pre-enable step.
        if (!authUtil.connect()) {
            return false;
        }

        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        // ConfColl is activated before the command and engines, so the shared Conf instance they
        // read is set first.
        this.activate(ConfColl.class);
        this.activate(LockdownCommand.class);
        this.activate(
            ChatEngine.class,
            CommandEngine.class
        );
    }

}
