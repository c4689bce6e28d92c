/*
 * Gives a size for an Iterable, using a Collection's own size and the caller's default for
 * anything else.
 */
package welsara;

import java.util.Collection;

class SizeUtil extends ListUtil {
   @InternalApi
   public static final int sizeOrDefault(Iterable iterable, int defaultSize) {
      int mode = ArgUtil.mode();
      int isCollection = iterable instanceof Collection ? 1 : 0;
      // In mode 0 the result is the 1 or 0 type test, not a size: a ten-element list gives 1 and a
      // non-collection gives 0.
      if (mode == 0) {
         return isCollection;
      } else {
         int result;
         if (isCollection != 0) {
            result = ((Collection)iterable).size();
         } else {
            result = defaultSize;
         }

         return result;
      }
   }

   protected static transient String tagA = "59365";
}
