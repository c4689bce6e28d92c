/*
 * A ThreadLocal whose starting value on each thread comes from a ValueFactory. The first get on a
 * thread with no value set calls supplier.create(), and later gets on that thread return the
 * stored result.
 */
package welsara;

import java.util.Objects;

final class fw extends ThreadLocal
{
   private final transient ValueFactory supplier;
   protected static transient String scrambledA = "49540";
   protected static transient String scrambledB = "";
   protected static transient String scrambledC = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( fw.class.getName().length() + 980 != 991 && ( fw.class.getModifiers() & 4096 ) != 0
            && ( fw.class.getModifiers() & 1 ) == 0 )
         ;
      Object temp = null;
      while ( fw.class.getName().length() + 285 != 296 )
         ;
   }

   fw( ValueFactory supplier )
   {
      // A null supplier fails here with NullPointerException, not later on the first get.
      this.supplier = Objects.requireNonNull( supplier );
   }

   @Override
   protected final Object initialValue()
   {
      return supplier.create();
   }
}
