/*
 * Keeps a record of items put into and taken out of chests on each island in SQLite, one table per
 * island, through one shared instance. addLog ensures the table exists, inserts a row, then loads
 * every row through getLogs. When the count passes Conf.get().maxIslandChestLogs, it hands them to
 * shrinkLogs, which deletes the oldest surplus by timestamp. Because getLogs invokes its callback
 * before returning, the trim happens synchronously within addLog. Positional indices in the insert
 * and the read follow the column order declared in getTableContents.
 */
package net.tellabex.goliathskyblock.databases;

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
import java.util.UUID;
import java.util.stream.Collectors;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;

public class IslandChestLogsDatabase extends SQLite implements ILogDatabase<Island, IslandChestLogsDatabase.LogEntry>
{
    /**
     * Eager singleton; the private constructor leaves get() as the only access path.
     */
    private static final IslandChestLogsDatabase instance = new IslandChestLogsDatabase();
    public static IslandChestLogsDatabase get() { return instance; }

    private IslandChestLogsDatabase()
    {
        super("chestlogs");
    }

    /**
     * Ordered column definitions; amount is declared INT here, and the insert and read use setInt
     * and getInt to match.
     */
    public LinkedHashMap<String, String> getTableContents()
    {
        return MUtil.linkedMap(
                "type", "TEXT",
                "time", "LONG",
                "amount", "INT",
                "item", "TEXT",
                "uuid", "TEXT");
    }

    @Override
    public void addLog(Island island, LogEntry entry)
    {
        // Islands for which isNone() is true are ignored, with no table created.
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;
        // The create-table statement runs before each insert.
        this.setupTable(island);

        try
        {
            statement = this.getConnection().prepareStatement(this.getPushRow(tableId));
            statement.setString(1, entry.getTransactionType().name()); // type
            statement.setLong(2, entry.getMs()); // time
            statement.setInt(3, entry.getAmount()); // amount
            statement.setString(4, entry.getItem()); // item
            statement.setString(5, entry.getUuid().toString()); // uuid

            statement.execute();
            statement.close();

            // Every insert triggers a full re-read; e.g. a limit of 50 and 52 stored rows leads
            // shrinkLogs to remove two timestamps.
            getLogs(island, logs -> {
                if (logs.size() > Conf.get().maxIslandChestLogs) shrinkLogs(island, logs);
            });

        } catch (SQLException ex)
        {
            // An SQLException is printed and swallowed, so a failed insert also skips trimming.
            ex.printStackTrace();
        }
    }

    @Override
    public void getLog(Island island, long ms, Callback<LogEntry> callback)
    {
    }

    @Override
    public void getLogs(Island island, Callback<List<LogEntry>> callback)
    {
        List<LogEntry> logs = new ArrayList<>();

        if (island.isNone())
        {
            // The callback is invoked even here, with an empty list.
            callback.call(logs);
            return;
        }

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;
        this.setupTable(island);

        try
        {
            statement = this.getConnection().prepareStatement(this.getPullAll(tableId));
            ResultSet results = statement.executeQuery();

            if (results != null)
            {
                while (results.next())
                {
                    // The text in column 1 must match a TransactionType constant name, or valueOf
                    // throws IllegalArgumentException; the same applies to UUID.fromString on
                    // column 5, and neither exception is caught.
                    String transactionType = results.getString(1);
                    long ms = results.getLong(2); // time
                    int amount = results.getInt(3); // amount
                    String item = results.getString(4); // item
                    String uuid = results.getString(5); // uuid

                    logs.add(new LogEntry(ms, IslandChestLogsDatabase.TransactionType.valueOf(transactionType), item, amount, UUID.fromString(uuid)));
                }
            }
            statement.close();

        } catch (SQLException ex) { ex.printStackTrace(); }

        // A failed query still reaches the callback, carrying the rows gathered before the error.
        callback.call(logs);
    }

    @Override
    public void shrinkLogs(Island island, List<LogEntry> logs)
    {
        // Keeps the first logs.size() minus maxIslandChestLogs distinct times in the list's order,
        // then sorts them ascending. Equal times appear only once. A negative count would make
        // limit throw IllegalArgumentException, but addLog calls this only when the list is over
        // the limit.
        List<Long> timesToRemove = logs.stream().map(LogEntry::getMs)
                .distinct().limit(logs.size()-Conf.get().maxIslandChestLogs)
                .sorted().collect(Collectors.toList());
        int i = 0;
        int n = timesToRemove.size();
        for (long time : timesToRemove)
        {
            if (i >= n) break;
            deleteLog(island, time);
            i++;
        }
    }

    @Override
    public void deleteLog(Island island, long time)
    {
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;

        try
        {
            // Deletes using the time column as the key, with the timestamp as the single bound
            // parameter; setupTable is not called first.
            statement = this.getConnection().prepareStatement(this.getDeleteRow(tableId, "time"));
            statement.setLong(1, time);

            statement.execute();
            statement.close();

        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void setupTable(Island island)
    {
        if (island.isNone()) return;

        try
        {
            PreparedStatement statement = this.getConnection().prepareStatement(this.getCreateTable(this.parseTableId(island.getId())));
            statement.execute();
            statement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Immutable record of one chest movement; item is stored as text and ms is the timestamp
     * written to the time column.
     */
    public static class LogEntry
    {
        private final TransactionType transactionType;
        private final String item;
        private final int amount;
        private final UUID uuid;
        private final long ms;

        public LogEntry(long ms, TransactionType transactionType, String item, int amount, UUID uuid)
        {
            this.ms = ms;
            this.uuid = uuid;
            this.item = item;
            this.amount = amount;
            this.transactionType = transactionType;
        }

        public long getMs() { return ms; }
        public TransactionType getTransactionType() { return transactionType; }
        public String getItem() { return item; }
        public int getAmount() { return amount; }
        public UUID getUuid() { return uuid; }
    }

    public enum TransactionType
    {
        DEPOSIT,
        WITHDRAW
    }
}
