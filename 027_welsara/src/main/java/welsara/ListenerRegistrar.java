/*
 * Runnable that hands one Entry to each listener in a collection through EventDispatcher.INSTANCE,
 * in the collection's iteration order.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class ListenerRegistrar implements Runnable {
   protected static transient String tag = "20573";
   protected final transient Entry entry;
   protected final transient Collection listeners;
   protected static transient String extraTag = "";
   protected static transient String spareTag = "";

   @Override
   public final void run() {
      // Read once before the loop; when true, only the first listener receives the entry.
      boolean flag = ControlFlag.get();

      for (Events.Listener listener : (Iterable<Events.Listener>) this.listeners) {
         try {
            EventDispatcher.INSTANCE.dispatch(listener, this.entry);
         } catch (DatabaseException e) {
            // A DatabaseException from one listener ends the run, so later listeners are not
            // dispatched.
            throw unwrap(e);
         }

         if (flag) {
            break;
         }
      }
   }

   ListenerRegistrar(Collection listeners, Entry entry) {
      this.listeners = listeners;
      this.entry = entry;
   }

   private static final DatabaseException unwrap(DatabaseException e) {
      return e;
   }
}
