/*
 * Implementations supply the abstract calls, and the default methods are aliases. getId and
 * getUuid give getUniqueId, getIpAddress gives getAddress, isActive gives isOnline, and
 * handleDisable sends its text as an ordinary message.
 */
package welsara;

/**
 * Someone who runs commands or gets messages, over the host's own sender: a player or the console.
 */
interface CommandSender2 {
   /**
    * A shared zero-length array, which can be handed out without copying because it has no
    * elements to change.
    */
   CommandSender2[] EMPTY_ARRAY = new CommandSender2[0];

   String getName();

   boolean hasDisplayName();

   String getDisplayName();

   /** The player's UUID as text; null for the console. */
   String getUniqueId();

   default String getId() {
      return getUniqueId();
   }

   default String getUuid() {
      return getUniqueId();
   }

   /** The player's IP address; null for the console. */
   String getAddress();

   default String getIpAddress() {
      return getAddress();
   }

   boolean isPlayer();

   /** Whether a player is still connected; the console always is. */
   boolean isOnline();

   default boolean isActive() {
      return isOnline();
   }

   /** Whether the sender may run what the config keeps from players: the console may. */
   default boolean isAllowed() {
      return !isPlayer();
   }

   boolean hasPermission(String permission);

   void sendMessage(String message);

   /** The host's own sender object. */
   Object getHandle();

   default void handleDisable(String message) {
      sendMessage(message);
   }
}
