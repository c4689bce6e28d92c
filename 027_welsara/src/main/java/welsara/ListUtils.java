/*
 * Passes the call on to kotlin-stdlib, so an empty list fails there with NoSuchElementException.
 */
package welsara;

import java.util.List;
import kotlin.collections.CollectionsKt;

// The last element of a list (it throws on an empty one), handed on to kotlin-stdlib.
final class ListUtils {
   private ListUtils() {
   }

   public static final Object last(List list) {
      return CollectionsKt.last(list);
   }
}
