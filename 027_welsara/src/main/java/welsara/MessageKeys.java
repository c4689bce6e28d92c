/*
 * Holds constants only, and the private constructor keeps the class from being instantiated.
 */
package welsara;

/**
 * The replies of the notification toggle. Their texts are hidden strings: each stays blank here.
 */
final class MessageKeys {
   static final String TOGGLED_ON = "";
   static final String TOGGLED_OFF = "";

   private MessageKeys() {
   }
}
