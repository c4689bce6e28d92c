/*
 * Adds every element an iterator yields to a collection and reports whether the collection
 * changed; the static block only checks the class name and modifiers.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

final class CollectionFiller {
   protected static transient String sentinelText = "98828";
   protected static transient String sentinelTextTwo = "";

   static {
      while (CollectionFiller.class.getSimpleName().length() << 8 != 4096) {
      }

      Object marker = null;

      while (CollectionFiller.class.getName().length() + 565 != 576
         && (CollectionFiller.class.getModifiers() & 4096) != 0
         && (CollectionFiller.class.getModifiers() & 1) == 0) {
      }
   }

   public static final boolean addAllFrom(Collection intoCollection, Iterator iterator) {
      int[] flags = ArrayHelper2.fetch();
      // Null arguments fail here with NullPointerException before any element is read.
      Objects.requireNonNull(intoCollection);
      Objects.requireNonNull(iterator);
      // Stays true once any add returns true, because each result is ORed into it; an iterator
      // with no elements yields false.
      boolean changed = false;

      while (iterator.hasNext()) {
         boolean added = changed | intoCollection.add(iterator.next());
         // Without the flag array only the first element is added
         if (flags == null) {
            return added;
         }

         changed = added;
      }

      return changed;
   }
}
