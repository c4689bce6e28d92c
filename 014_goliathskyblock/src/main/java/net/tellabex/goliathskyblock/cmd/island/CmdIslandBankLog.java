/*
 * Shows an island's bank transactions as a paged chat list, newest first, and each line's tooltip
 * gives the exact time and how long ago it happened. The logs come back through a callback from
 * the bank log database. The pager is therefore built and sent inside that callback, not when
 * perform returns.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.NumberUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.databases.IslandBankLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.ChatColor;

public class CmdIslandBankLog extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandBankLog() {
        // Spastic removal
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("log");

        // Description
        this.setDesc("View island bank logs");

        // Parameters
        this.addParameter(Parameter.getPage());
        // The island argument is optional and falls back to the sender's own island, shown as
        // "you" in the usage text.
        this.addParameter(TypeIsland.get(), "island", "you");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // Fetch
        int page = this.readArg();
        Island island = this.readArg(senderIsland);
        APlayer targetPlayer = senderAPlayer;

        // Console has no island of its own, so leaving out the argument gives a null island and
        // the command stops here.
        if (senderIsConsole && island == null) {
            msg(LangConf.get().msgBankLogsMustSpecifyIsland);
            return;
        }

        // VIEW_LOGS is checked for the sender against the chosen island, even when that island is
        // not their own.
        if (!island.hasPerm(targetPlayer, IslandPerm.VIEW_LOGS, true)) return;

        // Sent first because the logs are only handled later, inside the callback.
        msg(LangConf.get().msgBankLogsFetching);

        IslandBankLogsDatabase.get().getLogs(island, logs -> {
            // Reverse the list so the latest log is at the top
            Collections.reverse(logs);

            // Read once for the whole listing, so every line measures its age from the same
            // moment.
            long currMs = System.currentTimeMillis();
            Pager<IslandBankLogsDatabase.LogEntry> pager = new Pager<>(this,
                    "Bank Logs",
                    page,
                    logs,
                    (logEntry, index) -> {
                        // Grab uuid
                        StringBuilder sb = new StringBuilder();
                        // The lookup passes false, and a null result is shown as "???" in place of
                        // a name.
                        APlayer depositeePlayer = APlayerColl.get().get(logEntry.getUuid(), false);

                        sb.append(depositeePlayer == null ? "???" : depositeePlayer.describeTo(targetPlayer, true))
                                .append(" ");

                        // Any transaction type other than WITHDRAW is written as a deposit.
                        sb.append(logEntry.getTransactionType() == IslandBankLogsDatabase.TransactionType.WITHDRAW ? "withdrew " : "deposited ");
                        sb.append(ChatColor.WHITE).append(NumberUtil.format(logEntry.getAmount())).append(" ").append(logEntry.getBankType());

                        List<String> toolTip = new ArrayList<>();
                        // The millisecond timestamp is shown in long date and time form, using the
                        // server's default locale and time zone. The next line gives the elapsed
                        // time in words with zero units at both ends dropped, so 90000 ms reads "1
                        // minute 30 seconds ago".
                        toolTip.add(ChatColor.GREEN + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(logEntry.getMs()));
                        toolTip.add(DurationFormatUtils.formatDurationWords(currMs - logEntry.getMs(), true, true) + " ago");

                        // Add to the formatted string
                        return Mson.parse(sb.toString())
                                .tooltip(toolTip);
                    });

            // Message
            pager.message();
        });
    }

}
