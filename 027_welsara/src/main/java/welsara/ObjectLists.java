/*
 * Returns Arrays.asList of the varargs, a fixed-size list backed by the argument array.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

final class ObjectLists {
   static final List listOf(Object... values) {
      return Arrays.asList(values);
   }
}
