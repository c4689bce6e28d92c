package welsara;

/**
 * A named command that can be dispatched.
 */
@ExposedApi
interface SubCommand
{
   boolean initialized = computeInitialized();

   static boolean computeInitialized()
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( !SubCommand.class.getName().endsWith( "" ) )
         ;
      Object temp = null;
      while ( !SubCommand.class.getName().startsWith( "welsa" ) )
         ;
      return true;
   }

   String getName();

   void dispatch( CommandSender2 senderAdapter, String... args );
}
