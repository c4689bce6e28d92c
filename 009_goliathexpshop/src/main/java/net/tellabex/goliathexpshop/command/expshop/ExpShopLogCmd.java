/*
 * Admin command that loads every log row stored for the given player and shows them as a paged
 * chat list, newest first. Each line names the item and price, with a hover tooltip giving the
 * absolute time and how long ago the purchase was made.
 */
package net.tellabex.goliathexpshop.command.expshop;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathexpshop.database.ExpShopLogDatabase;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ExpShopLogCmd extends MassiveCommand {
    public ExpShopLogCmd() {
        this.setAliases("log");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("View player exp shop logs");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(Parameter.getPage());

        this.addRequirements(RequirementHasPerm.get("expshop.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        Player player = this.readArg();
        int page = this.readArg();

        // getLogs calls the callback before returning, so the pager is sent synchronously from
        // this command.
        ExpShopLogDatabase.get().getLogs(player, logs -> {
            // Newest entries first
            Collections.reverse(logs);

            // Read once so every tooltip on the page measures its age from the same instant.
            long currentMs = System.currentTimeMillis();

            Pager<ExpShopLogDatabase.LogEntry> pager = new Pager<>(this, "Exp Shop Logs", page, logs, (logEntry, index) -> {

                List<String> toolTip = new ArrayList<>();

                toolTip.add(ChatColor.GREEN + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(logEntry.getTimeMs()));
                // For example, an entry 90,000 ms old reads "1 minute 30 seconds ago"; units that
                // are zero at the start or end are dropped.
                toolTip.add(DurationFormatUtils.formatDurationWords((currentMs - logEntry.getTimeMs()), true, true) + " ago");

                // The trailing &f resets any colour codes in the item id back to white before the
                // rest of the line.
                String line = player.getName() + " brought " + Txt.colorize(logEntry.getItemId() + "&f") + " for " + NumberUtil.format(logEntry.getPrice()) + "exp.";

                return Mson.parse(line).tooltip(toolTip);
            });
            pager.message();
        });
    }
}
