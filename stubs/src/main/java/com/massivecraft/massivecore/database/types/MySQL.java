package com.massivecraft.massivecore.database.types;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import com.massivecraft.massivecore.Active;
import com.massivecraft.massivecore.MassivePlugin;

/**
 * Stand-in for the maker's MySQL (MassiveCore fork): a MySQL/MariaDB database reached by name, user and password on
 * the host that the system property "massivecore.mysql.host" names (localhost:3306 when unset), through the JDBC
 * driver on the class path; each getConnection() is a new connection that the caller closes. It gives (SqlDatabase) the SQL for
 * tables whose columns getTableContents() gives (name → SQL type, in order); values go in as parameters (?).
 */
public abstract class MySQL extends SqlDatabase implements Active
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String database;
	private final String username;
	private final String password;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public MySQL(String database, String username, String password)
	{
		this.database = database;
		this.username = username;
		this.password = password;
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public void setActive(boolean active) { this.active = active; }

	// -------------------------------------------- //
	// CONNECTION
	// -------------------------------------------- //

	/**
	 * A new connection to the database; the caller closes it.
	 */
	public Connection getConnection() throws SQLException
	{
		String host = System.getProperty("massivecore.mysql.host", "localhost:3306");
		return DriverManager.getConnection("jdbc:mariadb://" + host + "/" + this.database, this.username, this.password);
	}
}
