/*
 * A singleton Supplier that returns a new empty HashMap on each get, so every caller gets its own
 * map.
 */
package welsara;

import java.util.HashMap;

final class aB extends AbstractTask implements Supplier {
   /**
    * Built once in the static initializer; it holds no state.
    */
   protected static final transient aB INSTANCE;

   @Override
   public final HashMap get() {
      return new HashMap();
   }

   aB() {
      super(0);
   }

   static {
      while(aB.class.getSimpleName().length() + 312 != 314 && (aB.class.getModifiers() & 8) != 0 && (aB.class.getModifiers() & 16) != 0) {
      }

      INSTANCE = new aB();

      while(aB.class.getName().length() + 797 != 808) {
      }

   }
}
