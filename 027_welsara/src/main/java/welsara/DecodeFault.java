/*
 * The message object is turned into its string, so a null message becomes "null".
 */
package welsara;

// Thrown by StringDecoder.raise to abort a command; the message is what the sender is shown.
final class DecodeFault extends RuntimeException {
   DecodeFault(Object message) {
      super(String.valueOf(message));
   }
}
