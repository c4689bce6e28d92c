/*
 * Turns a BanEntry into the API's Entry, then hands it to a ListenerRegistrar run through
 * context.runAsync, together with the registered listener list.
 */
package welsara;

import welsara.api.Entry;
import welsara.api.Events;

/**
 * Hands the plug-in's events to the listeners that other plug-ins registered in {@link Events}.
 */
final class EventDispatcher {
   static final EventDispatcher INSTANCE = new EventDispatcher();

   private EventDispatcher() {
   }

   /** Tells every listener, off the caller's thread, of an entry just added. */
   final void dispatch(PluginContext context, BanEntry entry) {
      // With no listeners registered, the entry is not copied and nothing is queued.
      if (Events.getListeners().isEmpty()) {
         return;
      }
      // The entry's fields are copied into a bJ in its constructor's order. The type is passed as
      // its enum name, and two arguments are passed as null.
      Entry event = new bJ(entry.time, entry.executorName, entry.uuid, entry.ip, entry.reason, entry.serverScope,
            entry.serverOrigin, entry.type.name(), entry.executorId, entry.id, entry.until, null, null, entry.silent,
            entry.ipban, entry.active);
      context.runAsync(new ListenerRegistrar(Events.getListeners(), event));
   }

   /**
    * Calls the listener directly on the current thread.
    */
   final void dispatch(Events.Listener listener, Entry entry) {
      listener.entryAdded(entry);
   }

   final void dispatch(Events.Listener listener, String event, String uuid) {
      listener.onEvent(event, uuid);
   }
}
