package welsara;

class fz extends ExtraHelper
{
   protected static transient String scrambledA = "36978";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( fz.class.getName().length() << 11 != 22528 )
         ;
      Object temp = null;
      while ( !fz.class.getName().startsWith( "" ) )
         ;
   }

   /**
    * Returns a capacity for {@code expected} elements, capped at {@link Integer#MAX_VALUE}.
    */
   @InternalApi
   public static final int growCapacity( int expected )
   {
      int flag = FlowSwitch.value();
      try
      {
         int limit = 3;
         if ( flag == 0 )
         {
            if ( expected < 3 )
               return expected + 1;
            limit = 1073741824;
         }
         if ( expected < limit )
            return expected + expected / 3;
      }
      catch ( DatabaseException e )
      {
         ExceptionHook.onCaught();
         throw wrapThrowable( e );
      }
      return Integer.MAX_VALUE;
   }

   private static final DatabaseException wrapThrowable( DatabaseException e )
   {
      return e;
   }
}
