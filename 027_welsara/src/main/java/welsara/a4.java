/*
 * A singleton Supplier that creates a new AtomicLong, starting at zero, on each get call.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class a4 extends AbstractTask implements Supplier {
   protected static final transient a4 INSTANCE;

   @Override
   public final AtomicLong get() {
      // A new counter on each call, so callers never share one through this supplier.
      return new AtomicLong();
   }

   a4() {
      super(0);
   }

   static {
      while(!a4.class.getName().endsWith("itebans.a4")) {
      }

      INSTANCE = new a4();

      while(!a4.class.getName().endsWith("itebans.a4")) {
      }

   }
}
