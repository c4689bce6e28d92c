/*
 * A Runnable that delivers one event name and argument to the listeners in a collection through
 * the shared EventDispatcher. A StateFlags check taken at the start of run decides whether
 * delivery goes to every listener or stops after the first one.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import welsara.api.Events;

final class ListenerNotifier implements Runnable {
   /**
    * The collection reference is stored as is, not copied, so listeners added before run executes
    * are also reached.
    */
   ListenerNotifier(Collection listeners, PluginContext source, String event, String uuid) {
      this.listeners = listeners;
      this.source = source;
      this.eventName = event;
      this.argument = uuid;
   }

   @Override
   public final void run() {
      // Read once before the loop, so a change to StateFlags during delivery does not alter this
      // run.
      boolean stopAfterFirst = StateFlags.isSet();
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         // Every element must be an Events.Listener; any other element throws ClassCastException
         // at this cast.
         Events.Listener listener = (Events.Listener) iterator.next();
         EventDispatcher.INSTANCE.dispatch(listener, this.eventName, this.argument);
         // The check comes after dispatch, so with the flag set exactly one listener is notified,
         // and an empty collection notifies none.
         if (stopAfterFirst) {
            break;
         }
      }
   }

   protected final transient Collection listeners;
   protected final transient PluginContext source;
   protected final transient String eventName;
   protected final transient String argument;
   protected static transient String tagA = "";
   protected static transient String tagB = "";
   protected static transient String tagC = "";
}
