/*
 * SQLite store of one row per player UUID holding that player's count of reactions won. Activation
 * creates the table from the column layout in getTableContents. Increments run as a
 * read-then-replace on a Bukkit async task. Reads build a map from each stored row and pass it to
 * a callback.
 */
package net.tellabex.goliathreactions.database;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.database.types.SQLite;
import com.massivecraft.massivecore.util.MUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathreactions.GoliathReactions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ReactionTopDatabase extends SQLite {
    private static final ReactionTopDatabase instance = new ReactionTopDatabase();

    /**
     * Every query in this class targets this single table.
     */
    private final static String TABLE_NAME = "main";

    public static ReactionTopDatabase get() {
        return instance;
    }

    public ReactionTopDatabase() {
        super("reaction-logs");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        if (!active) return;
        // Table creation only happens on activation, after the superclass has been activated.
        this.setupTable();
    }

    @Override
    public LinkedHashMap<String, String> getTableContents() {
        // uuid is the primary key, so each player has at most one row, and REPLACE INTO relies on
        // that key to overwrite it.
        return MUtil.linkedMap(
                "uuid", "TEXT PRIMARY KEY",
                "reactions", "LONG DEFAULT 0"
                );
    }

    public void increaseReactionCount(Player player) {
        Bukkit.getScheduler().runTaskAsynchronously(GoliathReactions.get(), () -> {
            // Reads the player's current row by uuid. With no row, current stays 0.
            String currentAmountSql = getPullRow(TABLE_NAME, "uuid");

            long current = 0;
            try {
                PreparedStatement preparedStatement = getConnection().prepareStatement(currentAmountSql);

                preparedStatement.setString(1, player.getUniqueId().toString());
                ResultSet resultSet = preparedStatement.executeQuery();

                if (resultSet != null && resultSet.next()) {
                    // Column 2 is read as the count, matching reactions being declared second in
                    // getTableContents.
                    current = resultSet.getLong(2);
                }

                preparedStatement.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
                // A failed read returns without writing, so the count is left unchanged instead of
                // being reset to 1.
                return;
            }

            // Writes current + 1 over the existing row: a stored 4 becomes 5, and a player with no
            // row gets 1.
            String countQuery = "REPLACE INTO " + TABLE_NAME +
                    "(uuid, reactions) VALUES " +
                    "('" + player.getUniqueId().toString() + "', " + (current + 1) + ");";
            try {
                PreparedStatement preparedStatement = getConnection().prepareStatement(countQuery);
                preparedStatement.execute();
                preparedStatement.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Builds a HashMap from every row, keyed by Bukkit.getOfflinePlayer(uuid). The map has no
     * order, so any ranking has to be done by the receiver.
     */
    public void getReactions(Callback<Map<OfflinePlayer, Long>> callback) {
        Map<OfflinePlayer, Long> map = new HashMap<>();
        try {
            PreparedStatement preparedStatement = this.getConnection()
                    .prepareStatement(getPullAll(TABLE_NAME));

            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet != null) {
                while (resultSet.next()) {
                    UUID uuid = UUID.fromString(resultSet.getString(1));
                    long reactions = resultSet.getLong(2);

                    map.put(Bukkit.getOfflinePlayer(uuid), reactions);
                }
            }

            preparedStatement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // The callback runs even after an SQLException, receiving whatever rows were read before
        // it, possibly an empty map.
        callback.call(map);
    }

    /**
     * Runs the create statement built from getTableContents. Errors are printed, not rethrown.
     */
    private void setupTable() {
        try {
            String createLine = this.getCreateTable(TABLE_NAME);
            PreparedStatement preparedStatement = this.getConnection()
                    .prepareStatement(createLine);

            preparedStatement.execute();
            preparedStatement.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
