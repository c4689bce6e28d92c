/*
 * Lets the player who received a trade request accept it by naming the requester. It rejects
 * self-trades, trade-blocked players, players already trading and requests that do not exist. It
 * then consumes the pending request, flags both players as in a trade, and builds one
 * ActiveTradeItemsWrapper per player. Each TradeGui gets its viewer's own wrapper first and the
 * partner's second, and each wrapper is pointed back at its owner's GUI. Only then are both GUIs
 * opened.
 */
package net.tellabex.goliathtrade.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;

import net.tellabex.goliathtrade.engine.ActiveTradeEngine;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;
import net.tellabex.goliathtrade.entity.wrapper.ActiveTradeItemsWrapper;
import net.tellabex.goliathtrade.gui.TradeGui;

import org.bukkit.entity.Player;

public class TradeAcceptCommand extends MassiveCommand {
    private static final TradeAcceptCommand instance = new TradeAcceptCommand();

    public static TradeAcceptCommand get() {
        return instance;
    }

    private TradeAcceptCommand() {
        setAliases("tradeaccept");

        setDesc("Accept a trade request from a specific player");

        addParameter(TypePlayer.get(), "player");

        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        // Roles are reversed from TradeCommand: here playerOne is the requester named in the
        // argument and playerTwo is the accepting sender.
        Player playerOne = readArg();
        Player playerTwo = me;

        TPlayer tPlayerOne = TPlayer.get(playerOne);
        TPlayer tPlayerTwo = TPlayer.get(playerTwo);

        if (playerOne.equals(playerTwo)) {
            msg(Conf.get().msgTradeSelf);
            return;
        }

        if (tPlayerOne.isTradeBlocked()) {
            msg(Conf.get().msgTradeDisabled);
            return;
        }

        if (tPlayerTwo.isTradeBlocked()) {
            msg(Conf.get().msgTradeCannotAccept);
            return;
        }

        if (tPlayerOne.isInTrade()) {
            msg(Conf.get().msgTradeAlreadyInProcessOther);
            return;
        }

        if (tPlayerTwo.isInTrade()) {
            msg(Conf.get().msgTradeAlreadyInProcessSelf);
            return;
        }

        // The argument order matches TradeCommand's setPendingTrade(requester, target), so only a
        // request sent by playerOne to this sender counts.
        if (!ActiveTradeEngine.get().isPendingTrade(playerOne, playerTwo)) {
            msg(Conf.get().msgTradeAcceptNoRequest);
            return;
        }

        // The request is removed as it is consumed, so it cannot start another trade after this
        // one ends.
        ActiveTradeEngine.get().removePendingTrade(playerOne);

        tPlayerOne.setInTrade(true);
        tPlayerTwo.setInTrade(true);

        ActiveTradeItemsWrapper playerOneTradeWrapper = new ActiveTradeItemsWrapper(tPlayerOne.getUuid());
        ActiveTradeItemsWrapper playerTwoTradeWrapper = new ActiveTradeItemsWrapper(tPlayerTwo.getUuid());

        TradeGui playerOneGUI = new TradeGui(playerOne, playerOneTradeWrapper, playerTwoTradeWrapper);
        // The wrappers are passed crossed, so both GUIs share the same two wrapper objects and
        // each side sees the other's offer.
        TradeGui playerTwoGUI = new TradeGui(playerTwo, playerTwoTradeWrapper, playerOneTradeWrapper);

        playerOneTradeWrapper.setTradeGui(playerOneGUI);
        playerTwoTradeWrapper.setTradeGui(playerTwoGUI);

        playerOneGUI.open();
        playerTwoGUI.open();
    }
}
