/*
 * Hands the items that one side put into a logged trade to an online player. The trade is found by
 * the trade player's id and its time in milliseconds. The position argument picks whether player
 * one's or player two's items are handed out, and the recipient can be any online player, not only
 * one of the traders.
 */
package net.tellabex.goliathtrade.command.tradeadmin;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;

import net.tellabex.goliathtrade.command.type.TypeTPlayer;
import net.tellabex.goliathtrade.command.type.TypeTradeItemPosition;
import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;
import net.tellabex.goliathtrade.objects.TradeItemPosition;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeAdminReturnCmd extends MassiveCommand {
    public TradeAdminReturnCmd() {
        setAliases("return");

        setDesc("Return items to a player from a trade");

        addParameter(TypeTPlayer.get(), "tradePlayer");
        addParameter(TypeLong.get(), "tradeTimeMs");
        addParameter(TypeTradeItemPosition.get(), "itemPosition");
        addParameter(TypePlayer.get(), "player");
    }

    @Override
    public void perform() throws MassiveException {
        TPlayer tradePlayer = readArg();
        long tradeTimeMs = readArg();
        TradeItemPosition position = readArg();
        Player player = readArg();
        // The sender is captured in a local, so the callback messages this invoker even if the
        // shared command's sender field has been reassigned by the time it runs.
        CommandSender sender = this.sender;

        TradeLogDatabase.get().getTradeLog(tradePlayer.getUuid(), tradeTimeMs, (logEntry) -> {

            // When the lookup finds nothing, msgTradeViewError is sent and no items are given.
            if (logEntry == null) {
                msg(Conf.get().msgTradeViewError);
                return;
            }

            // The confirmation names the recipient and is sent before any item is handed over.
            MixinMessage.get().msgOne(sender, Conf.get().msgTradeReturn, player.getName());

            // Each stored ItemStack of the chosen side goes to InventoryUtil.giveItemStack in
            // turn; any other position value gives nothing after the confirmation.
            switch (position) {
                case PLAYER_ONE:
                    logEntry.getItemsOne().values().forEach((itemStack) -> {
                        InventoryUtil.giveItemStack(player, itemStack);
                    });
                    break;
                case PLAYER_TWO:
                    logEntry.getItemsTwo().values().forEach((itemStack) -> {
                        InventoryUtil.giveItemStack(player, itemStack);
                    });
                    break;
                default:
                    break;
            }
        });
    }
}
