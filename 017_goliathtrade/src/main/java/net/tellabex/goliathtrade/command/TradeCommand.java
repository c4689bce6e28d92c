/*
 * Sends a trade request from the command sender to a named online player. The checks mirror
 * TradeAcceptCommand with the roles swapped, so the Conf message chosen depends on whose state
 * fails. When all checks pass, the request is stored in ActiveTradeEngine keyed by sender, then
 * target. The target then gets the request text followed by a separate clickable line that runs
 * tradeaccept with the sender's name.
 */
package net.tellabex.goliathtrade.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathtrade.engine.ActiveTradeEngine;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;

import org.bukkit.entity.Player;

public class TradeCommand extends MassiveCommand {
    private static final TradeCommand instance = new TradeCommand();

    public static TradeCommand get() {
        return instance;
    }

    private TradeCommand() {
        setAliases("trade", "t");

        setDesc("Send a player a trade");

        addParameter(TypePlayer.get(), "target");

        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        Player target = readArg();
        Player playerOne = me;

        TPlayer tPlayerOne = TPlayer.get(playerOne);
        TPlayer tPlayerTwo = TPlayer.get(target);

        if (target.equals(playerOne)) {
            msg(Conf.get().msgTradeSelf);
            return;
        }

        if (tPlayerOne.isTradeBlocked()) {
            msg(Conf.get().msgTradeCannotAccept);
            return;
        }

        if (tPlayerTwo.isTradeBlocked()) {
            msg(Conf.get().msgTradeDisabled);
            return;
        }

        if (tPlayerOne.isInTrade()) {
            msg(Conf.get().msgTradeAlreadyInProcessSelf);
            return;
        }

        if (tPlayerTwo.isInTrade()) {
            msg(Conf.get().msgTradeAlreadyInProcessOther);
            return;
        }

        // Refuses a second request to the same target while the first is still pending; only this
        // sender-target pair is checked here.
        if (ActiveTradeEngine.get().isPendingTrade(playerOne, target)) {
            msg(Conf.get().msgTradePendingPlayer);
            return;
        }

        ActiveTradeEngine.get().setPendingTrade(playerOne, target);

        Mson mson = mson(Txt.parse(Conf.get().msgTradeRequestReceived, playerOne.getName()));
        // Clicking this line makes the target run TradeAcceptCommand with the sender's name as its
        // argument, which is exactly the pair that TradeAcceptCommand tests with isPendingTrade.
        Mson acceptMson = mson(Txt.parse(Conf.get().msgTradeRequestAccept))
                .command(TradeAcceptCommand.get(), playerOne.getName());

        MixinMessage.get().messageOne(target, mson);
        MixinMessage.get().messageOne(target, acceptMson);

        msg(Conf.get().msgTradeRequestSent, target.getName());
    }
}
