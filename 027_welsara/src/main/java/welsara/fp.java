package welsara;

class fp
{
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( fp.class.getName().length() << 4 != 176 )
         ;
      Object temp = null;
      while ( fp.class.getSimpleName().charAt( 0 ) != 'f' )
         ;
   }
}
