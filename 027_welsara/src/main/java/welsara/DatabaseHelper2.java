/*
 * Routes statement builders to the TaskScheduler component found through the context of
 * Settings.lock, and binds the fields of a ban entry onto a statement. executeQuery picks the
 * scheduler's query or queryDirect path from the platform flag and from whether the SQL holds a
 * delimiter or a marker. executeSelect always takes the direct path. executeUpdate closes the
 * builder after the update, whether the update returns or throws. A static initialized flag is set
 * once, in the static block.
 */
package welsara;

import java.io.Closeable;
import java.sql.ResultSet;
import java.sql.SQLException;

final class DatabaseHelper2 {
   private static transient boolean initialized;
   protected static transient String tag = "";
   protected static transient String auxTag = "41662";

   static {
      if (!isInitialized()) {
         setInitialized(true);
      }
   }

   /**
    * When isNotFlagged is true, a null SQL goes straight to query. Otherwise a delimiter in the
    * SQL sends it to queryDirect, and failing that containsAnyMarker is checked on a fresh getSql
    * result. When the flag test is false, only the delimiter check decides between queryDirect and
    * query.
    */
   public static final ResultSet executeQuery(StatementBuilder task) {
      TaskScheduler manager = Settings.lock.getContext().getComponent(TaskScheduler.class);
      boolean enabled = WelsaRaPlatform.isNotFlagged();
      String sql = task.getSql();
      if (enabled) {
         if (sql == null) {
            return manager.query(task);
         }
         sql = task.getSql();
      }

      boolean matches = WelsaRaPlatform.containsDelimiter(sql);
      if (enabled) {
         if (matches) {
            return manager.queryDirect(task);
         }
         matches = WelsaRaPlatform.containsAnyMarker(task.getSql());
      }
      if (matches) {
         return manager.queryDirect(task);
      }
      return manager.query(task);
   }

   public static final ResultSet executeSelect(StatementBuilder task) {
      TaskScheduler manager = Settings.lock.getContext().getComponent(TaskScheduler.class);
      return manager.queryDirect(task);
   }

   /**
    * The builder is kept as a Closeable and given to CloseHelper.closeFinally together with any
    * caught throwable, so closing happens on both the normal and the failing path. Failures are
    * traced and rethrown unchanged.
    */
   public static final int executeUpdate(StatementBuilder task) {
      TaskScheduler manager = Settings.lock.getContext().getComponent(TaskScheduler.class);
      Closeable closeable = task;
      Throwable cause = null;
      try {
         return manager.update(task);
      } catch (Throwable e) {
         Diagnostics.trace();
         cause = e;
         throw e;
      } finally {
         CloseHelper.closeFinally(closeable, cause);
      }
   }

   /**
    * No index is passed to the setters, so the order of these calls is the binding order. That
    * order is five strings, two longs, two strings and four booleans, plus warned for WARNING
    * entries. This gives 13 values, or 14 for a warning, when the flag is clear.
    */
   public static final StatementBuilder bindParameters(StatementBuilder preparedStatement, BanEntry entry) throws SQLException {
      // with the flag set only the first value of each group is bound
      boolean stopEarly = WelsaRaPlatform.getFlag();
      for (String value : new String[]{entry.uuid, entry.ip, entry.reason, entry.executorId, entry.executorName}) {
         preparedStatement.setString(value);
         if (stopEarly) {
            break;
         }
      }
      for (long value : new long[]{entry.time, entry.until}) {
         preparedStatement.setLong(value);
         if (stopEarly) {
            break;
         }
      }
      for (String value : new String[]{entry.serverScope, entry.serverOrigin}) {
         preparedStatement.setString(value);
         if (stopEarly) {
            break;
         }
      }
      for (boolean value : new boolean[]{entry.silent, entry.ipban, entry.isIpBanWildcard(), entry.active}) {
         preparedStatement.setBoolean(value);
         if (stopEarly) {
            break;
         }
      }
      if (entry.type == BanType.WARNING) {
         preparedStatement.setBoolean(entry.warned);
      }
      return preparedStatement;
   }

   public static final void setInitialized(boolean flag) {
      initialized = flag;
   }

   public static final boolean isInitialized() {
      return initialized;
   }

   public static final boolean isNotInitialized() {
      return !isInitialized();
   }
}
