/*
 * Keeps a free-text activity log for each island in SQLite, one table per island, with a time and
 * a message per row, through one shared instance. addLog writes one row and addLogs writes a list
 * in one batch. Both run setupTable first and skip islands for which isNone() is true. getLogs
 * reads every row and passes them to a callback before returning. Neither writer triggers any
 * trimming.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.tellabex.goliathskyblock.entity.Island;

public class IslandLogsDatabase extends SQLite implements ILogDatabase<Island, IslandLogsDatabase.LogEntry>
{
    /**
     * Eagerly built singleton; get() is the only access because the constructor is private.
     */
    private static final IslandLogsDatabase instance = new IslandLogsDatabase();
    public static IslandLogsDatabase get() { return instance; }

    private IslandLogsDatabase()
    {
        super("islandlogs");
    }

    /**
     * Two columns in fixed order; time is bound at index 1 and log at index 2 in every insert and
     * read.
     */
    public LinkedHashMap<String, String> getTableContents()
    {
        return MUtil.linkedMap(
                "time", "LONG",
                "log", "TEXT");
    }

    @Override
    public void addLog(Island island, LogEntry entry)
    {
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;
        // Ensures the island's table exists before the insert.
        this.setupTable(island);

        try
        {
            statement = this.getConnection().prepareStatement(this.getPushRow(tableId));
            statement.setLong(1, entry.getMs()); // time
            statement.setString(2, entry.getLog()); // log

            statement.execute();
            // No size check follows, so rows accumulate until deleteLog removes them.
            statement.close();

        } catch (SQLException ex) { ex.printStackTrace(); }
    }

    /**
     * Inserts all entries as one batch on a single statement, in the list's order. Entries may share
     * a time.
     */
    public void addLogs(Island island, List<LogEntry> entries)
    {
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;
        Iterator<LogEntry> iterator = entries.iterator();

        // The table is prepared once, before the batch, not once per entry.
        this.setupTable(island);

        try
        {
            // One prepared statement is reused; each entry's parameters are overwritten and queued
            // with addBatch.
            statement = this.getConnection().prepareStatement(this.getPushRow(tableId));
            while (iterator.hasNext())
            {
                LogEntry log = iterator.next();
                statement.setLong(1, log.getMs()); // time
                statement.setString(2, log.getLog()); // log
                statement.addBatch();
            }

            // With an empty list no batch was added, so nothing is inserted.
            statement.executeBatch();
            statement.close();

        } catch (SQLException ex) { ex.printStackTrace(); }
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
            // The callback runs even for such islands, receiving an empty list.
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
                    long ms = results.getLong(1); // time
                    String log = results.getString(2); // log

                    logs.add(new LogEntry(ms, log));
                }
            }
            // Rows come back in whatever order the pull-all query returns; no sorting is applied.
            statement.close();

        } catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // On an SQLException the callback still gets the rows collected before the failure.
        callback.call(logs);
    }

    @Override
    public void shrinkLogs(Island island, List<LogEntry> logs)
    {}

    @Override
    public void deleteLog(Island island, long time)
    {
        if (island.isNone()) return;

        String tableId = this.parseTableId(island.getId());
        PreparedStatement statement;

        try
        {
            // The delete uses the time column as its key and binds the given timestamp as the only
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
            PreparedStatement statement = getConnection().prepareStatement(this.getCreateTable(this.parseTableId(island.getId())));
            statement.execute();
            statement.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Immutable pair of a timestamp and a message, mapped to the time and log columns.
     */
    public static class LogEntry
    {
        private final String log;
        private final long ms;
        public LogEntry(long ms, String log)
        {
            this.ms = ms;
            this.log = log;
        }

        public long getMs() { return ms; }
        public String getLog() { return log; }
    }
}
