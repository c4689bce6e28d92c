/*
 * Static collection helpers that forward each call to the matching CollectionsKt function in
 * kotlin-stdlib. joinToString takes a bit mask saying which arguments fall back to their defaults
 * before forwarding.
 */
package welsara;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Collection helpers of Kotlin's collections facade, which Placeholder inherits; they hand on to kotlin-stdlib.
class AbstractBase {
   public static final Object first(List list) {
      // Kotlin's first throws NoSuchElementException on an empty list rather than returning null.
      return CollectionsKt.first(list);
   }

   public static final List flatten(Iterable lists) {
      return CollectionsKt.flatten(lists);
   }

   public static final boolean contains(Iterable items, Object item) {
      return CollectionsKt.contains(items, item);
   }

   public static final Set toSet(Iterable items) {
      return CollectionsKt.toSet(items);
   }

   /**
    * listOf with one argument gives a list of just that element.
    */
   public static final List singletonList(Object item) {
      return CollectionsKt.listOf(item);
   }

   // The form with defaults: each set bit of the mask takes the default of that argument, from the separator on.
   public static final String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object unused) {
      // Bit 1 covers the separator, 2 the prefix, 4 the postfix, 8 the limit, 16 the truncation
      // text and 32 the transform. For example mask 62 keeps the given separator and defaults all
      // the rest.
      if ((mask & 1) != 0) {
         separator = ", ";
      }
      if ((mask & 2) != 0) {
         prefix = "";
      }
      if ((mask & 4) != 0) {
         postfix = "";
      }
      if ((mask & 8) != 0) {
         // A negative limit means every element is joined with none cut off.
         limit = -1;
      }
      if ((mask & 16) != 0) {
         truncated = "...";
      }
      if ((mask & 32) != 0) {
         transform = null;
      }
      // The last parameter is never read.
      return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
   }
}
