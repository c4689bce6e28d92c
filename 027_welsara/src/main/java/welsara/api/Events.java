/*
 * Keeps one static listener list that other plug-ins add themselves to and remove themselves from;
 * notifiers walk it through getListeners.
 */
package welsara.api;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plug-in's events for other plug-ins: they register a {@link Listener} here.
 */
public final class Events {
   /**
    * Copy-on-write, so registering or unregistering during a notification does not break the walk,
    * which sees the list as it was when it began; duplicates are kept, so a listener registered
    * twice is called twice.
    */
   private static final Collection<Listener> listeners = new CopyOnWriteArrayList<>();

   private Events() {
   }

   public static void register(Listener listener) {
      listeners.add(listener);
   }

   public static void unregister(Listener listener) {
      listeners.remove(listener);
   }

   /**
    * Returns the live list itself, not a copy, so callers see later changes and can also change
    * it.
    */
   public static Collection<Listener> getListeners() {
      return listeners;
   }

   /** Told of each entry added and of the named events of players. */
   public interface Listener {
      /**
       * The empty defaults let a listener override only the callback it needs.
       */
      default void entryAdded(Entry entry) {
      }

      default void onEvent(String event, String uuid) {
      }
   }
}
