/*
 * fillArray only forwards to Kotlin's CollectionToArray. It returns the array holding the
 * collection's elements, which callers must use instead of assuming the one they passed was
 * filled.
 */
package welsara;

import java.util.Collection;
import kotlin.jvm.internal.CollectionToArray;

// Collection.toArray(array) for the collections written here, handed on to kotlin-stdlib.
final class CollectionArrays {
   private CollectionArrays() {
   }

   public static final Object[] fillArray(Collection collection, Object[] array) {
      return CollectionToArray.toArray(collection, array);
   }
}
