package com.massivecraft.massivecore.database.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for what the maker's SQLite and MySQL (MassiveCore fork) share: the SQL for tables whose columns
 * getTableContents() gives (name → SQL type, in order). Values go in as parameters (?).
 */
public abstract class SqlDatabase
{
	// -------------------------------------------- //
	// TABLE
	// -------------------------------------------- //

	/**
	 * The columns of each table: name → SQL type, in order.
	 */
	public abstract LinkedHashMap<String, String> getTableContents();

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
