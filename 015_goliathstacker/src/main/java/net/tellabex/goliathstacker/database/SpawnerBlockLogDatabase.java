package net.tellabex.goliathstacker.database;

import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.database.ILogDatabase;
import com.massivecraft.massivecore.database.types.MySQL;
import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.xlib.gson.Gson;
import com.massivecraft.massivecore.xlib.gson.GsonBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Spawner block log database
 */
public class SpawnerBlockLogDatabase extends MySQL implements ILogDatabase<String, SpawnerBlockLogDatabase.LogEntry> {
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private final static SpawnerBlockLogDatabase instance = new SpawnerBlockLogDatabase();

	public static SpawnerBlockLogDatabase get() {
		return instance;
	}

	private SpawnerBlockLogDatabase() {
		// Credentials are read from Conf when this class creates its singleton, so Conf must be
		// loaded before get() is first called.
		super(Conf.get().sqlDatabaseName, Conf.get().sqlDatabaseUsername, Conf.get().sqlDatabasePassword);
	}

	// -------------------------------------------- //
	// CONTENT
	// -------------------------------------------- //

	public LinkedHashMap<String, String> getTableContents() {
		// Inserts bind and reads fetch columns by position in this order: timeMs, playerUuid,
		// amount, entityType, transactionType, location.
		return MUtil.linkedMap(//
			"timeMs", "LONG", //
			"playerUuid", "TEXT", //
			"amount", "INT", //
			"entityType", "TEXT", //
			"transactionType", "TEXT", //
			"location", "TEXT"//
		);
	}

	// -------------------------------------------- //
	// OVERRIDES
	// -------------------------------------------- //

	@Override
	public void addLog(String header, LogEntry log) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// If no header, do not add log
		if (header == null)
			return;

		// Parse header
		String safeId = this.parseTableId(header);

		// Setup table
		this.setupTable(header);

		// A failed insert is only printed, and the shrink task below is then not scheduled.
		try {
			Connection connection = this.getConnection();
			PreparedStatement statement = connection.prepareStatement(this.getPushRow(safeId));

			statement.setLong(1, log.getTimeMs());
			statement.setString(2, log.getPlayerUUID().toString());
			statement.setInt(3, log.getAmount());
			statement.setString(4, log.getEntityType().name());
			statement.setString(5, log.getTransactionType().name());
			statement.setString(6, log.getLocationAsString());

			statement.execute();

			statement.close();
			connection.close();

			// Shrink logs
			Bukkit.getScheduler().runTaskAsynchronously(GoliathStacker.get(), () -> this.getLogs(header, logs -> {
				// Runs asynchronously after the insert, reads the whole table and trims only once
				// the row count exceeds maxSpawnerLogs.
				if (logs.size() > Conf.get().maxSpawnerLogs)
					this.shrinkLogs(header, logs);
			}));
		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Sends all entries in one batch on a single statement. Does nothing when logging is off or
	 * the header is null.
	 */
	public void addLogs(String header, List<LogEntry> logs) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// If no header, do not add log
		if (header == null)
			return;

		// Parse header
		String safeId = this.parseTableId(header);

		// Setup table
		this.setupTable(header);

		try {
			Connection connection = this.getConnection();
			PreparedStatement statement = connection.prepareStatement(this.getPushRow(safeId));

			logs.forEach(l -> {
				// A row whose binding fails is printed and not added to the batch. The remaining
				// rows are still sent.
				try {
					statement.setLong(1, l.getTimeMs());
					statement.setString(2, l.getPlayerUUID().toString());
					statement.setInt(3, l.getAmount());
					statement.setString(4, l.getEntityType().name());
					statement.setString(5, l.getTransactionType().name());
					statement.setString(6, l.getLocationAsString());

					statement.addBatch();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			});

			statement.executeBatch();

			statement.close();
			connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Single-entry lookup does nothing and never invokes the callback.
	 */
	@Override
	public void getLog(String header, long timeMs, Callback<LogEntry> c) {
		// Do nothing
	}

	@Override
	public void getLogs(String header, Callback<List<LogEntry>> callback) {
		this.getLogs(header, null, callback);
	}

	/**
	 * Transfer logs from an old table to a new table
	 */
	public void transferLogs(String oldHeader, String newHeader) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// Rows are copied inside the read callback, and the old table is dropped only when the row
		// counts show every row was read and copied. When logging is disabled, getLogs returns
		// without calling back, so nothing is moved or dropped.
		getLogs(oldHeader, oldLogs -> {
			if (newHeader != null)
				setupTable(newHeader);
			long before = countLogs(newHeader);

			addLogs(newHeader, oldLogs);

			if (before < 0 || countLogs(oldHeader) != oldLogs.size() || countLogs(newHeader) != before + oldLogs.size())
				return;

			// Delete old table 
			deleteLogs(oldHeader);
		});
	}

	private long countLogs(String header) {
		if (header == null)
			return -1;

		try {
			Connection connection = this.getConnection();
			PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM " + this.parseTableId(header));
			ResultSet rs = statement.executeQuery();
			long count = rs.next() ? rs.getLong(1) : -1;

			statement.close();
			connection.close();
			return count;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return -1;
		}
	}

	/**
	 * Get a list of logs filtered by spawner
	 */
	public void getLogs(String header, Location spawnerLocation, Callback<List<LogEntry>> callback) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// The callback gets an empty list for a null header, and the rows read so far after a SQL
		// error. When logging is off it is never called.
		List<LogEntry> logs = new ArrayList<>();

		// If no header, return blank list
		if (header == null) {
			callback.call(logs);
			return;
		}

		// Parse header
		String safeId = this.parseTableId(header);

		// Allow all entries that have this location
		String spawnerLocationId = null;

		// The filter compares stored text with the same Gson encoding of PS that
		// getLocationAsString writes, so the two must stay in step.
		if (spawnerLocation != null)
			spawnerLocationId = GSON.toJson(PS.valueOf(spawnerLocation));

		// Setup table
		this.setupTable(header);

		try {
			Connection connection = this.getConnection();
			PreparedStatement statement = connection.prepareStatement(this.getPullAll(safeId));
			ResultSet rs = statement.executeQuery();

			if (rs != null) {
				// Iterate entries
				while (rs.next()) {
					long timeMs = rs.getLong(1);
					String playerUuid = rs.getString(2);
					int amount = rs.getInt(3);
					String entityType = rs.getString(4);
					String transactionType = rs.getString(5);
					String location = rs.getString(6);

					// Filter by spawner location if needed 
					if (spawnerLocationId != null && !spawnerLocationId.equals(location))
						continue;

					// Convert location to bukkit location
					PS ps = GSON.fromJson(location, PS.class);

					logs.add(new LogEntry( //
						ps.asBukkitLocation(), //
						timeMs, //
						UUID.fromString(playerUuid), //
						amount, //
						EntityType.valueOf(entityType), //
						TransactionType.valueOf(transactionType) //
					));
				}
			}

			statement.close();
			connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		callback.call(logs);
	}

	@Override
	public void shrinkLogs(String header, List<LogEntry> logs) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// Get times of the logs to delete
		List<Long> times = logs.stream().map(LogEntry::getTimeMs).distinct().limit(logs.size() - Conf.get().maxSpawnerLogs).sorted().collect(Collectors.toList());

		// times holds the first (size - maxSpawnerLogs) distinct times in read order, sorted
		// ascending. For example, 105 logs with a limit of 100 give at most 5 times. deleteLog
		// removes every row sharing a time, so more rows than that may go.
		int removedLogs = 0;
		int currentTotal = times.size();

		// Iterate times and delete logs
		for (long ms : times) {
			if (removedLogs >= currentTotal)
				break;

			deleteLog(header, ms);
			removedLogs++;
		}
	}

	@Override
	public void deleteLog(String header, long timeMs) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// If no header, do not delete log
		if (header == null)
			return;

		// Parse header
		String safeId = this.parseTableId(header);

		try {
			Connection connection = this.getConnection();
			// Removes every row whose timeMs equals the given value.
			PreparedStatement statement = connection.prepareStatement(this.getDeleteRow(safeId, "timeMs"));

			statement.setLong(1, timeMs);

			statement.execute();

			statement.close();
			connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}

	}

