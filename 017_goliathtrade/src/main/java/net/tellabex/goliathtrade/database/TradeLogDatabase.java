/*
 * Stores completed trades in SQLite, in one table per player id derived from the first player's
 * UUID, each row holding a timestamp, both player UUIDs and each side's items as a JSON map of
 * slot to Base64 item string. Reads and writes run on the calling thread and hand their results to
 * a Callback before returning. Each write ensures the table, inserts the row, then re-reads the
 * table and deletes the oldest rows beyond the configured maximum.
 */
package net.tellabex.goliathtrade.database;

import com.google.gson.reflect.TypeToken;
import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.database.types.SQLite;
import com.massivecraft.massivecore.util.Base64SerializationUtil;
import com.massivecraft.massivecore.util.MUtil;

import java.lang.reflect.Type;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.tellabex.goliathtrade.GoliathTrade;
import net.tellabex.goliathtrade.entity.Conf;
import net.tellabex.goliathtrade.entity.wrapper.ActiveTradeItemsWrapper;

import org.bukkit.inventory.ItemStack;

public class TradeLogDatabase extends SQLite
{
    private static final TradeLogDatabase instance = new TradeLogDatabase();
    public static TradeLogDatabase get() { return instance; }

    private TradeLogDatabase()
    {
        super("trade-logs");
    }

    @Override
    public LinkedHashMap<String, String> getTableContents()
    {
        // Reads fetch columns by position 1 to 5 and the insert binds parameters 1 to 5 in this
        // same order, so this sequence must stay aligned with them.
        return MUtil.linkedMap("timeMs", "LONG", "playerIdOne", "TEXT", "playerIdTwo", "TEXT", "itemsOne", "TEXT", "itemsTwo", "TEXT");
    }

    public void getTradeLogs(UUID playerUUID, Callback<List<LogEntry>> callback)
    {
        // A null UUID yields an empty list without touching the database.
        if (playerUUID == null)
        {
            callback.call(new ArrayList<>());
            return;
        }

        // The converted id names the per-player table that each query builder below receives.
        String id = parseTableId(playerUUID.toString());
        getTradeLogs(id, callback);
    }

    public void getTradeLogs(String id, Callback<List<LogEntry>> callback)
    {
        List<LogEntry> logEntries = new ArrayList<>();

        // The table setup runs before the select so the query has a table to read; a setup failure
        // is only printed.
        this.setupLogTable(id);
        // Gson needs this TypeToken to build a Map<Integer, String> with integer slot keys rather
        // than the string keys found in the JSON text.
        Type mapType = new TypeToken<Map<Integer, String>>(){}.getType();
        try
        {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(this.getPullAll(id));
            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet != null)
            {
                while (resultSet.next())
                {
                    long ms = resultSet.getLong(1);
                    // A malformed stored UUID throws IllegalArgumentException, which no catch here
                    // handles, so the callback is then not invoked.
                    UUID playerIdOne = UUID.fromString(resultSet.getString(2));
                    UUID playerIdTwo = UUID.fromString(resultSet.getString(3));

                    Map<Integer, String> itemsOne = GoliathTrade.get().getGson()
                            .fromJson(resultSet.getString(4), mapType);

                    Map<Integer, String> itemsTwo = GoliathTrade.get().getGson()
                            .fromJson(resultSet.getString(5), mapType);

                    logEntries.add(new LogEntry(ms, playerIdOne, playerIdTwo, itemsOne, itemsTwo));
                }
            }

            preparedStatement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        catch (AbstractMethodError ignored) { }

        // On an SQLException the callback gets whatever entries were read before the failure,
        // possibly none.
        callback.call(logEntries);
    }

    public void getTradeLog(UUID playerUUID, long timeMs, Callback<LogEntry> callback)
    {
        if (playerUUID == null)
        {
            // A null UUID reports no entry without touching the database.
            callback.call(null);
            return;
        }

        String id = parseTableId(playerUUID.toString());
        getTradeLog(id, timeMs, callback);
    }

    public void getTradeLog(String id, long timeMs, Callback<LogEntry> callback)
    {
        this.setupLogTable(id);
        Type mapType = new TypeToken<Map<Integer, String>>(){}.getType();
        try
        {
            // Selects rows whose timeMs equals the given time; only the first returned row is used
            // when several share it.
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(this.getPullRow(id, "timeMs"));
            preparedStatement.setLong(1, timeMs);
            ResultSet resultSet = preparedStatement.executeQuery();

            LogEntry logEntry = null;

            if (resultSet != null && resultSet.next())
            {
                long ms = resultSet.getLong(1);
                UUID playerIdOne = UUID.fromString(resultSet.getString(2));
                UUID playerIdTwo = UUID.fromString(resultSet.getString(3));

                Map<Integer, String> itemsOne = GoliathTrade.get().getGson()
                        .fromJson(resultSet.getString(4), mapType);

                Map<Integer, String> itemsTwo = GoliathTrade.get().getGson()
                        .fromJson(resultSet.getString(5), mapType);

                logEntry = new LogEntry(ms, playerIdOne, playerIdTwo, itemsOne, itemsTwo);
            }

            preparedStatement.close();

            callback.call(logEntry);
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            // Unlike getTradeLogs, an SQL failure here reports null, the same value a missing row
            // gives.
            callback.call(null);
        }
    }

