/*
 * Makes a default SharedState via SharedState.newInstance; the public constructor ignores its
 * Utilities argument.
 */
package welsara;

final class Factory {
   public final SharedState createDefault() {
      return SharedState.newInstance();
   }

   private Factory() {
   }

   public Factory(Utilities marker) {
      this();
   }
}
