/*
 * Shows a logged trade read-only, using the same window design as a live trade. Player one's items
 * are placed at their recorded slots, player two's items are moved to the right half through
 * Conf.playerTwoSlots, and both buttons show the countdown item. No click handlers are registered,
 * so nothing can be moved.
 */
package net.tellabex.goliathtrade.gui;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.TPlayer;

import org.bukkit.entity.Player;

public class TradeViewGui extends RefreshGui {

    private final TradeLogDatabase.LogEntry logEntry;

    public TradeViewGui(Player player, TradeLogDatabase.LogEntry logEntry) {
        super(player, Conf.get().tradeGui);
        this.logEntry = logEntry;
    }

    @Override
    public long getRefreshTicks() {
        return 0L;
    }

    @Override
    public void refresh() {
        this.inventory.setItem(Conf.get().playerOneButton, Conf.get().tradeCountdownItem.toItemStack());
        this.inventory.setItem(Conf.get().playerTwoButton, Conf.get().tradeCountdownItem.toItemStack());

        logEntry.getItemsOne().forEach(this.inventory::setItem);
        logEntry.getItemsTwo().forEach((slot, item) -> {
            // Logged slots are left-half slots; for example, a slot-0 item from player two is
            // drawn at slot 5.
            this.inventory.setItem(Conf.get().playerTwoSlots.get(slot), item);
        });
    }

    @Override
    public List<String> getReplacements() {
        // Both players are shown by name, and the title uses player two's name.
        return MUtil.list(
                "{player1}", TPlayer.get(logEntry.getPlayerIdOne()).getName(),
                "{player2}", TPlayer.get(logEntry.getPlayerIdTwo()).getName(),
                "{name}", TPlayer.get(logEntry.getPlayerIdTwo()).getName()
        );
    }

}
