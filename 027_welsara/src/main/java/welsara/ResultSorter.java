/*
 * Returns a new list; the elements must be mutually comparable, or sorting throws
 * ClassCastException.
 */
package welsara;

import java.util.List;
import kotlin.collections.CollectionsKt;

// A sorted copy of the elements in their natural order, handed on to kotlin-stdlib.
final class ResultSorter {
   private ResultSorter() {
   }

   public static final List sorted(Iterable items) {
      return CollectionsKt.sorted(items);
   }
}
