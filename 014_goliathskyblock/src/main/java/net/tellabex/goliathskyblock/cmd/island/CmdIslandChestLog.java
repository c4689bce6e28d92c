/*
 * Shows an island chest's deposits and withdrawals as a paged chat list, newest first. Each line
 * names the player, the direction, the count and the item. Its tooltip shows the item's name and
 * lore, then the exact time and the elapsed time. The logs come back through a database callback,
 * so paging and sending happen inside it.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.Base64SerializationUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.databases.IslandChestLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CmdIslandChestLog extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandChestLog() {
        // Spastic removal
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("log");

        // Description
        this.setDesc("View island chest logs");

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

        // Console has no island of its own, so leaving out the argument leaves the island null and
        // ends the command.
        if (senderIsConsole && island == null) {
            msg(LangConf.get().msgChestLogsMustSpecifyIsland);
            return;
        }

        // VIEW_LOGS is checked for the sender against the chosen island, even when that island is
        // not their own.
        if (!island.hasPerm(targetPlayer, IslandPerm.VIEW_LOGS, true)) return;

        // Sent first because the logs are only handled later, inside the callback.
        msg(LangConf.get().msgChestLogsFetching);

        IslandChestLogsDatabase.get().getLogs(island, logs -> {
            // Reverse the list so the latest log is at the top
            Collections.reverse(logs);

            long currMs = System.currentTimeMillis();
            Pager<IslandChestLogsDatabase.LogEntry> pager = new Pager<>(this,
                    "Chest Logs",
                    page,
                    logs,
                    (logEntry, index) -> {
                        // Grab uuid
                        StringBuilder sb = new StringBuilder();
                        // The lookup passes false; a null result makes the line start with "???".
                        APlayer depositeePlayer = APlayerColl.get().get(logEntry.getUuid(), false);

                        sb.append(depositeePlayer == null ? "???" : depositeePlayer.describeTo(targetPlayer, true))
                                .append(" ");

                        // The entry stores the item as a Base64 string. It is decoded once per
                        // rendered line and used both for the visible name and for the tooltip.
                        ItemStack itemStack = Base64SerializationUtil.get().base64ToItemStack(logEntry.getItem());

                        sb.append(logEntry.getTransactionType() == IslandChestLogsDatabase.TransactionType.WITHDRAW ? "withdrew " : "deposited ");
                        // The count comes from the log entry, not from the decoded stack, so an
                        // amount of 64 reads "64x" followed by the item name.
                        sb.append(ChatColor.WHITE).append(NumberUtil.format(logEntry.getAmount())).append("x ");
                        sb.append(MUtil.getStackName(itemStack));

                        List<String> toolTip = new ArrayList<>();
                        // An item without meta gets only the two time lines in its tooltip.
                        if (itemStack.hasItemMeta()) {
                            ItemMeta itemMeta = itemStack.getItemMeta();

                            // Get the display name
                            if (itemMeta.hasDisplayName()) {
                                // A custom display name is shown as it is; otherwise the stack
                                // name is shown in green.
                                toolTip.add(itemMeta.getDisplayName());
                            } else {
                                toolTip.add(ChatColor.GREEN + MUtil.getStackName(itemStack));
                            }

                            if (itemMeta.hasLore()) {
                                // Lore lines are copied in order until the first line that matches
                                // one of the three marker strings, ignoring case. That line and
                                // all after it are left out, so lore of A, B, a marker, then C
                                // shows only A and B.
                                for (String lore : itemMeta.getLore()) {
                                    // Gather the lore from the META elements
                                    if (lore.equalsIgnoreCase("&&::META") || lore.equalsIgnoreCase("&&::SHINY") || lore.equalsIgnoreCase("&&::END"))
                                        break;

                                    toolTip.add(lore);
                                }

                                // A blank spacer is added whenever the item has lore, even when
                                // the first lore line was a marker.
                                toolTip.add(" ");
                            }
                        }

                        // Long date and time styles in the server's default locale and time zone;
                        // the next line gives the elapsed time in words with zero units at both
                        // ends dropped.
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
