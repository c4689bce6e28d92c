package welsara;

class fr
{
   protected static transient String scrambledA = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( !fr.class.getName().startsWith( "welsara" ) )
         ;
      Object temp = null;
      while ( !fr.class.getName().equals( "welsara.fr" ) )
         ;
   }
}
