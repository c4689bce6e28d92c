package com.massivecraft.massivecore.database.types;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.massivecraft.massivecore.Active;
import com.massivecraft.massivecore.MassivePlugin;

/**
 * Stand-in for the maker's SQLite (MassiveCore fork): a database file {@code <plug-in folder>/<name>.db} (sqlite-jdbc),
 * opened while it is active, with the SQL for tables whose columns getTableContents() gives (name → SQL type, in
 * order). Values go in as parameters (?).
 */
public abstract class SQLite implements Active
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String dbName;
	private Connection connection;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public SQLite(String dbName)
	{
		this.dbName = dbName;
	}

	// -------------------------------------------- //
	// TABLE
	// -------------------------------------------- //

	/**
	 * The columns of each table: name → SQL type, in order.
	 */
	public abstract LinkedHashMap<String, String> getTableContents();

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	/**
	 * Deactivating closes the connection.
	 */
	@Override
	public void setActive(boolean active)
	{
		this.active = active;
		if (active) return;
		try
		{
			if (this.connection != null) this.connection.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		this.connection = null;
	}

	// -------------------------------------------- //
	// CONNECTION
	// -------------------------------------------- //

	/**
	 * The open connection to the database file, opened when first asked for.
	 */
	public synchronized Connection getConnection() throws SQLException
	{
		if (this.connection != null && ! this.connection.isClosed()) return this.connection;
		File folder = this.activePlugin.getDataFolder();
		folder.mkdirs();
		this.connection = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, this.dbName + ".db").getAbsolutePath());
		return this.connection;
	}

	// -------------------------------------------- //
	// SQL
	// -------------------------------------------- //

	/**
	 * A table name made from an id (a UUID, an island id such as world;0;600): letters, digits and '_'. Null for no
	 * id.
	 */
	public String parseTableId(String id)
	{
		if (id == null || id.isEmpty()) return null;
		return "t_" + id.replaceAll("[^A-Za-z0-9_]", "_");
	}

	public String getCreateTable(String table)
	{
		List<String> columns = new ArrayList<>();
		for (Map.Entry<String, String> column : this.getTableContents().entrySet()) columns.add(column.getKey() + " " + column.getValue());
		return "CREATE TABLE IF NOT EXISTS " + table + " (" + String.join(", ", columns) + ");";
	}

	public String getPushRow(String table)
	{
		int count = this.getTableContents().size();
		return "INSERT INTO " + table + " (" + this.getColumns() + ") VALUES (" + String.join(", ", Collections.nCopies(count, "?")) + ");";
	}

	public String getPullAll(String table)
	{
		return "SELECT " + this.getColumns() + " FROM " + table + ";";
	}

	public String getPullRow(String table, String column)
	{
		return "SELECT " + this.getColumns() + " FROM " + table + " WHERE " + column + " = ?;";
	}

	public String getDeleteRow(String table, String column)
	{
		return "DELETE FROM " + table + " WHERE " + column + " = ?;";
	}

	private String getColumns()
	{
		return String.join(", ", this.getTableContents().keySet());
	}
}
