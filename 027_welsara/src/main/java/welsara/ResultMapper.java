package welsara;

/**
 * Maps error codes to ban types.
 */
final class ResultMapper {
   /**
    * Maps an error code to its ban type.
    *
    * @param error the error code
    * @return the matching ban type
    */
   public final ConnectionResult toResult(ErrorCode error) {
      switch (error) {
         case CONNECTION_FAILED:
            return ConnectionResult.UNREACHABLE;
         case ACCESS_DENIED:
            return ConnectionResult.DENIED;
         case TIMEOUT:
            return ConnectionResult.TIMED_OUT;
         case INTERNAL:
            return ConnectionResult.FAILED;
         default:
            throw new AssertionError();
      }
   }

   protected static transient String text = "40816";
   protected static transient String text2 = "84266";
   protected static transient String text3 = "1".substring(1,1);
}
