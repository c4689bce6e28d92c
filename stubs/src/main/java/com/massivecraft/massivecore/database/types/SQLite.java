package com.massivecraft.massivecore.database.types;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import com.massivecraft.massivecore.Active;
import com.massivecraft.massivecore.MassivePlugin;

/**
 * Stand-in for the maker's SQLite (MassiveCore fork): a database file {@code <plug-in folder>/<name>.db} (sqlite-jdbc),
 * opened while it is active, with the SQL for tables whose columns getTableContents() gives (name → SQL type, in
 * order). Values go in as parameters (?).
 */
public abstract class SQLite extends SqlDatabase implements Active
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
}
