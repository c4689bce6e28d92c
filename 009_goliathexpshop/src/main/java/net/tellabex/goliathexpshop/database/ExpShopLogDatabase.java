/*
 * SQLite-backed purchase log with one table per player, named from the player's UUID. Rows hold
 * time, price, item id and transaction type; addLog creates the table if needed and inserts a row,
 * getLogs reads every row into LogEntry objects and passes them to a callback, and deleteLog
 * removes rows by timestamp. SQL errors are printed and swallowed, so callers never see an
 * exception from them.
 */
package net.tellabex.goliathexpshop.database;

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

import org.bukkit.entity.Player;

public class ExpShopLogDatabase extends SQLite implements ILogDatabase<Player, ExpShopLogDatabase.LogEntry> {
    private static final ExpShopLogDatabase instance = new ExpShopLogDatabase();

    public static ExpShopLogDatabase get() {
        return instance;
    }

    public ExpShopLogDatabase() {
        super("shoplogs");
    }

    /**
     * Column order here defines the parameter positions in addLog and the column indexes in
     * getLogs (1 timeMs, 2 price, 3 itemId, 4 transactionType); reordering it without updating
     * both would mix up values.
     */
    public LinkedHashMap<String, String> getTableContents() {
        return MUtil.linkedMap(
                "timeMs", "LONG",
                "price", "LONG",
                "itemId", "TEXT",
                "transactionType", "TEXT"
        );
    }

    @Override
    public void addLog(Player id, LogEntry entry) {
        String table = this.parseTableId(id.getUniqueId().toString());
        // A UUID that parseTableId rejects means no row is written.
        if (table == null) {
            return;
        }

        // Runs before the insert so a player's first log creates their table.
        this.setupTable(id);

        try {
            PreparedStatement statement = this.getConnection().prepareStatement(this.getPushRow(table));

            statement.setLong(1, entry.getTimeMs());
            statement.setLong(2, entry.getPrice());
            statement.setString(3, entry.getItemId());
            // Stored as the enum name, e.g. PURCHASE, which getLogs turns back into the enum with
            // valueOf.
            statement.setString(4, entry.getTransactionType().name());

            statement.execute();
            statement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getLog(Player id, long timeMs, Callback<LogEntry> callback) {

    }

    @Override
    public void getLogs(Player id, Callback<List<LogEntry>> callback) {
        List<LogEntry> logs = new ArrayList<>();

        // A missing player still gets a callback, with an empty list.
        if (id == null) {
            callback.call(logs);
            return;
        }

        String table = this.parseTableId(id.getUniqueId().toString());
        if (table == null) {
            return;
        }

        // Ensures the query has a table to read even for a player with no logs yet.
        this.setupTable(id);

        try {
            PreparedStatement statement = this.getConnection().prepareStatement(this.getPullAll(table));
            ResultSet resultSet = statement.executeQuery();
            if (resultSet != null) {
                while (resultSet.next()) {
                    long timeMs = resultSet.getLong(1);
                    long price = resultSet.getLong(2);
                    String itemId = resultSet.getString(3);
                    String transactionType = resultSet.getString(4);

                    // Constructor argument order differs from column order: type, price, item id,
                    // then time.
                    logs.add(new LogEntry(TransactionType.valueOf(transactionType), price, itemId, timeMs));
                }
            }
            statement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Reached on success and after a caught SQL error, so the callback may get a partial or
        // empty list.
        callback.call(logs);
    }

    @Override
    public void shrinkLogs(Player id, List<LogEntry> logs) {

    }

    @Override
    public void deleteLog(Player id, long timeMs) {
        if (id == null) {
            return;
        }

        String tableId = this.parseTableId(id.getUniqueId().toString());
        if (tableId == null) {
            return;
        }

        try {
            // Rows are selected by the timeMs column alone, bound below to the given value.
            PreparedStatement statement = this.getConnection().prepareStatement(this.getDeleteRow(tableId, "timeMs"));

            statement.setLong(1, timeMs);

            statement.execute();
            statement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setupTable(Player id) {
        // A null player is ignored, so no table is created.
        if (id == null) {
            return;
        }

        try {
            String createLine = this.getCreateTable(this.parseTableId(id.getUniqueId().toString()));

            PreparedStatement statement = this.getConnection().prepareStatement(createLine);
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The only value defined; its name is what the transactionType column stores.
     */
    public enum TransactionType {
        PURCHASE
    }

    /**
     * Immutable record of one log row.
     */
    public static class LogEntry {
        private final TransactionType transactionType;
        private final String itemId;

        private final long timeMs;
        private final long price;

        public LogEntry(TransactionType transactionType, long price, String itemId, long timeMs) {
            this.transactionType = transactionType;
            this.price = price;
            this.itemId = itemId;
            this.timeMs = timeMs;
        }

        /**
         * Stamps the entry with the current time, for logging a transaction as it happens.
         */
        public LogEntry(TransactionType transactionType, long price, String itemId) {
            this(transactionType, price, itemId, System.currentTimeMillis());
        }

        public TransactionType getTransactionType() {
            return this.transactionType;
        }

        public String getItemId() {
            return this.itemId;
        }

        public long getTimeMs() {
            return this.timeMs;
        }

        public long getPrice() {
            return this.price;
        }
    }
}
