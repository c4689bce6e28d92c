/*
 * Each instance wraps one JDBC connection and runs every query as a prepared statement with values
 * bound by position. Punishments are read by select, which builds BanEntry objects newest first,
 * and written by record; player records live in the players table and server-to-server messages in
 * the messages table, tagged with this server's id. Every SQLException is counted per ErrorCode by
 * fail and rethrown as DatabaseException. Table names are built by table() from the configured
 * prefix on each call.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

// One database session over a pooled connection: finds and writes punishments and player records, and the messages the
// servers exchange. A punishment type has its own table (BanType.getTable()); every table name takes the configured prefix.
final class BanManager implements AutoCloseable {
    static final BoolCodec codec = new BoolCodec();
    private static final String PLAYERS = "players";
    private static final String MESSAGES = "messages";
    /**
     * This order must match the values bound in record and the columns read back in select; adding
     * a column means changing all three.
     */
    private static final String COLUMNS = "uuid, ip, reason, executor_uuid, executor_name, time, until, server_scope, server_origin,"
            + " silent, ipban, ipban_wildcard, active, warned";
    /**
     * Only these column names may be put into SQL text by process; anything else is rejected
     * before a statement is built, because a column name cannot be a bound parameter.
     */
    private static final String[] EDITABLE = {"reason", "executor_name", "server_scope", "server_origin"};

    private final PluginContext context;
    private final Connection connection;

    BanManager(PluginContext context, Connection connection) {
        this.context = context;
        this.connection = connection;
    }

    public final long now() {
        // All stored times are wall-clock milliseconds, so time and until compare directly with
        // this value.
        return System.currentTimeMillis();
    }

    // Without a connection the pool could not give one.
    public final boolean isUnavailable() {
        return this.connection == null;
    }

    public final boolean isClosed() {
        try {
            // A missing connection counts as closed; a failure while asking the driver is counted
            // and thrown as DatabaseException.
            return this.connection == null || this.connection.isClosed();
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    public final boolean isLoaded() {
        return !isClosed();
    }

    @Override
    public final void close() {
        if (this.connection == null) {
            return;
        }
        try {
            this.connection.close();
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    // How many failures of the kind were counted; with reset the count starts again.
    public final long count(ErrorCode type, boolean reset) {
        // getAndSet reads and zeroes in one atomic step, so a failure counted between the read and
        // the reset is not lost.
        return reset ? type.counter().getAndSet(0L) : type.counter().get();
    }

    public final void reset(ErrorCode type) {
        type.counter().set(0L);
    }

    public final BanEntry find(String uuid, String ip, BanType type) {
        return find(uuid, ip, type, null, false);
    }

    // The newest entry of the type that applies now to the player's id, or by an IP ban to the address, on the server.
    public final BanEntry find(String uuid, String ip, BanType type, String server, boolean anyServer) {
        long now = now();
        // The SQL only narrows the rows to active ones for the id, to IP bans on the same address,
        // and to every wildcard IP ban, because a pattern cannot be matched by equality; isValid
        // then checks expiry and the wildcard prefix.
        List<BanEntry> found = select(type, "active = ? AND (uuid = ? OR (ipban = ? AND (ip = ? OR ipban_wildcard = ?)))",
                true, uuid, true, ip, true);
        // Rows arrive newest first, so the first one that passes is the newest that applies.
        for (BanEntry entry : found) {
            if (entry.isValid(uuid, ip, now) && inScope(entry, server, anyServer)) {
                return entry;
            }
        }
        return null;
    }

    public static final BanEntry find$default(BanManager manager, String uuid, String ip, BanType type, String server, boolean anyServer,
                                              int mask, Object marker) {
        // Bit 8 drops the server so that every scope matches, and bit 16 clears anyServer; e.g.
        // mask 24 gives find(uuid, ip, type, null, false).
        if ((mask & 8) != 0) {
            server = null;
        }
        if ((mask & 16) != 0) {
            anyServer = false;
        }
        return manager.find(uuid, ip, type, server, anyServer);
    }

    public final BanEntry findById(long id, BanType type, String server) {
        List<BanEntry> found = select(type, "id = ?", id);
        // An id outside the server's scope reads as missing and gives null, as an unknown id does.
        return found.isEmpty() || !inScope(found.get(0), server, false) ? null : found.get(0);
    }

    // Every entry of the type for the player's id or address, newest first, whether it still applies or not.
    public final List collect(String uuid, String ip, BanType type, String server, boolean anyServer) {
        List<BanEntry> result = new ArrayList<>();
        // Unlike find, there is no active or expiry filter, and only IP bans on the exact address
        // are included; wildcard patterns are not matched.
        for (BanEntry entry : select(type, "uuid = ? OR (ipban = ? AND ip = ?)", uuid, true, ip)) {
            if (inScope(entry, server, anyServer)) {
                result.add(entry);
            }
        }
        return result;
    }

    public final List findEntries(String uuid, BanType type, String server) {
        // With a null address, ip = ? compares with SQL NULL and is never true, so only entries by
        // id come back.
        return collect(uuid, null, type, server, false);
    }

    // The player records with this name, id or address, newest first.
    public final List findRows(String key) {
        // The one key is tried as a name ignoring case, as an id and as an address, so an address
        // can return several players.
        return selectRows("LOWER(name) = LOWER(?) OR uuid = ? OR ip = ?", key, key, key);
    }

    public final Row lookup(String name) {
        List rows = selectRows("LOWER(name) = LOWER(?) OR uuid = ?", name, name);
        return rows.isEmpty() ? null : (Row) rows.get(0);
    }

    // The record of whoever issued an entry, by their id.
    public final Row findPunisher(String uuid) {
        if (uuid == null) {
            return null;
        }
        List rows = selectRows("uuid = ?", uuid);
        return rows.isEmpty() ? null : (Row) rows.get(0);
    }

    // Writes the entry and gives it the id the database chose.
    public final void record(BanEntry entry) {
        // There are fourteen placeholders, one per column in COLUMNS; ipban_wildcard is derived
        // from the address, not stored on the entry.
        String sql = "INSERT INTO " + table(entry.type.getTable()) + " (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement statement = this.connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(statement, entry.uuid, entry.ip, entry.reason, entry.executorId, entry.executorName, entry.time, entry.until,
                    entry.serverScope, entry.serverOrigin, entry.silent, entry.ipban, entry.isIpBanWildcard(), entry.active, entry.warned);
            statement.executeUpdate();
            // If the driver returns no key, id keeps its old value.
            try (ResultSet keys = statement.getGeneratedKeys()) {
                if (keys.next()) {
                    entry.id = keys.getLong(1);
                }
            }
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    public final long getLastId(String table) {
        try (PreparedStatement statement = this.connection.prepareStatement("SELECT MAX(id) FROM " + table(table));
             ResultSet result = statement.executeQuery()) {
            // MAX over an empty table is SQL NULL, which getLong reads as 0, so an empty table
            // gives 0.
            return result.next() ? result.getLong(1) : 0L;
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    // Sets the time of the player's records.
    public final void updateTime(String uuid, long time) {
        // The match is by id only, so every address row of that player gets the same time.
        update("UPDATE " + table(PLAYERS) + " SET time = ? WHERE uuid = ?", time, uuid);
    }

    // Saves that the player was seen now with this name and address.
    public final void recordPlayer(String name, String uuid, String ip) {
        long now = now();
        // One row is kept per id and address pair: an update that touches no row means a new pair,
        // which is then inserted; e.g. a known player on a new address gets a second row.
        if (update("UPDATE " + table(PLAYERS) + " SET name = ?, time = ? WHERE uuid = ? AND ip = ?", name, now, uuid, ip) == 0) {
            update("INSERT INTO " + table(PLAYERS) + " (name, uuid, ip, time) VALUES (?, ?, ?, ?)", name, uuid, ip, now);
        }
    }

    // Replaces a value of a text column in every punishment table; returns the rows changed.
    public final int process(String column, String from, String to) {
        boolean editable = false;
        for (String name : EDITABLE) {
            // The column must equal one EDITABLE name exactly, case included.
            editable |= name.equals(column);
        }
        if (!editable) {
            throw new DatabaseException("Not an editable column: " + column);
        }
        int changed = 0;
        for (BanType type : BanType.values()) {
            // Runs once per BanType table and sums the counts; e.g. changing server_scope from
            // "lobby" to "hub" touches bans, mutes, warnings and kicks alike.
            changed += update("UPDATE " + table(type.getTable()) + " SET " + column + " = ? WHERE " + column + " = ?", to, from);
        }
        return changed;
    }

    // Leaves a message of the type for the other servers.
    public final void send(DatabaseType type, CharSequence text) {
        // The type is stored as its ordinal, so reordering DatabaseType changes how stored
        // messages read; the server id lets receive skip this server's own messages.
        update("INSERT INTO " + table(MESSAGES) + " (type, server, text, time) VALUES (?, ?, ?, ?)", type.ordinal(), serverId(),
                text.toString(), now());
    }

    // The messages the other servers left after the time, oldest first: {type ordinal, text, time}.
    public final List receive(long since) {
        // time > since is strict, so passing the time of the last message received does not return
        // that message again.
        String sql = "SELECT type, text, time FROM " + table(MESSAGES) + " WHERE server <> ? AND time > ? ORDER BY time";
        List<String[]> result = new ArrayList<>();
        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            bind(statement, serverId(), since);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    result.add(new String[]{String.valueOf(rows.getInt("type")), rows.getString("text"), String.valueOf(rows.getLong("time"))});
                }
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        return result;
    }

    // Sends a text to the named player here, or when asked through the other servers.
    public final void send(String player, CharSequence text, boolean otherServers) {
        for (CommandSender2 sender : this.context.getOnlinePlayers()) {
            // Names compare ignoring case, and the first local match ends the method, so nothing
            // goes to the other servers.
            if (sender.getName().equalsIgnoreCase(player)) {
                sender.sendMessage(text.toString());
                return;
            }
        }
        if (otherServers) {
            // The name and the text are joined with the string from Uploader.getBomString()
            // between them.
            send(DatabaseType.MESSAGE, player + Uploader.getBomString() + text);
        }
    }

    private String table(String name) {
        ServerConfig config = this.context.get(ConfigManager.class).getConfig();
        // Without a loaded configuration the bare name is used, e.g. "bans" with no prefix.
        return (config == null ? "" : config.getTablePrefix()) + name;
    }

    private int serverId() {
        return this.context.get(ConfigManager.class).getConfig().getServerId();
    }

    // An entry without a server holds on every server.
    private static boolean inScope(BanEntry entry, String server, boolean anyServer) {
        // Example: scope "Survival" holds for server "survival"; an empty or null scope, a null
        // server or anyServer all let the entry through.
        return anyServer || server == null || entry.serverScope == null || entry.serverScope.isEmpty()
                || entry.serverScope.equalsIgnoreCase(server);
    }

    private List<BanEntry> select(BanType type, String where, Object... values) {
        // ORDER BY id DESC puts the newest entry first, which find and findById rely on.
        String sql = "SELECT id, " + COLUMNS + " FROM " + table(type.getTable()) + " WHERE " + where + " ORDER BY id DESC";
        List<BanEntry> result = new ArrayList<>();
        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            bind(statement, values);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    BanEntry entry = new BanEntry(type, rows.getString("uuid"), rows.getString("ip"), rows.getString("reason"),
                            rows.getString("executor_uuid"), rows.getString("executor_name"), rows.getLong("time"), rows.getLong("until"),
                            rows.getString("server_scope"), rows.getString("server_origin"), rows.getBoolean("silent"),
                            rows.getBoolean("ipban"), rows.getBoolean("active"));
                    // id and warned are not constructor arguments, so they are set after the entry
                    // is built.
                    entry.id = rows.getLong("id");
                    entry.warned = rows.getBoolean("warned");
                    result.add(entry);
                }
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        return result;
    }

    private List selectRows(String where, Object... values) {
        // Newest seen first, so lookup and findPunisher take the most recent record for a name or
        // id.
        String sql = "SELECT name, uuid, ip FROM " + table(PLAYERS) + " WHERE " + where + " ORDER BY time DESC";
        List<Row> result = new ArrayList<>();
        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            bind(statement, values);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    result.add(new Row(rows.getString("name"), rows.getString("uuid"), rows.getString("ip")));
                }
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        return result;
    }

    private int update(String sql, Object... values) {
        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            bind(statement, values);
            // Returns the number of rows changed, which recordPlayer and process depend on.
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    private static void bind(PreparedStatement statement, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters start at 1, so values[0] binds to the first '?'.
            statement.setObject(i + 1, values[i]);
        }
    }

    // Counts the failure by its kind and hands it on unchecked.
    private static DatabaseException fail(SQLException e) {
        // The counter is raised before wrapping, so count() sees every failure; returning instead
        // of throwing lets each catch write throw fail(e).
        ErrorCode.of(e).counter().incrementAndGet();
        return new DatabaseException(e.getMessage(), e);
    }

    // Writes flags into the fields of a message (PunishCommand's kick request).
    static final class BoolCodec {
        public final String encode(boolean value) {
            // True is written as "1" and false as "0".
            return value ? "1" : "0";
        }
    }
}
