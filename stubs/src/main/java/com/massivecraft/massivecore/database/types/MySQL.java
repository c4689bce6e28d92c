package com.massivecraft.massivecore.database.types;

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
 * Stand-in for the maker's MySQL (MassiveCore fork): a MySQL/MariaDB database reached by name, user and password on
 * the host that the system property "massivecore.mysql.host" names (localhost:3306 when unset), through the JDBC
 * driver on the class path; each getConnection() is a new connection that the caller closes. It gives the SQL for
 * tables whose columns getTableContents() gives (name → SQL type, in order); values go in as parameters (?).
 */
public abstract class MySQL implements Active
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

	public String getDeleteRow(String table, String column)
	{
		return "DELETE FROM " + table + " WHERE " + column + " = ?;";
	}

	private String getColumns()
	{
		return String.join(", ", this.getTableContents().keySet());
	}
}
