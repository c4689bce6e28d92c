/*
 * lazyOf wraps the initializer in a LazyValue, passing null as the second argument.
 */
package welsara;

// A value made on first use by its initializer, once, under the value's own lock (Kotlin's lazy { }).
final class Suppliers {
   private Suppliers() {
   }

   public static final LazyValue lazyOf(Supplier initializer) {
      return new LazyValue(initializer, null);
   }
}
