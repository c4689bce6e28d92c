/*
 * One shared read-only empty list from the Kotlin standard library; every caller gets the same
 * object.
 */
package welsara;

import java.util.List;
import kotlin.collections.CollectionsKt;

// The shared empty read-only list (Kotlin's EmptyList, from kotlin-stdlib).
final class EmptyItems {
   public static final List INSTANCE = CollectionsKt.emptyList();

   private EmptyItems() {
   }
}
