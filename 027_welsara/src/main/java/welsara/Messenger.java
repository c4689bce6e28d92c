/*
 * Wraps Bukkit's static API behind one instance. send acts according to the target's runtime type.
 * A pre-login or login event is disallowed with the message as its kick text. An online Player is
 * kicked, and the kick always happens on the main thread. Any other target is ignored. submit is
 * how other threads hand work to the main thread.
 */
package welsara;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;

/**
 * Helpers of the Bukkit half: the main thread, players, plug-ins, and refusing a login or kicking a player with a message.
 */
final class Messenger {
   static final Messenger INSTANCE = new Messenger();

   private Messenger() {
   }

   final boolean isMainThread() {
      return Bukkit.isPrimaryThread();
   }

   /** Runs {@code task} on the main thread; its result comes through the future. */
   final <T> Future<T> submit(Callable<T> task) {
      FutureTask<T> future = new FutureTask<>(task);
      // runTask queues the FutureTask for the main thread, and the future completes only once it
      // has run there. Waiting on it from the main thread itself would therefore never return.
      Bukkit.getScheduler().runTask(this.getPlugin(Settings.getHandler()), future);
      return future;
   }

   final Player getPlayer(UUID uuid) {
      return Bukkit.getPlayer(uuid);
   }

   /** The Bukkit plug-in behind the context. */
   final Plugin getPlugin(PluginContext context) {
      // The context must be the plug-in object itself; any other PluginContext makes the cast
      // throw ClassCastException.
      return (Plugin) context;
   }

   final boolean isEnabled(String pluginName) {
      return Bukkit.getPluginManager().isPluginEnabled(pluginName);
   }

   /**
    * Refuses the login of a login event, or kicks a player (on the main thread), with {@code message}. {@code result}
    * names the login result; null means KICK_BANNED.
    */
   final void send(Object target, CharSequence message, String result) {
      // The message is turned into text once, so every branch, including the queued kick, uses the
      // same string.
      String text = message.toString();
      // A named result must be a constant of that event's Result enum, or valueOf throws
      // IllegalArgumentException.
      if (target instanceof AsyncPlayerPreLoginEvent) {
         ((AsyncPlayerPreLoginEvent) target).disallow(result == null ? AsyncPlayerPreLoginEvent.Result.KICK_BANNED
               : AsyncPlayerPreLoginEvent.Result.valueOf(result), text);
      } else if (target instanceof PlayerLoginEvent) {
         ((PlayerLoginEvent) target).disallow(result == null ? PlayerLoginEvent.Result.KICK_BANNED
               : PlayerLoginEvent.Result.valueOf(result), text);
      } else if (target instanceof Player) {
         Player player = (Player) target;
         // On the main thread the player is kicked at once; otherwise the kick is queued there.
         // The future is not awaited, so send returns before the kick happens.
         if (this.isMainThread()) {
            player.kickPlayer(text);
         } else {
            this.submit(() -> {
               player.kickPlayer(text);
               return null;
            });
         }
      }
   }

   /**
    * {@link #send(Object, CharSequence, String)} in the form of its callers: the bits of {@code mask} mark the arguments
    * left to their defaults (16: result). The third and fourth arguments are given by no caller.
    */
   static void send$default(Messenger messenger, Object target, CharSequence message, Object unused, boolean unusedFlag,
         String result, int mask, Object marker) {
      // Only bit 16 is read; the other bits change nothing.
      messenger.send(target, message, (mask & 16) != 0 ? null : result);
   }
}
