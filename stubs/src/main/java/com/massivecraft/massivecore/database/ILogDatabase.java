package com.massivecraft.massivecore.database;

import java.util.List;

import com.massivecraft.massivecore.Callback;

/**
 * Stand-in for the maker's ILogDatabase (MassiveCore fork): a store of log entries of type E kept per holder K (one
 * table each), read through callbacks.
 */
public interface ILogDatabase<K, E>
{
	void addLog(K id, E entry);

	void getLog(K id, long timeMs, Callback<E> callback);

	void getLogs(K id, Callback<List<E>> callback);

	void shrinkLogs(K id, List<E> logs);

	void deleteLog(K id, long timeMs);

	void setupTable(K id);
}
