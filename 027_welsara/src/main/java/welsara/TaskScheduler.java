/*
 * Pools JDBC connections for the configured database. start builds the URL, login properties and
 * optional driver; borrow reuses a still-valid idle connection or opens a new one; release pools
 * it again up to the limit. runTask wraps a borrowed connection in a BanManager, installs it as
 * this thread's session and restores the previous one afterwards; submit does the same on the
 * plug-in's executor. For a file database, query, queryDirect and update go through the
 * SynchronizedSqlExecutor module. stop turns pooling off and closes idle connections.
 */
package welsara;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;

// The database executor module: keeps the connections to the configured storage (a database server, or a file under
// the data folder) and runs the database tasks, each with a BanManager session as its argument.
final class TaskScheduler extends ToggleableTask {
   // the storage types served by a database server, which the servers of a network share
   static final RegexWrapper storageFilter = new RegexWrapper("(?i)mysql|mariadb|postgresql");
   /**
    * Read only by checkLock; nothing here sets it, so checkState returns true.
    */
   private static boolean locked;
   /**
    * Connections given back by release and waiting for reuse; stop empties it.
    */
   private final ConcurrentLinkedDeque<Connection> idle = new ConcurrentLinkedDeque<>();
   /**
    * Connections handed out by borrow and not yet released; connections from open() are not
    * counted.
    */
   private final AtomicInteger active = new AtomicInteger();
   // the session of the task that runs on this thread
   private final ThreadLocal<BanManager> session = new ThreadLocal<>();
   /**
    * Written last in start, so a thread that reads true also sees the fields start set before it.
    */
   private volatile boolean running;
   private boolean file;
   private String url;
   private Properties properties;
   private Driver driver;
   /**
    * At least 1; caps the idle pool and is the limit shown by getTuple.
    */
   private int maximum;

   public TaskScheduler(PluginContext context) {
      super(context);
   }

   @Override
   public final void execute() {
      // execute is the module's start hook.
      start();
   }

   @Override
   public final void onStart() {
      // onStart is the hook ToggleableTask runs when the module stops, so it calls stop.
      stop();
   }

   // Reads the storage settings; connections are made as the tasks need them.
   public final void start() {
      ConfigManager settings = config();
      settings.load();
      ServerConfig config = settings.getConfig();
      // storageFilter needs the whole type to match, case-blind: "MySQL" or "postgresql" use a
      // server, while "h2" or "mysql2" count as a file database.
      this.file = !storageFilter.getPattern().matcher(config.getStorageType()).matches();
      String location;
      if (this.file) {
         SynchronizedSqlExecutor executor = this.owner.get(SynchronizedSqlExecutor.class);
         // The path createFileIfMissing returns, not the one passed in, is what goes into the URL.
         location = executor.createFileIfMissing(new File(this.owner.getDataFolder(), config.getSqlDatabase()).getAbsolutePath());
      } else {
         location = "//" + config.getSqlHost() + '/' + config.getSqlDatabase();
      }
      String options = config.getSqlOptions();
      this.url = "jdbc:" + config.getSqlDialect() + ':' + location
            + (options == null || options.isEmpty() ? "" : (this.file ? ";" : "?") + options);
      this.properties = new Properties();
      // Blank credentials are left out of the properties entirely.
      if (!config.getSqlUser().isEmpty()) {
         this.properties.put("user", config.getSqlUser());
      }
      if (!config.getSqlPassword().isEmpty()) {
         this.properties.put("password", config.getSqlPassword());
      }
      // Reset on every start, so a driver class removed from the settings falls back to
      // DriverManager.
      this.driver = null;
      String driverClass = config.getSqlDriverClass();
      if (driverClass != null && !driverClass.isEmpty()) {
         try {
            this.driver = loadDriver(new ServiceDriver(config.getSqlDialect(), driverClass), true);
         } catch (ReflectiveOperationException | LinkageError e) {
            // A driver class that cannot be loaded is counted and logged, and driver stays null,
            // so connect uses DriverManager.
            handleError(e);
         }
      }
      // A setting of 0 or below becomes 1.
      this.maximum = Math.max(1, config.getMaxConnections());
      this.running = true;
   }

