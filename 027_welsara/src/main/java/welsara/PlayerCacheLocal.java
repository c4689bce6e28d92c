/*
 * Each thread gets its value lazily, on its first get. The value is a weak reference to the cached
 * player array, stamped with the current time, so the array can still be garbage-collected.
 */
package welsara;

import java.lang.ref.WeakReference;

// Each thread's cached array of online players (ReflectivePlayerList), starting from the players online now.
final class PlayerCacheLocal extends ThreadLocal {
   protected final transient ReflectivePlayerList players;

   PlayerCacheLocal(ReflectivePlayerList players) {
      this.players = players;
   }

   @Override
   protected final TimedReference initialValue() {
      return new TimedReference(new WeakReference(this.players.getCachedPlayers(false)), System.currentTimeMillis());
   }
}
