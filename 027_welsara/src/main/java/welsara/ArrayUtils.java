package welsara;

import java.io.IOException;
import java.io.UncheckedIOException;

// The array helpers (Kotlin's ArraysKt) that the commands call: joining an array into one text.
final class ArrayUtils extends ArrayHelper {
   private static ArrayUtils[] state;

   // joinToString with the defaults that the bits of mask select: ", ", no prefix or postfix, no limit, "...", no transform
   public static final String join(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
                                   CharSequence truncated, Task transform, int mask, Object marker) {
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
         limit = -1;
      }
      if ((mask & 16) != 0) {
         truncated = "...";
      }
      if ((mask & 32) != 0) {
         transform = null;
      }
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      int count = 0;
      try {
         for (Object element : array) {
            if (++count > 1) {
               builder.append(separator);
            }
            if (limit >= 0 && count > limit) {
               break;
            }
            ft.appendValue(builder, element, transform);
         }
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      if (limit >= 0 && count > limit) {
         builder.append(truncated);
      }
      builder.append(postfix);
      return builder.toString();
   }

   public static final void check(ArrayUtils... state) {
      ArrayUtils.state = state;
   }
}