    public void addTradeLog(ActiveTradeItemsWrapper playerOneTradeItems, ActiveTradeItemsWrapper playerTwoTradeItems)
    {
        // This millisecond timestamp is the key that getTradeLog and deleteLog match on, so two
        // trades logged in the same millisecond share it.
        long timeMs = System.currentTimeMillis();
        String playerIdOne = playerOneTradeItems.getPlayerUUID().toString();
        String playerIdTwo = playerTwoTradeItems.getPlayerUUID().toString();
        String itemsOne = playerOneTradeItems.getDatabaseObject();
        String itemsTwo = playerTwoTradeItems.getDatabaseObject();

        // Only player one's table receives the row; player two's UUID is stored as a column but no
        // row is written to player two's table.
        String idOne = parseTableId(playerIdOne);

        this.setupLogTable(idOne);
        try
        {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(this.getPushRow(idOne));
            preparedStatement.setLong(1, timeMs);
            preparedStatement.setString(2, playerIdOne);
            preparedStatement.setString(3, playerIdTwo);
            preparedStatement.setString(4, itemsOne);
            preparedStatement.setString(5, itemsTwo);

            preparedStatement.execute();
            preparedStatement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // getTradeLogs calls back before returning, so trimming ends before addTradeLog does; with
        // maxTradeLogs 50 and 52 rows, shrinkLogs deletes the rows at the two oldest timestamps.
        this.getTradeLogs(idOne, logEntries ->
        {
            if (logEntries.size() > Conf.get().maxTradeLogs)
                this.shrinkLogs(idOne, logEntries);
        });
    }

    public void deleteLog(String id, long ms)
    {
        try
        {
            // Deletes every row with exactly that timeMs, so rows sharing a timestamp are removed
            // together.
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(this.getDeleteRow(id, "timeMs"));
            preparedStatement.setLong(1, ms);

            preparedStatement.execute();
            preparedStatement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    private void shrinkLogs(String id, List<LogEntry> logEntries)
    {
        // Keeps the oldest distinct timestamps, as many as the rows over the limit: 53 rows and a
        // limit of 50 give the three smallest times. Duplicates merge before the limit, and a
        // deleted time can match several rows.
        List<Long> sortedByMs = logEntries.stream()
                .map(LogEntry::getTradeTimeMs)
                .distinct()
                .sorted()
                .limit(logEntries.size() - Conf.get().maxTradeLogs)
                .collect(Collectors.toList());

        int removedLogs = 0;
        int currentTotal = sortedByMs.size();
        for (long ms : sortedByMs)
        {
            if (removedLogs >= currentTotal)
                break;

            this.deleteLog(id, ms);
            removedLogs++;
        }
    }

    /**
     * Runs the create statement built for the given table id; SQL errors are printed and not
     * rethrown, so callers carry on to their own query.
     */
    private void setupLogTable(String uuid)
    {
        try
        {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(this.getCreateTable(uuid));
            preparedStatement.execute();
            preparedStatement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * One decoded log row; the constructor turns each Base64 string into an ItemStack under its
     * slot number, so item decoding happens once, when a row is read.
     */
    public static class LogEntry
    {
        private final long tradeTimeMs;
        private final UUID playerIdOne;
        private final UUID playerIdTwo;
        private final Map<Integer, ItemStack> itemsOne = new HashMap<>();
        private final Map<Integer, ItemStack> itemsTwo = new HashMap<>();

        public LogEntry(long tradeTimeMs, UUID playerIdOne, UUID playerIdTwo, Map<Integer, String> itemsOne, Map<Integer, String> itemsTwo)
        {
            this.tradeTimeMs = tradeTimeMs;
            this.playerIdOne = playerIdOne;
            this.playerIdTwo = playerIdTwo;

            // Only slots present in the stored map appear here; other slots stay absent rather
            // than mapping to null.
            itemsOne.forEach((slot, base64Item) ->
                    this.itemsOne.put(slot, Base64SerializationUtil.get().base64ToItemStack(base64Item)));

            itemsTwo.forEach((slot, base64Item) ->
                    this.itemsTwo.put(slot, Base64SerializationUtil.get().base64ToItemStack(base64Item)));
        }

        public long getTradeTimeMs() { return this.tradeTimeMs; }

        public UUID getPlayerIdOne() { return this.playerIdOne; }

        public UUID getPlayerIdTwo() { return this.playerIdTwo; }

        /**
         * Returns the entry's own map rather than a copy, so a caller that changes it changes this
         * entry.
         */
        public Map<Integer, ItemStack> getItemsOne() { return this.itemsOne; }

        public Map<Integer, ItemStack> getItemsTwo() { return this.itemsTwo; }

    }
}
