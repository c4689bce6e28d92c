/*
 * Holds a pool's label, limits, timeout and a bag of PoolRecords. createEntry opens one connection
 * through the DataSource and stamps it with the clock. totalCount, idleCount and reportState read
 * the bag for logging. The static accessors let other pool classes reach the bag, reporter and
 * state without widening their fields.
 */
package welsara;

import java.sql.SQLException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.sql.DataSource;

// The core of the connection pool: the records of its open connections in a bag, opened from a DataSource, and its
// lower and upper limits; RetryTask opens connections until the pool holds enough.
final class ResourcePool {
   /**
    * The only state value named here; state starts at it.
    */
   static final int RUNNING = 0;

   final String label;
   final long timeoutMillis;
   final Limits settings;
   private final DataSource source;
   private final Clock clock;
   private final Bag bag = new Bag();
   private final Reporter reporter = new Reporter(Logger.getLogger(ResourcePool.class.getName()));
   private volatile int state = RUNNING;

   ResourcePool(String label, DataSource source, Clock clock, Limits settings, long timeoutMillis) {
      this.label = label;
      this.source = source;
      this.clock = clock;
      this.settings = settings;
      this.timeoutMillis = timeoutMillis;
   }

   public static final int stateOf(ResourcePool pool) {
      return pool.state;
   }

   // A new record over a newly opened connection, or null (with the failure reported) when none can be opened.
   public static final PoolRecord createEntry(ResourcePool pool) {
      try {
         // The record's lastAccess starts at the clock's time, read after the connection has
         // opened, because arguments are evaluated left to right.
         return new PoolRecord(pool.source.getConnection(), pool.clock.now());
      } catch (SQLException e) {
         pool.reporter.report("cannot open a connection", pool.label, e);
         // The failure is logged at FINE and swallowed, so callers must handle a null result.
         return null;
      }
   }

   public static final Bag entryBag(ResourcePool pool) {
      return pool.bag;
   }

   public static final Reporter reporter(ResourcePool pool) {
      return pool.reporter;
   }

   final int totalCount() {
      // Counts every record, including lent and evicted ones.
      return this.bag.records.size();
   }

   final int idleCount() {
      int idle = 0;
      for (PoolRecord record : this.bag.records) {
         if (record.isIdle()) {
            idle++;
         }
      }
      return idle;
   }

   // Reports the counts of the pool after the given prefix.
   final void reportState(String[] prefix) {
      // Only prefix[0] is used, so the array needs at least one element. A line then reads like:
      // label - prefix total=3, idle=1, waiting=0.
      this.reporter.report(prefix[0], this.label, "total=" + this.totalCount() + ", idle=" + this.idleCount() + ", waiting=" + this.bag.pendingCount());
   }

   // The least and the most connections the pool keeps.
   static final class Limits {
      private final int lower;
      private final int upper;

      Limits(int lower, int upper) {
         this.lower = lower;
         this.upper = upper;
      }

      final int lowerLimit() {
         return this.lower;
      }

      final int upperLimit() {
         return this.upper;
      }
   }

   // The records of the pool, and how many borrowers are waiting for one.
   static final class Bag {
      /**
       * Copy-on-write lets idleCount iterate over a snapshot while other threads add records, with
       * no ConcurrentModificationException.
       */
      private final CopyOnWriteArrayList<PoolRecord> records = new CopyOnWriteArrayList<>();
      private final AtomicInteger waiting = new AtomicInteger();

      final void add(PoolRecord record) {
         this.records.add(record);
      }

      final int pendingCount() {
         return this.waiting.get();
      }
   }

   // Logs what the pool does, under its label.
   static final class Reporter {
      private final Logger logger;

      Reporter(Logger logger) {
         this.logger = logger;
      }

      final void report(String message, String label, Object subject) {
         // At FINE the line is dropped unless the logger is set to FINE or lower.
         this.logger.log(Level.FINE, label + " - " + message + " " + subject);
      }
   }
}
