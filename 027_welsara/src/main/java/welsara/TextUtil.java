package welsara;

/**
 * A simple utility for text.
 */
final class TextUtil {
   protected static transient String text = "1886".substring(2,2);
   protected static transient String text2 = "".substring(0,0);
   /**
    * Creates a wrapper around a string.
    *
    * @param o The string's contents
    * @return the wrapped string
    */
   public static final PlaceholderString wrapText(CharSequence o) {
      return new PlaceholderString(o.toString());
   }
}
