/*
 * Singleton with a private constructor, built once when the class loads.
 */
package welsara;

final class Holder {
   protected static final Holder INSTANCE;

   private Holder() {
   }

   static {
      INSTANCE = new Holder();
   }
}
