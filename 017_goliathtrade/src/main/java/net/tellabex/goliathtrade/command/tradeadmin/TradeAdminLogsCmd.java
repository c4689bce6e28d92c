/*
 * Shows a paged chat list of one player's trade log entries. The entries arrive through a callback
 * from TradeLogDatabase.getTradeLogs, so the pager is built and sent inside that callback rather
 * than by the time perform returns. Each line names both traders with the number of item entries
 * each gave and the raw trade time in milliseconds. Hovering shows the formatted date and how long
 * ago the trade was, and clicking runs the view subcommand with the target's name and that time.
 */
package net.tellabex.goliathtrade.command.tradeadmin;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.Txt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathtrade.command.type.TypeTPlayer;
import net.tellabex.goliathtrade.database.TradeLogDatabase;
import net.tellabex.goliathtrade.entity.TPlayer;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.ChatColor;

public class TradeAdminLogsCmd extends MassiveCommand {
    public TradeAdminLogsCmd() {
        setAliases("logs");

        setDesc("View a player's trade logs");

        addParameter(TypeTPlayer.get(), "target");
        addParameter(Parameter.getPage());
    }

    @Override
    public void perform() throws MassiveException {
        TPlayer player = readArg();
        int page = readArg();

        TradeLogDatabase.get().getTradeLogs(player.getUuid(), (logEntries) -> {
            // Reverses the list in place, so the pager shows entries in the opposite of the order
            // the database supplied.
            Collections.reverse(logEntries);

            // Taken once per listing, so every tooltip on the page measures its age from the same
            // moment.
            long now = System.currentTimeMillis();

            Pager<TradeLogDatabase.LogEntry> logEntryPager = new Pager<>(this,
                "Trade Logs", page, logEntries, (logEntry, index) -> {
                    StringBuilder builder = new StringBuilder();
                    TPlayer one = TPlayer.get(logEntry.getPlayerIdOne());
                    TPlayer two = TPlayer.get(logEntry.getPlayerIdTwo());

                    builder.append(ChatColor.GREEN).append("Trade between ").append(ChatColor.WHITE)
                        .append(one.getName()).append(" (").append(logEntry.getItemsOne().size()).append(")");
                        builder.append(ChatColor.GREEN).append(" and ").append(ChatColor.WHITE)
                        .append(two.getName()).append(" (").append(logEntry.getItemsTwo().size()).append(")");
                        builder.append(ChatColor.GREEN).append(" at: ")
                        .append(ChatColor.YELLOW).append(logEntry.getTradeTimeMs());

                        List<String> tooltip = new ArrayList<>();
                        tooltip.add(ChatColor.GREEN + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(logEntry.getTradeTimeMs()));
                        // Leading and trailing zero units are suppressed; for example, a
                        // difference of 90000 ms gives "1 minute 30 seconds ago".
                        tooltip.add(DurationFormatUtils.formatDurationWords(now - logEntry.getTradeTimeMs(), true, true) + " ago");
                        tooltip.add(" ");
                        tooltip.add(Txt.colorize("&7Click to view trade"));

                // The millisecond value sent as text is the key that TradeAdminViewCmd passes to
                // getTradeLog, together with this player's id.
                return Mson.mson(builder.toString())
                    .tooltip(tooltip)
                    .command(TradeAdminViewCmd.get(), player.getName(), logEntry.getTradeTimeMs() + "");
            });

            logEntryPager.message();
        });
    }
}
