/*
 * Creates one Settings2, built with a null argument, when the class loads and shares it.
 */
package welsara;

/**
 * Holds shared default settings.
 */
final class SharedInstanceHolder {
   protected static final transient Settings2 defaults;
   protected static transient String text = "1001".substring(1,1);
   protected static transient String text2 = "".substring(0,0);


   static {
      defaults = new Settings2(null);
   }
}
