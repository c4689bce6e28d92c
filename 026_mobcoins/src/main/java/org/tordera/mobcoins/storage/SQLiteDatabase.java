/*
 * Keeps one JDBC connection to a SQLite file for the plugin's life, and each call prepares and
 * closes its own statement. Tables are created when missing. Every SQL failure is logged and
 * swallowed: reads fall back to 0 or empty, and writes leave the stored value as it was.
 */
package org.tordera.mobcoins.storage;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;

import org.tordera.mobcoins.MobCoinsPlugin;

/**
 * Balances and category rotation times in database.db in the plugin folder. Every change is
 * written at once.
 */
public class SQLiteDatabase extends Database {

    private MobCoinsPlugin plugin;
    private Connection connection;

    public SQLiteDatabase(MobCoinsPlugin plugin) {
        this.plugin = plugin;
        try {
            // The folder must exist before SQLite can create the file inside it.
            plugin.getDataFolder().mkdirs();
            // Requires a SQLite JDBC driver on the classpath.
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getAbsolutePath());
            try (Statement statement = connection.createStatement()) {
                // Primary keys on uuid and name let INSERT OR REPLACE keep one row per player and
                // per category.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS balances (uuid TEXT PRIMARY KEY, balance INTEGER NOT NULL)");
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS categories (name TEXT PRIMARY KEY, last_update INTEGER NOT NULL)");
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not open the database", ex);
        }
    }

    @Override
    public long getBalance(UUID uuid) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT balance FROM balances WHERE uuid = ?")) {
            statement.setString(1, uuid.toString());
            try (ResultSet result = statement.executeQuery()) {
                // A player with no row has a balance of 0.
                return result.next() ? result.getLong(1) : 0;
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not read the balance of " + uuid, ex);
            return 0;
        }
    }

    @Override
    public void setBalance(UUID uuid, long balance) {
        // A new uuid adds a row, and an existing one has its balance overwritten.
        try (PreparedStatement statement = connection.prepareStatement("INSERT OR REPLACE INTO balances (uuid, balance) VALUES (?, ?)")) {
            statement.setString(1, uuid.toString());
            statement.setLong(2, balance);
            statement.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not write the balance of " + uuid, ex);
        }
    }

    @Override
    public Optional<Long> getLastUpdate(String category) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT last_update FROM categories WHERE name = ?")) {
            statement.setString(1, category);
            try (ResultSet result = statement.executeQuery()) {
                // Empty means no row, that is never rotated.
                return result.next() ? Optional.of(result.getLong(1)) : Optional.empty();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not read the last update of " + category, ex);
            return Optional.empty();
        }
    }

    @Override
    public void setLastUpdate(String category) {
        try (PreparedStatement statement = connection.prepareStatement("INSERT OR REPLACE INTO categories (name, last_update) VALUES (?, ?)")) {
            statement.setString(1, category);
            // Always stores the current time in milliseconds since the epoch; callers cannot pass
            // a time.
            statement.setLong(2, System.currentTimeMillis());
            statement.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not write the last update of " + category, ex);
        }
    }
}