   public final void stop() {
      // Cleared before draining, so connections returned afterwards are closed instead of pooled.
      // Connections still borrowed are closed when they are released.
      this.running = false;
      Connection connection;
      while ((connection = this.idle.poll()) != null) {
         closeQuietly(connection);
      }
   }

   // A session of its own, which the caller closes; an unavailable one when no connection could be made.
   public final BanManager open() {
      Connection connection = null;
      if (this.running) {
         try {
            connection = connect();
         } catch (SQLException e) {
            handleError(e);
         }
      }
      // Not taken from the pool and not counted in active. The connection is null when the module
      // is not running or connect failed; a failed connect is already logged.
      return new BanManager(this.owner, connection);
   }

   // The session of the task that runs on this thread, or null.
   public final BanManager current() {
      return this.session.get();
   }

   public final void run(boolean async, Task task) {
      if (async) {
         submit(task);
      } else {
         runTask(task);
      }
   }

   // run with the defaults that mask selects: the task runs on the calling thread.
   public static final void run(TaskScheduler scheduler, boolean async, Task task, int mask, Object marker) {
      // Bit 1 means async was left out, which makes it false, so the task runs on the caller's
      // thread.
      if ((mask & 1) != 0) {
         async = false;
      }
      scheduler.run(async, task);
   }

   // Runs the task on the plug-in's executor.
   public final void submit(Task task) {
      // A task's exceptions stop inside this runnable: a DecodeFault is dropped, and any other
      // throwable is counted and logged. On the synchronous path they reach the caller instead.
      this.owner.getExecutor().execute(() -> {
         try {
            runTask(task);
         } catch (DecodeFault fault) {
            // an abort has nobody to be shown to here
         } catch (Throwable e) {
            handleError(e);
         }
      });
   }

   private void runTask(Task task) {
      // May be null when not running or when connecting failed; the task still runs, with a
      // BanManager that holds null.
      Connection connection = borrow();
      BanManager manager = new BanManager(this.owner, connection);
      // Kept so that a task run synchronously inside another task puts the outer session back when
      // done.
      BanManager outer = this.session.get();
      this.session.set(manager);
      try {
         task.execute(manager);
      } finally {
         if (outer == null) {
            // Removed rather than set to null, so pooled executor threads keep no entry.
            this.session.remove();
         } else {
            this.session.set(outer);
         }
         // In finally, so a task that throws still returns its connection and decrements active.
         release(connection);
      }
   }

   // Counts a database failure by its kind and logs it.
   public final void handleError(Throwable error) {
      if (error instanceof SQLException) {
         // Only SQLExceptions are counted, under the kind ErrorCode.of derives; every error is
         // logged.
         ErrorCode.of((SQLException) error).counter().incrementAndGet();
      }
      config().logError(1, error);
   }

   // Whether the servers share this storage and exchange messages through it.
   public final boolean isSyncEnabled() {
      // Sync is off for a file database whatever the configuration says.
      return !this.file && config().getConfig().isSyncEnabled();
   }

   // The server scope of this server's entries.
   public final String getPrefix() {
      return config().getConfig().getServerName();
   }

   public final ValueHolder getValueHolder() {
      return new ValueHolder(config().getConfig().getServerName());
   }

   // This server's line in the info command: its storage and the connections in use, highlighted at the limit.
   public final RecordTuple getTuple() {
      ServerConfig config = config().getConfig();
      int used = this.active.get();
      // Example: 3 connections borrowed with maximum 5 give "3/5", not highlighted; 5 of 5 gives
      // "5/5", highlighted.
      return new RecordTuple(config.getServerName(), config.getStorageType(), used + "/" + this.maximum, used >= this.maximum);
   }

   // What the database says of itself, or null when no connection can be made.
   public final SessionRef currentSession() {
      Connection connection = borrow();
      if (connection == null) {
         return null;
      }
      try {
         DatabaseMetaData meta = connection.getMetaData();
         // The count is borrowed plus idle, and includes the connection borrowed for this call.
         return new SessionRef(new PlayerRecord(meta.getDatabaseProductName(), meta.getDatabaseProductVersion(),
               meta.getDriverName() + ' ' + meta.getDriverVersion(), this.active.get() + this.idle.size()));
      } catch (SQLException e) {
         handleError(e);
         return null;
      } finally {
         release(connection);
      }
   }

