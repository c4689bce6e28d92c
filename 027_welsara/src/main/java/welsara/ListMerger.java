/*
 * Appends every array element to the collection in place. It returns that same collection, so
 * calls can be chained.
 */
package welsara;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

// Adds every element of an array to a collection and hands the collection back.
final class ListMerger {
   private ListMerger() {
   }

   public static final Collection concatLists(Collection target, Object[] elements) {
      CollectionsKt.addAll(target, elements);
      return target;
   }
}
