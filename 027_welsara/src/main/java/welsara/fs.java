package welsara;

class fs
{
   protected static transient String scrambledA = "9554";
   protected static transient String scrambledB = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( fs.class.getSimpleName().length() << 3 != 16 )
         ;
      Object table = null;
      while ( fs.class.getName().charAt( 9 ) != 's' )
         ;
   }

   /**
    * Hands both throwables to the platform support to record {@code suppressed} on {@code exception}.
    */
   public static final void addSuppressed( Throwable exception, Throwable suppressed )
   {
      PlatformSupport.instance.addSuppressed( exception, suppressed );
   }
}
