/*
 * Called with the message type and its text. Implementations filter by type themselves, as
 * ListenerHolder does.
 */
package welsara;

// A listener for the messages that the other servers leave in the database, handed on by the Uploader's poll.
interface Listener3 {
   void onMessage(DatabaseType type, String text);
}