	/**
	 * Drop the log table of an island
	 */
	public void deleteLogs(String header) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		// If no header, do not delete table
		if (header == null)
			return;

		// Parse header
		String safeId = this.parseTableId(header);

		try {
			Connection connection = this.getConnection();
			// A table name cannot be a bind parameter, so the parsed id is concatenated into the
			// statement.
			PreparedStatement statement = connection.prepareStatement("DROP TABLE " + safeId);

			statement.execute();

			statement.close();
			connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}

	}

	@Override
	public void setupTable(String header) {
		// Return if logs are disabled
		if (!GoliathStacker.get().isSpawnerLogsEnabled())
			return;

		try {
			Connection connection = this.getConnection();
			// The create statement runs on every call, and this method precedes each insert and
			// full read.
			PreparedStatement statement = connection.prepareStatement(this.getCreateTable(this.parseTableId(header)));

			statement.execute();

			statement.close();
			connection.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	// -------------------------------------------- //
	// PROPERTIES
	// -------------------------------------------- //

	private final static Gson GSON = new GsonBuilder().create();

	/**
	 * Stored with name() and restored with valueOf, so renaming a constant makes existing rows
	 * fail to load.
	 */
	public enum TransactionType {
		DEPOSIT, WITHDRAW,
	}

	// -------------------------------------------- //
	// LOG CLASS
	// -------------------------------------------- //

	public static class LogEntry {

		// -------------------------------------------- //
		// FIELDS
		// -------------------------------------------- //

		// Transaction type
		private final TransactionType transactionType;

		// Entity type
		private final EntityType entityType;

		// Location of log
		private final Location location;

		// Player uuid
		private final UUID playerUUID;

		// When log was created in ms
		private final long timeMs;

		// Amount changed
		private final int amount;

		// -------------------------------------------- //
		// CONSTRUCTOR
		// -------------------------------------------- //

		// Create a log entry for spawner stacking

		public LogEntry(Location location, long timeMs, UUID playerUUID, int amount, EntityType entityType, TransactionType type) {
			this.location = location;
			this.timeMs = timeMs;
			this.playerUUID = playerUUID;
			this.amount = amount;
			this.entityType = entityType;
			this.transactionType = type;
		}

		// -------------------------------------------- //
		// GETTERS
		// -------------------------------------------- //

		public TransactionType getTransactionType() {
			return transactionType;
		}

		public UUID getPlayerUUID() {
			return playerUUID;
		}

		public Location getLocation() {
			return location;
		}

		public long getTimeMs() {
			return timeMs;
		}

		public int getAmount() {
			return amount;
		}

		public EntityType getEntityType() {
			return entityType;
		}

		/**
		 * This JSON text is the location key that getLogs filters on.
		 */
		public String getLocationAsString() {
			return GSON.toJson(PS.valueOf(this.getLocation()));
		}
	}
}
