/*
 * Shows a paged chat view of a player's redeem log: it fetches entries from VoucherRedeemDatabase,
 * reverses them, and renders each as a line naming the voucher's item, with a tooltip giving the
 * absolute time and the time elapsed since.
 */
package net.tellabex.goliathvouchers.command.voucher;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;
import com.massivecraft.massivecore.util.Txt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellabex.goliathvouchers.database.VoucherRedeemDatabase;
import net.tellabex.goliathvouchers.entity.VoucherConf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class VoucherLogCmd extends MassiveCommand {

    public VoucherLogCmd() {
        this.setAliases("log");
        this.setDesc("View a player's voucher logs");

        this.addParameter(Parameter.getPage());
        this.addParameter(TypePlayer.get(), "player", "you");

        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        final int page = this.readArg();
        // The player argument defaults to the sender, which RequirementIsPlayer guarantees is a
        // player.
        final Player player = this.readArg(me);
        if (player == null) return;

        VoucherRedeemDatabase.get().getLogs(player, logs -> {
            // Reverses the order the rows came back in, so the last rows read are listed first.
            Collections.reverse(logs);
            // now is taken once, so every line's elapsed time is measured from the same instant.
            final long now = System.currentTimeMillis();

            final Pager<VoucherRedeemDatabase.LogEntry> pager = new Pager<>(
                    this,
                    "Voucher Logs",
                    page,
                    logs,
                    (log, pageIndex) -> {
                        final StringBuilder str = new StringBuilder();

                        final VoucherWrapper wrapper = VoucherConf.get().getVoucher(log.getVoucherId());
                        // Entries whose voucher id no longer resolves in VoucherConf still get a
                        // placeholder line, so they keep their place in the paging.
                        if (wrapper == null) {
                            return Mson.parse(ChatColor.WHITE.toString() + "-- voucher not found! --");
                        }

                        str.append(player.getName()).append(" ");
                        str.append(ChatColor.WHITE).append("used a ");
                        str.append(ChatColor.WHITE).append(Txt.getItemName(wrapper.getVoucherItem().toItemStack())).append(ChatColor.WHITE).append(" voucher.");

                        final List<String> tooltip = new ArrayList<>();
                        tooltip.add(ChatColor.GREEN + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(log.getTimeMs()));
                        // With both suppress flags set, an entry 90000 ms old reads "1 minute 30
                        // seconds ago".
                        tooltip.add(DurationFormatUtils.formatDurationWords(now - log.getTimeMs(), true, true) + " ago");

                        return Mson.parse(str.toString())
                                .tooltip(tooltip);
                    }
            );

            // The pages go to the sender, who may differ from the player whose log is shown.
            pager.message();
        });
    }
}
