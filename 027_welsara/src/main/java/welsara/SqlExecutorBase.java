/*
 * Declares what a SQL executor must offer: queries, updates, result sets and batches of
 * StatementBuilder statements, and creating a database file. The plugin context is set once at
 * construction and reaches subclasses through getPlugin.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.Statement;

// Runs the statements of a database for the plugin; SynchronizedSqlExecutor runs them one at a time (a file database).
abstract class SqlExecutorBase {
   private final transient PluginContext plugin;

   protected SqlExecutorBase(PluginContext plugin) {
      this.plugin = plugin;
   }

   public final PluginContext getPlugin() {
      return this.plugin;
   }

   public abstract ResultSet executeQuery(StatementBuilder statement);

   public abstract int executeUpdate(StatementBuilder statement);

   public abstract ResultSet getResultSet(StatementBuilder statement);

   public abstract int[] executeBatch(Statement statement);

   public abstract String createFileIfMissing(String path);
}
