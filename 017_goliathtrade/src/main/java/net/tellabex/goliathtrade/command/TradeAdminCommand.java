/*
 * Groups the admin subcommands logs, return and view under a hidden tradeadmin command. That
 * command requires a player sender who holds the goliathtrade.admin permission.
 */
package net.tellabex.goliathtrade.command;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathtrade.command.tradeadmin.TradeAdminLogsCmd;
import net.tellabex.goliathtrade.command.tradeadmin.TradeAdminReturnCmd;
import net.tellabex.goliathtrade.command.tradeadmin.TradeAdminViewCmd;

public class TradeAdminCommand extends MassiveCommand {
    private static final TradeAdminCommand instance = new TradeAdminCommand();

    public static TradeAdminCommand get() {
        return instance;
    }

    private TradeAdminCommand() {
        setAliases("tradeadmin");
        setVisibility(Visibility.SECRET);

        setDesc("View trade previous trades");

        addChild(new TradeAdminLogsCmd());
        addChild(new TradeAdminReturnCmd());
        // The view child is the shared singleton because TradeAdminLogsCmd builds its
        // click-to-view links from TradeAdminViewCmd.get(); logs and return are fresh instances.
        addChild(TradeAdminViewCmd.get());

        addRequirements(RequirementIsPlayer.get(), RequirementHasPerm.get("goliathtrade.admin"));
    }
}
