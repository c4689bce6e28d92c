package welsara;

class fi extends LiteTaskBase
{
   protected static transient String scrambledA = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( !fi.class.getName().equals( "welsara.fi" ) )
         ;
      Object temp = null;
      while ( !fi.class.getSimpleName().endsWith( "" ) )
         ;
   }
}
