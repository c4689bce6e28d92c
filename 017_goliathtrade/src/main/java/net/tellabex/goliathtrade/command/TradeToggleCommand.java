/*
 * Flips the sender's trade-blocked flag on TPlayer and reports the resulting state.
 */
package net.tellabex.goliathtrade.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;

import org.bukkit.entity.Player;

public class TradeToggleCommand extends MassiveCommand {
    private static final TradeToggleCommand instance = new TradeToggleCommand();

    public static TradeToggleCommand get() {
        return instance;
    }

    public TradeToggleCommand() {
        setAliases("tradetoggle");

        setDesc("Toggle receiving trade requests");

        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        Player player = me;
        TPlayer tPlayer = TPlayer.get(player);

        // Toggling
        boolean isTradeCurrentlyBlocked = tPlayer.isTradeBlocked();
        boolean newValue = !isTradeCurrentlyBlocked;
        // The status names the new state: a player who was blocked becomes unblocked and is shown
        // tradeEnabled, and a player who was not blocked is shown tradeDisabled.
        String statusMessage = isTradeCurrentlyBlocked ? Conf.get().tradeEnabled : Conf.get().tradeDisabled;
        tPlayer.setTradeBlocked(newValue);

        // The status text is colorized on its own before it is substituted into msgTradeToggled.
        msg(Conf.get().msgTradeToggled, Txt.colorize(statusMessage));
    }
}
