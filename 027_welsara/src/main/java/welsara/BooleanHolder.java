/*
 * Serializable holder of a single boolean whose toString gives "true" or "false"; the static block
 * only checks class names and spins forever if they differ.
 */
package welsara;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
   protected transient boolean flag;
   protected static transient String sentinelText = "";
   protected static transient String sentinelTextTwo = "64551";

   static {
      while (BooleanHolder.class.getName().length() << 7 != 2688) {
      }

      Object marker = null;

      while (BooleanHolder.class.getSimpleName().length() != 13) {
      }
   }

   @Override
   public final String toString() {
      return String.valueOf(this.flag);
   }
}
