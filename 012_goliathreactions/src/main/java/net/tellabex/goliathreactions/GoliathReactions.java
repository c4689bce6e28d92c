/*
 * Main plugin class that stores itself in a static field when constructed, so get() returns null
 * until the constructor has run. Enabling stops early when the AuthUtil connect call returns
 * false. Otherwise it activates the configuration collections first, which sets the Conf and
 * ReactionsConf singletons before the command, the SQLite store, the event engine and the delay
 * task are activated.
 */
package net.tellabex.goliathreactions;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathreactions.coll.ConfColl;
import net.tellabex.goliathreactions.coll.ReactionsConfColl;
import net.tellabex.goliathreactions.command.ReactionCommand;
import net.tellabex.goliathreactions.database.ReactionTopDatabase;
import net.tellabex.goliathreactions.engine.ReactionEngine;
import net.tellabex.goliathreactions.task.TaskReactionDelay;

public class GoliathReactions extends MassivePlugin {
    private static GoliathReactions instance;

    public static GoliathReactions get() {
        return instance;
    }

    public GoliathReactions() {
        instance = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // Returning false here skips super.onEnablePre(), so onEnableInner's activation steps
        // depend on this check passing.
        if (!authUtil.connect()) return false;

        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        this.activate(
                ConfColl.class,
                ReactionsConfColl.class
        );

        this.activate(
                ReactionCommand.class
        );

        this.activate(
                ReactionTopDatabase.class
        );

        this.activate(
                ReactionEngine.class
        );

        this.activate(
                TaskReactionDelay.class
        );
    }
}
