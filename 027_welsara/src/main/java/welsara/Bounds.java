/*
 * Seeds java.util.Random from the given seed, or from System.nanoTime() when mask bit 1 is set;
 * e.g. mask 0 with seed 42 repeats one sequence.
 */
package welsara;

import java.util.Random;

// Random numbers with a default seed (mask bit 1: no seed given, the clock seeds it); enabled() is an obfuscator
// flag, false on the normal path (StringDecryptor.getJarEntryTime).
final class Bounds extends Random {
   private static transient boolean enabled;

   Bounds(long seed, int mask, Utilities marker) {
      super((mask & 1) != 0 ? System.nanoTime() : seed);
   }

   public static final boolean enabled() {
      return enabled;
   }
}
