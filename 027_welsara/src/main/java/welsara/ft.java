/*
 * Writes one value to an Appendable. A Task transform may be applied, or the value goes through a
 * CharSequence, Character or String.valueOf path. The path depends on whether
 * FlowMarkers.current() returns markers. A DatabaseException raised inside passes through
 * ExceptionHook and is rethrown.
 */
package welsara;

import java.io.IOException;

class ft extends fi
{
   protected static transient String scrambledA = "";
   protected static transient String scrambledB = "";
   protected static transient String scrambledC = "";
   static
   {
      // Integrity checks on the class name; they loop forever on a mismatch.
      while ( ft.class.getName().length() << 14 != 180224 )
         ;
      Object traversed = null;
      while ( ft.class.getSimpleName().charAt( 1 ) != 't' )
         ;
   }

   public static final void appendValue( Appendable appendable, Object value, Task transform ) throws IOException
   {
      String[] markers = FlowMarkers.current();
      try
      {
         Object checked;
         if ( markers == null )
         {
            checked = transform;
         }
         else if ( transform != null )
         {
            // With markers, a non-null transform fully decides the text. Its result must be a
            // CharSequence, or the cast throws ClassCastException.
            appendable.append( (CharSequence) transform.execute( value ) );
            return;
         }
         else
         {
            checked = value;
         }

         // A null checked value counts as a CharSequence. Appendable.append given a null
         // CharSequence writes the four characters "null".
         boolean charSequence = checked != null ? checked instanceof CharSequence : true;
         if ( charSequence )
         {
            appendable.append( (CharSequence) value );
            if ( markers != null )
               return;
         }
         // With markers, each branch returns after appending, so the value is written once. A
         // Character 'x' appends the single char x, and an Integer 5 reaches String.valueOf and
         // appends "5".
         if ( value instanceof Character )
         {
            appendable.append( ( (Character) value ).charValue() );
            if ( markers != null )
               return;
         }
         appendable.append( String.valueOf( value ) );
      }
      catch ( DatabaseException e )
      {
         ExceptionHook.onCaught();
         throw wrapThrowable( e );
      }
   }

   private static final DatabaseException wrapThrowable( DatabaseException e )
   {
      return e;
   }
}
