/*
 * Pairs a recipient with a Supplier of its message, so the message is made only when it is wanted.
 * send turns any object into its String.valueOf text and hands it to Messages2's handler for the
 * recipient.
 */
package welsara;

/**
 * A message made on demand for one recipient, sent when a sender's permission lets it through.
 */
final class MessageSink {
   private final CommandSender2 recipient;
   private final Supplier source;

   MessageSink(CommandSender2 recipient, Supplier source) {
      this.recipient = recipient;
      this.source = source;
   }

   /** Whether the message goes out: always, or when {@code sender} has the permission. */
   static boolean shouldSend(MessageSink sink, CommandSender2 sender, String permission, boolean always) {
      // always short-circuits the check, so hasPermission is not called when the message goes out
      // anyway.
      return always || sender.hasPermission(permission);
   }

   static Supplier getSource(MessageSink sink) {
      return sink.source;
   }

   final void send(Object message) {
      // A null message is sent as the text "null".
      Messages2.handler.setValue(this.recipient, String.valueOf(message));
   }
}
