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
   public final BanType toResult(ErrorCode error) {
      switch (error) {
         case CONNECTION_FAILED:
            return BanType.UNREACHABLE;
         case ACCESS_DENIED:
            return BanType.DENIED;
         case TIMEOUT:
            return BanType.TIMED_OUT;
         case INTERNAL:
            return BanType.FAILED;
         default:
            throw new AssertionError();
      }
   }

   protected static transient String text = "40816";
   protected static transient String text2 = "84266";
   protected static transient String text3 = "1".substring(1,1);
}
