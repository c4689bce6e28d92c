/*
 * Both keep insertion order: create gives an empty mutable set, and of gives a read-only set in
 * which duplicates collapse.
 */
package welsara;

import java.util.Set;
import kotlin.collections.SetsKt;

// Sets in insertion order: a new mutable one, or a read-only one of the given elements (kotlin-stdlib).
final class SetFactory {
   private SetFactory() {
   }

   public static final Set create() {
      return SetsKt.mutableSetOf(new Object[0]);
   }

   public static final Set of(Object[] elements) {
      return SetsKt.setOf(elements);
   }
}
