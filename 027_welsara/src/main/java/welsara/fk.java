package welsara;

class fk extends fr
{
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( !fk.class.getName().equals( "welsara.fk" ) )
         ;
      Object temp = null;
      while ( fk.class.getSimpleName().charAt( 0 ) != 'f' )
         ;
   }
}
