package net.tellabex.goliathtokenshop;

import net.tellabex.goliathtokenshop.entity.TPlayer;
import net.tellabex.goliathtokenshop.event.TokenDropEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the GoliathTokenShop plug-in, looked up by the name "GoliathTokenShop"; its balances are kept by
 * entity.TPlayer. A token drop fires TokenDropEvent and, unless a listener cancels it, gives the player the amount
 * the listeners leave.
 */
public class GoliathTokenShop extends JavaPlugin {

    /** The tokens the player got from the drop (0 when cancelled). */
    public long dropTokens(Player player, long amount) {
        TokenDropEvent event = new TokenDropEvent(player, amount);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return 0;
        TPlayer tPlayer = TPlayer.get(player);
        tPlayer.addTokenAmount((int) event.getAmount());
        tPlayer.incrementTokensObtained((int) event.getAmount());
        return event.getAmount();
    }
}
