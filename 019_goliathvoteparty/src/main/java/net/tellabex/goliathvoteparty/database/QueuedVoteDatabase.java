/*
 * SQLite-backed queue of votes waiting for a player, one row per vote with receive time, player
 * UUID, service name and a fake-vote flag. Activation creates the table; addStoredVote inserts a
 * row, and getStoredVotes reads every row for a UUID, hands them to the callback, then deletes
 * those rows by time and UUID, so once the delete succeeds a later read does not return them
 * again. SQL errors are printed and swallowed: a failed read still calls the callback, with the
 * rows read so far.
 */
package net.tellabex.goliathvoteparty.database;

import com.massivecraft.massivecore.Callback;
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

import net.tellabex.goliathvoteparty.entity.wrapper.VoteWrapper;

public class QueuedVoteDatabase extends SQLite {
    // Stores queued votes until they are pulled for their player.

    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final QueuedVoteDatabase i = new QueuedVoteDatabase();
    public static QueuedVoteDatabase get() { return i; }
    public QueuedVoteDatabase() {
        super("offline-votes");
    }

    /**
     * All methods resolve their table through parseTableId from this one name.
     */
    private static final String TABLE_NAME = "main";

    /**
     * Column names and SQL types in order; the insert binds its parameters and the read takes its
     * columns by position in this same order.
     */
    public LinkedHashMap<String, String> getTableContents() {
        return MUtil.linkedMap(
                "timeReceivedMs", "LONG",
                "uuid", "TEXT",
                "service", "TEXT",
                "fakeVote", "BOOLEAN"
        );
    }

    // -------------------------------------------- //
    // Overrides
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;
        // setupTable runs on every activation, so the table is made before any insert or read.
        setupTable();
    }

    // -------------------------------------------- //
    // Public
    // -------------------------------------------- //

    public void addStoredVote(VoteWrapper voteWrapper) {
        String tableId = parseTableId(TABLE_NAME);
        try {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(getPushRow(tableId));
            preparedStatement.setLong(1, voteWrapper.getTimeReceivedMs());
            preparedStatement.setString(2, voteWrapper.getPlayerUUID().toString());
            preparedStatement.setString(3, voteWrapper.getServiceName());
            // The fake flag is kept so queued fake votes can still be told apart when read back.
            preparedStatement.setBoolean(4, voteWrapper.isFakeVote());
            preparedStatement.execute();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null UUID calls back with an empty list without touching the database.
     */
    public void getStoredVotes(UUID uuid, Callback<List<VoteWrapper>> callback) {
        List<VoteWrapper> voteWrappers = new ArrayList<>();
        if (uuid == null) {
            callback.call(voteWrappers);
            return;
        }
        String tableId = parseTableId(TABLE_NAME);
        try {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(getPullRow(tableId, "uuid"));
            preparedStatement.setString(1, uuid.toString());
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet != null) {
                while (resultSet.next()) {
                    // Columns are read by position: 1 time, 2 UUID, 3 service, 4 fake flag.
                    String playerUUID = resultSet.getString(2);
                    long timeReceivedMs = resultSet.getLong(1);
                    String serviceName = resultSet.getString(3);
                    boolean fakeVote = resultSet.getBoolean(4);
                    voteWrappers.add(new VoteWrapper(timeReceivedMs, UUID.fromString(playerUUID), serviceName, fakeVote));
                }
            }
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The callback runs on the calling thread before the delete, even when the query failed.
        callback.call(voteWrappers);
        // The delete runs after the callback and matches rows by timeReceivedMs and uuid.
        deleteStoredVotes(uuid, voteWrappers.stream().map(VoteWrapper::getTimeReceivedMs).collect(Collectors.toList()));
    }

    // -------------------------------------------- //
    // Private
    // -------------------------------------------- //

    private void deleteStoredVotes(UUID uuid, List<Long> timeList) {
        String tableId = parseTableId(TABLE_NAME);
        try {
            // Example: rows queued at 1000 and 2000 ms for one UUID become two batched deletes,
            // one per time; two rows sharing both time and UUID are removed together by one
            // delete.
            PreparedStatement preparedStatement = this.getConnection().prepareStatement("DELETE FROM " + tableId + " WHERE timeReceivedMs = ? AND uuid = ?;");
            for (long timeReceivedMs : timeList) {
                preparedStatement.setLong(1, timeReceivedMs);
                preparedStatement.setString(2, uuid.toString());
                preparedStatement.addBatch();
            }
            // An empty time list adds no batch entries.
            preparedStatement.executeBatch();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void setupTable() {
        try {
            PreparedStatement preparedStatement = this.getConnection().prepareStatement(getCreateTable(parseTableId(TABLE_NAME)));
            preparedStatement.execute();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
