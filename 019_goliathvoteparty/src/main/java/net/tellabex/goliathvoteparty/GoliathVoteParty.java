/*
 * Plugin entry point: the constructor publishes the instance through the static get(), onEnablePre
 * refuses to enable unless the AuthUtil connection succeeds, and onEnableInner activates
 * components in a fixed order. The stored collections go first, so the Conf and DataConf
 * singletons are installed by their setActive before the commands, the queued-vote database, the
 * join and vote engines and the PlaceholderAPI hook are activated.
 */
package net.tellabex.goliathvoteparty;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathvoteparty.coll.ConfColl;
import net.tellabex.goliathvoteparty.coll.DataConfColl;
import net.tellabex.goliathvoteparty.coll.VPlayerColl;
import net.tellabex.goliathvoteparty.command.VoteCommand;
import net.tellabex.goliathvoteparty.command.VoteMessageToggleCommand;
import net.tellabex.goliathvoteparty.database.QueuedVoteDatabase;
import net.tellabex.goliathvoteparty.engine.JoinEngine;
import net.tellabex.goliathvoteparty.engine.VoteEngine;
import net.tellabex.goliathvoteparty.integration.placeholderapi.IntegrationPlaceholderAPI;

public class GoliathVoteParty extends MassivePlugin {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static GoliathVoteParty i;

    public static GoliathVoteParty get() {
        return i;
    }

    public GoliathVoteParty() {
        GoliathVoteParty.i = this;
    }

    @Override
    public boolean onEnablePre() {
        AuthUtil authUtil = new AuthUtil(this);
        // A failed connect returns false before super.onEnablePre() runs.
        if (!authUtil.connect()) return false;
        return super.onEnablePre();
    }

    @Override
    public void onEnableInner() {
        this.activate(
                ConfColl.class,
                DataConfColl.class,
                VPlayerColl.class
        );

        // Command
        this.activate(VoteCommand.class, VoteMessageToggleCommand.class);

        // Activating the database runs its setupTable, so the table exists before the engines
        // after it are activated.
        this.activate(QueuedVoteDatabase.class);

        // Engine
        this.activate(JoinEngine.class, VoteEngine.class);

        // Hook
        this.activate(IntegrationPlaceholderAPI.class);
    }
}
