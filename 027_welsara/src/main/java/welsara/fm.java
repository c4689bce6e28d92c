package welsara;

class fm extends ft
{
   protected static transient String scrambledA = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( !fm.class.getName().equals( "welsara.fm" ) && ( fm.class.getModifiers() & 8 ) != 0
            && ( fm.class.getModifiers() & 4096 ) != 0 )
         ;
      Object traversed = null;
      while ( !fm.class.getName().startsWith( "welsara.f" ) )
         ;
   }

   /**
    * Returns the parsed value, or null if {@code text} is not a valid number.
    */
   @SinceVersion( version = "1.1" )
   public static final Double parseDoubleOrNull( String text )
   {
      Double result;
      try
      {
         result = FloatValuePattern.regex.matches( text ) ? Double.valueOf( Double.parseDouble( text ) ) : null;
      }
      catch ( NumberFormatException e )
      {
         result = null;
      }
      return result;
   }
}
