/*
 * Subclasses supply every time operation. tokens is a private static empty array that nothing in
 * this class reassigns, so tokens() returns the same non-null array on every call.
 */
package welsara;

// A source of time for the pool's time stamps and durations (SystemClock reads the wall clock in milliseconds), with
// the obfuscator's flag that TypedArrayList reads: tokens() is non-null on the normal path.
abstract class Clock {
   private static transient String[] tokens = new String[0];

   public static final String[] tokens() {
      return tokens;
   }

   public abstract long now();

   public abstract long elapsedMillis(long since);

   public abstract long durationMillis(long start, long end);

   public abstract long elapsedNanos(long since);

   public abstract long durationNanos(long start, long end);

   public abstract long addMillis(long time, long millis);
}