   // A query; a file database is read under its executor's lock.
   public final ResultSet query(StatementBuilder statement) {
      return this.file ? executor().getResultSet(statement) : statement.executeQuery();
   }

   // A statement that may return rows.
   public final ResultSet queryDirect(StatementBuilder statement) {
      if (this.file) {
         return executor().executeQuery(statement);
      }
      // execute() returns true when the first result is rows; an update count or no result gives
      // null.
      return statement.execute() ? statement.getResultSet() : null;
   }

   public final int update(StatementBuilder statement) {
      return this.file ? executor().executeUpdate(statement) : statement.executeUpdate();
   }

   // The JDBC drivers that are registered, each under the name of its vendor's package (org.h2.Driver: h2).
   public final List getDrivers(ConfigManager config) {
      List drivers = new ArrayList();
      for (Driver registered : Collections.list(DriverManager.getDrivers())) {
         String className = registered.getClass().getName();
         // Example: "org.h2.Driver" splits into org, h2 and Driver and is named "h2"; a name of
         // two parts or fewer, such as "x.Driver", is shown whole.
         String[] parts = className.split("\\.");
         drivers.add(new ServiceDriver(parts.length > 2 ? parts[1] : className, className));
      }
      return drivers;
   }

   public final Driver loadDriver(ServiceDriver driver, boolean initialize) throws ReflectiveOperationException {
      // Loaded through the plug-in's own class loader. The class needs an accessible no-argument
      // constructor.
      Class type = Class.forName(driver.getClassName(), initialize, TaskScheduler.class.getClassLoader());
      return (Driver) type.getDeclaredConstructor().newInstance();
   }

   // A database address as it may be shown: without the user and password.
   public static final String format(String address) {
      return address.replaceAll("(?<=//)[^/@]*@", "");
   }

   public static final boolean checkLock() {
      return locked;
   }

   public static final boolean checkState() {
      return !checkLock();
   }

   private Connection connect() throws SQLException {
      // A loaded driver is asked directly, so it need not be registered with DriverManager.
      return this.driver != null ? this.driver.connect(this.url, this.properties) : DriverManager.getConnection(this.url, this.properties);
   }

   // An idle connection that still works, else a new one; null when none can be made.
   private Connection borrow() {
      if (!this.running) {
         return null;
      }
      Connection connection;
      while ((connection = this.idle.poll()) != null) {
         try {
            // isValid waits at most one second per connection. A stale connection is closed and
            // the next idle one is tried.
            if (connection.isValid(1)) {
               break;
            }
         } catch (SQLException e) {
            // an unusable connection is dropped
         }
         closeQuietly(connection);
      }
      try {
         if (connection == null) {
            // Still null only when the idle deque ran empty.
            connection = connect();
         }
      } catch (SQLException e) {
         handleError(e);
         return null;
      }
      // Counted only once a connection is in hand, so a failed borrow leaves active unchanged.
      this.active.incrementAndGet();
      return connection;
   }

   private void release(Connection connection) {
      // A null from a failed borrow was never counted, so it must not decrement active.
      if (connection == null) {
         return;
      }
      this.active.decrementAndGet();
      // Pooled only while running and while fewer than maximum connections are idle; otherwise
      // closed.
      if (this.running && this.idle.size() < this.maximum) {
         this.idle.offer(connection);
      } else {
         closeQuietly(connection);
      }
   }

   private static void closeQuietly(Connection connection) {
      try {
         connection.close();
      } catch (SQLException e) {
         // it is dropped either way
      }
   }

   private ConfigManager config() {
      // Looked up on each call, so every call uses the module the owner holds at that time.
      return this.owner.get(ConfigManager.class);
   }

   private SynchronizedSqlExecutor executor() {
      return this.owner.get(SynchronizedSqlExecutor.class);
   }
}
