/*
 * A final NullPointerException subtype with two static tag strings. Loading the class checks its
 * name length.
 */
package welsara;

public final class NullPointerSubtype extends NullPointerException {
   protected static transient String tag = "";
   protected static transient String tagExtra = "";

    static {
        // The name "welsara.NullPointerSubtype" has 26 characters. 26 << 14 is 425984 and 26 + 407
        // is 433, so both loops exit at once.
        while(NullPointerSubtype.class.getName().length() << 14 != 425984) {
         }

         while(NullPointerSubtype.class.getName().length() + 407 != 433) {
         }

    }
}
