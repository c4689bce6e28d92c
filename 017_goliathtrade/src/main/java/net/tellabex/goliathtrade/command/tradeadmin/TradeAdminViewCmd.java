/*
 * Opens a TradeViewGui for the sending admin that shows one logged trade, looked up by the named
 * player's id and the trade time in milliseconds. It is a singleton so that the click links built
 * by TradeAdminLogsCmd target the same instance registered under tradeadmin.
 */
package net.tellabex.goliathtrade.command.tradeadmin;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;

import net.tellabex.goliathtrade.command.type.TypeTPlayer;
import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;
import net.tellabex.goliathtrade.gui.TradeViewGui;

import org.bukkit.entity.Player;

public class TradeAdminViewCmd extends MassiveCommand {
    private static final TradeAdminViewCmd instance = new TradeAdminViewCmd();

    public static TradeAdminViewCmd get() {
        return instance;
    }

    private TradeAdminViewCmd() {
        setAliases("view");

        setDesc("View a specific trade");

        addParameter(TypeTPlayer.get(), "player");
        addParameter(TypeLong.get(), "tradeMs");

        // A player sender is required because the result is an inventory GUI opened for that
        // sender.
        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        Player player = me;
        TPlayer target = readArg();
        long tradeMs = readArg();

        TradeLogDatabase.get().getTradeLog(target.getUuid(), tradeMs, (logEntry) ->  {

            // When no entry matches, an error message is sent and no GUI opens.
            if (logEntry == null) {
                msg(Conf.get().msgTradeViewError);
                return;
            }

            new TradeViewGui(player, logEntry).open();
        });
    }
}
