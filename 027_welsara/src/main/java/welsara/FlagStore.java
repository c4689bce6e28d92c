/*
 * Holds an int array that is non-null at class load. set(...) replaces it with any array, null
 * included, and get() returns the current one.
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path; set(...) runs on SynchronizedSqlExecutor's abnormal one.
final class FlagStore {
   private static transient int[] flags = new int[0];

   private FlagStore() {
   }

   public static final int[] get() {
      return flags;
   }

   public static final void set(int[] value) {
      flags = value;
   }
}
