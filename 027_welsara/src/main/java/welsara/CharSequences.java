/*
 * The end is inclusive, so one is added for subSequence. For example, range 2..4 of "abcdef" gives
 * "cde".
 */
package welsara;

// The part of a text that a range of indices covers (both ends included).
final class CharSequences {
   private CharSequences() {
   }

   public static final String slice(CharSequence text, IndexRange range) {
      return text.subSequence(range.getStart(), range.getEndInclusive() + 1).toString();
   }
}
