/*
 * Turns an array into a Set by forwarding to ArraysKt.toSet in kotlin-stdlib, so duplicate
 * elements appear once.
 */
package welsara;

import java.util.Set;
import kotlin.collections.ArraysKt;

// Array to set conversion of Kotlin's arrays facade, handed on to kotlin-stdlib.
final class ArrayConversions {
   private ArrayConversions() {
   }

   public static final Set toSet(Object[] array) {
      return ArraysKt.toSet(array);
   }
}
