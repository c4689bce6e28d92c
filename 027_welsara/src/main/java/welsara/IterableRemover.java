package welsara;

import java.util.Iterator;

/**
 * Removes the elements of an iterable that a predicate matches.
 */
class IterableRemover extends SortedUtil {
   /**
    * @param input     the iterable to remove elements from
    * @param predicate decides which elements are removed
    * @return true if any element was removed
    */
   public static final boolean removeMatching(Iterable input, Task predicate) {
      return removeWhen(input, predicate, true);

   }

   /**
    * @param input     the iterable to remove elements from
    * @param predicate decides which elements are removed
    * @param matches   the predicate result for which an element is removed
    * @return true if any element was removed
    */
   private static boolean removeWhen(Iterable input, Task predicate, boolean matches) {
      boolean changed = false;
      for (Iterator iterator = input.iterator(); iterator.hasNext(); ) {
         if ((Boolean) predicate.execute(iterator.next()) == matches) {
            iterator.remove();
            changed = true;
         }
      }
      return changed;
   }
}
