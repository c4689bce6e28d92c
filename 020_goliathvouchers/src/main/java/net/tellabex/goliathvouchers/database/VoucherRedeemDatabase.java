/*
 * Stores voucher redemptions in SQLite with one table per player, named from the player's UUID,
 * each row holding a timestamp and a voucher id. addLog inserts a row, then on an async task
 * reloads the player's logs and calls shrinkLogs when they exceed Conf's maxVoucherRedeemLogs;
 * shrinkLogs removes rows through deleteLog by timestamp. getLogs reads synchronously and calls
 * its callback before returning. addLog and getLogs run setupTable first; deleteLog does not.
 */
package net.tellabex.goliathvouchers.database;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.database.ILogDatabase;
import com.massivecraft.massivecore.database.types.SQLite;
import com.massivecraft.massivecore.util.MUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

import net.tellabex.goliathvouchers.GoliathVouchers;
import net.tellabex.goliathvouchers.entity.Conf;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VoucherRedeemDatabase extends SQLite implements ILogDatabase<Player, VoucherRedeemDatabase.LogEntry> {

    // -------------------------------------------- //
    // Instance
    // -------------------------------------------- //

    private static final VoucherRedeemDatabase instance = new VoucherRedeemDatabase();
    public static VoucherRedeemDatabase get() { return instance; }

    // -------------------------------------------- //
    // Constructor
    // -------------------------------------------- //

    public VoucherRedeemDatabase() {
        super("voucher-redeem");
    }

    // -------------------------------------------- //
    // Table Contents
    // -------------------------------------------- //

    @Override
    public LinkedHashMap<String, String> getTableContents() {
        // Column order here matches the parameter indices bound by addLog and read by getLogs: 1
        // is timeMs, 2 is voucherId.
        return MUtil.linkedMap(
                "timeMs", "LONG",
                "voucherId", "TEXT"
        );
    }

    // -------------------------------------------- //
    // Logs
    // -------------------------------------------- //

    @Override
    public void addLog(Player player, LogEntry data) {
        if (player == null) return;
        
        final String tableId = this.parseTableId(player.getUniqueId().toString());
        // The create statement is prepared and run before every insert, as it is before every read
        // in getLogs.
        this.setupTable(player);

        try {
            PreparedStatement st = this.getConnection().prepareStatement(this.getPushRow(tableId));

            st.setLong(1, data.getTimeMs());
            st.setString(2, data.getVoucherId());

            st.execute();
            st.close();

            // The size check and trim run off the calling thread; the insert above has already
            // finished synchronously.
            Bukkit.getScheduler().runTaskAsynchronously(GoliathVouchers.get(), () -> {
                this.getLogs(player, logs -> {
                    // Example: with a limit of 100, the 101st row triggers shrinkLogs with all 101
                    // entries.
                    if (logs.size() > Conf.get().maxVoucherRedeemLogs) this.shrinkLogs(player, logs); 
                });
            });
        } catch (SQLException ex) { ex.printStackTrace(); }
    }

    @Override
    public void getLog(Player player, long timeMs, Callback<LogEntry> callback) {

    }

    @Override
    public void getLogs(Player player, Callback<List<LogEntry>> callback) {
        final List<LogEntry> logs = new ArrayList<>();

        // A null player still gets its callback, with an empty list.
        if (player == null) {
            callback.call(logs);
            return;
        }

        final String tableId = this.parseTableId(player.getUniqueId().toString());
        this.setupTable(player);

        try {
            PreparedStatement st = this.getConnection().prepareStatement(this.getPullAll(tableId));

            ResultSet set = st.executeQuery();

            if (set != null) {
                while (set.next()) {
                    final long timeMs = set.getLong(1);
                    final String voucherId = set.getString(2);

                    logs.add(new LogEntry(timeMs, voucherId));
                }
            }

            st.close();
        } catch (SQLException ex) { ex.printStackTrace(); }

        // The callback also runs after an SQLException, receiving whatever rows were read before
        // the failure.
        callback.call(logs);
    }

    @Override
    public void shrinkLogs(Player player, List<LogEntry> currentLogs) {
        // Takes the distinct timestamps in the list's order, keeps the first size-minus-limit of
        // them, then sorts those ascending. With 103 entries and a limit of 100, three timestamps
        // are chosen; addLog only calls this when size exceeds the limit, so the count passed to
        // limit is at least 1.
        final List<Long> allKeys = currentLogs.stream().map(LogEntry::getTimeMs).distinct().limit(currentLogs.size() - Conf.get().maxVoucherRedeemLogs).sorted().collect(Collectors.toList());

        int destroyed = 0;
        final int total = allKeys.size();

        for (Long keyMs : allKeys) {
            if (destroyed >= total) break;
            // Each deleteLog removes every row with that timeMs, so entries sharing a timestamp go
            // together.
            this.deleteLog(player, keyMs);
            destroyed++;
        }
    }

    @Override
    public void deleteLog(Player player, long timeMs) {
        if (player == null) return;

        final String tableId = this.parseTableId(player.getUniqueId().toString());

        try {
            // Rows are matched on the timeMs column only.
            PreparedStatement st = this.getConnection().prepareStatement(this.getDeleteRow(tableId, "timeMs"));

            st.setLong(1, timeMs);
            st.execute();
            st.close();
        } catch (SQLException ex) { ex.printStackTrace(); }
    }

    @Override
    public void setupTable(Player player) {
        try {
            PreparedStatement st = this.getConnection().prepareStatement(this.getCreateTable(this.parseTableId(player.getUniqueId().toString())));
            st.execute();
            st.close();
        } catch (SQLException ex) { ex.printStackTrace(); }
    }

    // -------------------------------------------- //
    // Objects
    // -------------------------------------------- //

    public static class LogEntry {
        @Getter private final String voucherId;
        @Getter private final long timeMs;

        /**
         * Takes the time first, the same order as the table columns.
         */
        public LogEntry(long timeMs, String voucherId) {
            this.voucherId = voucherId;
            this.timeMs = timeMs;
        }
    }

}
