/*
 * Gives kotlin-stdlib's read-only lists: the shared empty list, or a list that holds exactly one
 * element.
 */
package welsara;

import java.util.List;
import kotlin.collections.CollectionsKt;

// Read-only lists of none or one element, handed on to kotlin-stdlib.
final class Lists {
   private Lists() {
   }

   public static final List empty() {
      return CollectionsKt.emptyList();
   }

   public static final List of(Object element) {
      return CollectionsKt.listOf(element);
   }
}
