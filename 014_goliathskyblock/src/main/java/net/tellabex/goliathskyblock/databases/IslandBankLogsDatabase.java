/*
 * Keeps a record of each island's bank deposits and withdrawals in SQLite, one table per island,
 * through one shared instance. addLog creates the island's table, inserts a row, then reads every
 * row back through getLogs. If the count exceeds Conf.get().maxIslandBankLogs, it passes the rows
 * to shrinkLogs, which removes the surplus by timestamp through deleteLog. getLogs calls its
 * callback before returning, so the trimming finishes inside addLog. The column order in
 * getTableContents fixes the positional indices used when inserting and reading, so all three
 * places must change together.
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

public class IslandBankLogsDatabase extends SQLite implements ILogDatabase<Island, IslandBankLogsDatabase.LogEntry>
{
    /**
     * Created eagerly; the constructor is private, so get() is the only way to reach this object.
     */
    private static final IslandBankLogsDatabase instance = new IslandBankLogsDatabase();
    public static IslandBankLogsDatabase get() { return instance; }

    private IslandBankLogsDatabase()
    {
        super("banklogs");
    }

    /**
     * Column names and SQL types in insertion order; the LinkedHashMap keeps that order, and the
     * indices 1 to 5 in addLog and getLogs rely on it.
     */
    public LinkedHashMap<String, String> getTableContents()
    {
        return MUtil.linkedMap(
                "transaction_type", "TEXT",
                "time", "LONG",
                "amount", "LONG",
                "type", "TEXT",
                "uuid", "TEXT");
    }

    @Override
    public void addLog(Island island, LogEntry entry)
    {
        // For such islands no table is created and nothing is written.
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;
        // Runs the create-table statement before every insert so the push targets an existing
        // table.
        this.setupTable(island);

        try
        {
            statement = this.getConnection().prepareStatement(this.getPushRow(tableId));
            statement.setString(1, entry.getTransactionType().name()); // transaction_type
            statement.setLong(2, entry.getMs()); // time
            statement.setLong(3, entry.getAmount()); // amount
            statement.setString(4, entry.getBankType()); // type
            statement.setString(5, entry.getUuid().toString()); // uuid

            statement.execute();
            statement.close();

            // Re-reads the whole table after each insert; with a limit of 100 and 101 rows now
            // stored, shrinkLogs is asked to remove one.
            getLogs(island, logs -> {
                if (logs.size() > Conf.get().maxIslandBankLogs) shrinkLogs(island, logs);
            });

        } catch (SQLException ex)
        {
            // Errors are only printed; the caller gets no signal, and if the insert fails the trim
            // step is skipped.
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
            // The callback still fires for such islands, with an empty list.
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
                    // The stored text must name a TransactionType constant, or valueOf throws
                    // IllegalArgumentException; UUID.fromString likewise throws on malformed text,
                    // and neither is caught here.
                    String transactionType = results.getString(1);
                    long ms = results.getLong(2); // time
                    long amount = results.getLong(3); // amount
                    String bankType = results.getString(4); // type
                    String uuid = results.getString(5); // uuid

                    logs.add(new LogEntry(ms, IslandBankLogsDatabase.TransactionType.valueOf(transactionType), bankType, amount, UUID.fromString(uuid)));
                }
            }
            statement.close();
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // After an SQLException the callback still receives whatever rows were read before the
        // failure, possibly none.
        callback.call(logs);
    }

    @Override
    public void shrinkLogs(Island island, List<LogEntry> logs)
    {
        // Takes the first logs.size() minus the limit distinct timestamps in list order, then
        // sorts them ascending; with 103 rows and a limit of 100, three times are chosen. Repeated
        // times count once. A negative difference makes limit throw IllegalArgumentException,
        // which addLog avoids by calling only when size exceeds the limit.
        List<Long> timesToRemove = logs.stream().map(LogEntry::getMs)
                .distinct().limit(logs.size()-Conf.get().maxIslandBankLogs)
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
            // Builds a delete keyed on the time column and binds the timestamp as its only
            // parameter; unlike insert and read, it does not call setupTable first.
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
     * Immutable record of one bank transaction; ms fills the time column and bankType fills the
     * type column.
     */
    public static class LogEntry
    {
        private final TransactionType transactionType;
        private final String bankType;
        private final long amount;
        private final UUID uuid;
        private final long ms;

        public LogEntry(long ms, TransactionType transactionType, String bankType, long amount, UUID uuid)
        {
            this.ms = ms;
            this.uuid = uuid;
            this.bankType = bankType;
            this.amount = amount;
            this.transactionType = transactionType;
        }

        public long getMs() { return ms; }
        public TransactionType getTransactionType() { return transactionType; }
        public String getBankType() { return bankType; }
        public long getAmount() { return amount; }
        public UUID getUuid() { return uuid; }
    }

    public enum TransactionType
    {
        DEPOSIT,
        WITHDRAW
    }
}
