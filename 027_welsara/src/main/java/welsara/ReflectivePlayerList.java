/*
 * Provides Bukkit online players as a Player array, choosing at class load between calling a
 * Bukkit method reflectively and the Collection-returning Bukkit.getOnlinePlayers. When
 * VaultPermissionHook has no cached strings, the main thread reads players directly, while other
 * threads keep a short-lived, weakly held copy and refresh it by submitting loader to Messenger
 * and waiting. countOnlinePlayers and getPlayerData both go through getCachedPlayers(true).
 */
package welsara;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class ReflectivePlayerList extends BukkitPlayerList {
   private static final transient Player[] EMPTY_PLAYERS;
   /**
    * Per-thread slot holding the TimedReference, a weak reference plus timestamp, that
    * getCachedPlayers reads and refreshes.
    */
   private final transient ThreadLocal cache = new PlayerCacheLocal(this);
   protected static transient String tag = "";
   protected static transient String extraTag = "";
   private static transient Method onlinePlayersMethod;
   private static final boolean useReflection;
   private static final transient Callable loader;

   public ReflectivePlayerList(PluginContext context) {
      super(context);
   }

   @Override
   public final void stop() {
   }

   static {
      // XOR-decodes the name of the Bukkit method to look up
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      do {
         int key;
         switch (index % 7) {
         case 0:
            key = 48;
            break;
         case 1:
            key = 21;
            break;
         case 2:
            key = 61;
            break;
         case 3:
            key = 110;
            break;
         case 4:
            key = 1;
            break;
         case 5:
            key = 56;
            break;
         default:
            key = 15;
         }
         chars[index] = (char) (chars[index] ^ (64 ^ key));
         index++;
      } while (index < length);

      String methodName = new String(chars);
      EMPTY_PLAYERS = new Player[0];
      loader = new PlayerListCallable();
      try {
         // getMethod finds only public no-argument methods; a method whose return type cannot hold
         // a Collection, such as an array return, is kept for reflective calls, otherwise the
         // direct API is used.
         Method method = Bukkit.class.getMethod(methodName);
         if (!method.getReturnType().isAssignableFrom(Collection.class)) {
            onlinePlayersMethod = method;
         } else {
            onlinePlayersMethod = null;
         }

         useReflection = onlinePlayersMethod != null;
      } catch (Throwable e) {
         ExceptionHook.onCatch();
         // Throwing here makes class initialization fail, so the class is unusable once the lookup
         // throws.
         throw new RuntimeException(e);
      }
   }

   public static final Player[] getOnlinePlayers() {
      String[] flags = VaultPermissionHook.getCachedStrings();
      try {
         if (useReflection) {
            return (Player[]) onlinePlayersMethod.invoke(null);
         }

         Collection players = Bukkit.getOnlinePlayers();
         if (flags == null && players.isEmpty()) {
            return EMPTY_PLAYERS;
         }

         // Passing the zero-length array makes toArray allocate a new array of the collection's
         // size.
         return (Player[]) players.toArray(EMPTY_PLAYERS);
      } catch (Throwable e) {
         ExceptionHook.onCatch();
         throw sneakyThrow(e);
      }
   }

   @Override
   public final int countOnlinePlayers() {
      return this.getCachedPlayers(true).length;
   }

   @Override
   public final void start() {
      this.context.registerPlayerList(this);
   }

   public final Player[] getCachedPlayers(boolean cached) {
      String[] flags = VaultPermissionHook.getCachedStrings();
      boolean useCache;
      try {
         // With no cached strings, the main thread reads players directly, and other threads use
         // the cache only when the caller asked for it.
         useCache = Messenger.INSTANCE.isMainThread();
         if (flags == null) {
            if (useCache) {
               return getOnlinePlayers();
            }

            useCache = cached;
         }
      } catch (Throwable e) {
         ExceptionHook.onCatch();
         throw sneakyThrow(e);
      }

      if (useCache) {
         try {
            TimedReference entry = (TimedReference) this.cache.get();
            long now = System.currentTimeMillis();
            long timestamp = TimedReference.getTimestamp$p(entry);
            refresh: {
               // A timestamp later than now, as after a clock change, skips straight to a refresh.
               int order = Long.compare(now, timestamp);
               if (flags == null) {
                  if (order < 0) {
                     break refresh;
                  }

                  // the cached array is reused while it is younger than 60 ms
                  order = Long.compare(now - timestamp, 60L);
               }

               // With timestamp 1000, now 1050 gives order below zero and reuses the array if it
               // has not been collected, while now 1060 gives order 0 and refreshes.
               if (order < 0) {
                  Player[] players = (Player[]) TimedReference.getReference$p(entry).get();
                  if (flags != null || players != null) {
                     return players;
                  }
               }
            }

            // With no cached strings and off the main thread, calling with false takes the loader
            // path; the fresh array then replaces the old weak reference and is stamped with now.
            Player[] players = this.getCachedPlayers(false);
            TimedReference.getReference$p(entry).clear();
            TimedReference.setReference$p(entry, new WeakReference(players));
            TimedReference.setTimestamp$p(entry, now);
            return players;
         } catch (Throwable e) {
            ExceptionHook.onCatch();
            throw sneakyThrow(e);
         }
      }

      try {
         return (Player[]) Messenger.INSTANCE.submit(loader).get();
      } catch (CancellationException e) {
         ExceptionHook.onCatch();
         // A cancelled load is reported to the ErrorReporter service and degrades to no players
         // rather than an exception.
         this.context.getService(ErrorReporter.class).report(e, 0);
         return EMPTY_PLAYERS;
      } catch (Throwable e) {
         ExceptionHook.onCatch();
         throw sneakyThrow(e);
      }
   }

   @Override
   public final CommandSender2[] getPlayerData() {
      String[] flags = VaultPermissionHook.getCachedStrings();
      Player[] players = this.getCachedPlayers(true);
      int length = players.length;
      // No players gives the shared EMPTY_ARRAY; otherwise slots follow the order of the player
      // array.
      if (flags == null && length == 0) {
         return CommandSender2.EMPTY_ARRAY;
      }

      CommandSender2[] senders = new CommandSender2[length];
      try {
         for (int i = 0; i < length; i++) {
            if (flags != null) {
               return senders;
            }

            senders[i] = this.context.getSender(players[i]);
         }
      } catch (CancellationException e) {
         ExceptionHook.onCatch();
         throw e;
      }

      return senders;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
