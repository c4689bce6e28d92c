/*
 * Wraps one compiled java.util.regex Pattern and offers whole-input matching, replace-all,
 * replace-first and a split that honours a limit. split returns its pieces as a List. It asks
 * FlowMarkers.current() how to check the limit and how to cut the input. An
 * IllegalArgumentException raised inside split goes through ExceptionHook and is rethrown. The
 * static initializer builds the message prefix for rejected limits and a shared Constants
 * instance.
 */
package welsara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps a compiled {@link Pattern}.
 */
public final class RegexWrapper implements Serializable
{
   /**
    * Each method builds a new Matcher from this pattern on every call, so no match state is kept
    * between calls.
    */
   private final transient Pattern pattern;
   protected static final transient Constants sentinel;
   private static final transient String scrambledKey;
   protected static transient String scrambledA = "";
   protected static transient String scrambledB = "";
   static
   {
      // Integrity check on the class; it loops forever on a mismatch.
      while ( RegexWrapper.class.getName().length() != 11 && ( RegexWrapper.class.getModifiers() & 8 ) != 0 )
         ;

      // Each character is XORed with 26 combined with a mask chosen by its index modulo 7, and the
      // result becomes scrambledKey, the prefix of split's limit error message.
      char[] chars = "".toCharArray();
      int i = 0;
      // A string of at most one character has its first character decoded before the length check.
      boolean decode = chars.length <= 1;
      while ( true )
      {
         if ( decode )
         {
            int mask;
            switch ( i % 7 )
            {
               case 0:
                  mask = 70;
                  break;
               case 1:
                  mask = 86;
                  break;
               case 2:
                  mask = 94;
                  break;
               case 3:
                  mask = 72;
                  break;
               case 4:
                  mask = 48;
                  break;
               case 5:
                  mask = 108;
                  break;
               default:
                  mask = 52;
                  break;
            }
            chars[i] = (char) ( chars[i] ^ ( 26 ^ mask ) );
            i++;
         }
         if ( chars.length <= i )
            break;
         decode = true;
      }

      scrambledKey = new String( chars );
      sentinel = new Constants( null );
      Object temp = null;
      while ( !RegexWrapper.class.getName().startsWith( "welsara.f" ) && ( RegexWrapper.class.getModifiers() & 8 ) != 0 )
         ;
   }

   public final boolean matches( CharSequence input )
   {
      return pattern.matcher( input ).matches();
   }

   public final String replaceAll( CharSequence input, String replacement )
   {
      return pattern.matcher( input ).replaceAll( replacement );
   }

   public final String replaceFirst( CharSequence input, String replacement )
   {
      return pattern.matcher( input ).replaceFirst( replacement );
   }

   public final List split( CharSequence input, int limit )
   {
      String[] markers = FlowMarkers.current();
      // The limit is checked before any matching. When markers are present, any negative limit is
      // rejected. When markers are absent, a limit of zero is rejected.
      int valid = limit;
      if ( markers != null )
         valid = limit >= 0 ? 1 : 0;
      if ( valid == 0 )
         throw new IllegalArgumentException( scrambledKey + limit + '.' );

      try
      {
         Matcher matcher = pattern.matcher( input );
         int found = matcher.find() ? 1 : 0;
         if ( markers != null )
         {
            // With markers, input that has no match, or a limit of 1, comes back whole as a
            // single-element list.
            if ( found == 0 )
               return Placeholder.singletonList( input.toString() );
            found = limit;
         }
         if ( found == 1 )
            return Placeholder.singletonList( input.toString() );

         // A positive limit sizes the list through IntBounds.atMost(limit, 10), and other limits
         // use 10. The list still grows past this.
         ArrayList result = new ArrayList( limit > 0 ? IntBounds.atMost( limit, 10 ) : 10 );
         int lastStart = 0;
         // lastSplit is how many pieces are cut before the rest of the input is taken whole. A
         // limit of 0 gives -1, which means cut at every match.
         int lastSplit = limit - 1;
         while ( true )
         {
            // Each piece runs from the end of the previous match to the start of the current one,
            // so separators never appear in the result.
            result.add( input.subSequence( lastStart, matcher.start() ).toString() );
            lastStart = matcher.end();

            // Ends with the remaining input once the limit is reached or no further match exists.
            boolean searching = lastSplit < 0;
            // With markers, splitting "a,b,c,d" on "," with limit 3 adds "a" and "b". The size
            // then equals lastSplit (2), and the remainder "c,d" is appended, giving three items.
            while ( true )
            {
               if ( searching )
               {
                  if ( matcher.find() )
                     break;
               }
               else
               {
                  int size = result.size();
                  if ( markers != null )
                  {
                     if ( size != lastSplit )
                     {
                        searching = true;
                        continue;
                     }
                  }
                  else if ( size != 0 )
                  {
                     break;
                  }
               }

               // The remainder is kept even when empty. With markers, "a," split on "," with limit
               // 0 yields "a" and "".
               result.add( input.subSequence( lastStart, input.length() ).toString() );
               if ( markers != null )
                  return result;
               searching = false;
            }
         }
      }
      catch ( IllegalArgumentException e )
      {
         ExceptionHook.onCaught();
         throw wrapThrowable( e );
      }
   }

   @Override
   public final String toString()
   {
      return pattern.toString();
   }

   public final Pattern getPattern()
   {
      return pattern;
   }

   /**
    * Keeps only the pattern's source text and flags in a RegexPattern, since the Pattern field
    * itself is transient.
    */
   private final Object toSerialized()
   {
      return new RegexPattern( pattern.pattern(), pattern.flags() );
   }

   @InternalApi
   public RegexWrapper( Pattern pattern )
   {
      this.pattern = pattern;
   }

   /**
    * Compiles with no flags. An invalid expression makes Pattern.compile throw
    * PatternSyntaxException.
    */
   public RegexWrapper( String regex )
   {
      this( Pattern.compile( regex ) );
   }

   /**
    * Returns its argument unchanged, so the original exception is what gets rethrown.
    */
   private static final IllegalArgumentException wrapThrowable( IllegalArgumentException e )
   {
      return e;
   }
}
