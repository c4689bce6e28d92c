/*
 * Holds a text, a start and end position and a SpanMatcher as one fixed split description.
 * iterator() builds a new SplitIterator over this object on each call, and the static getters
 * expose the four fields to other code in the package.
 */
package welsara;

import java.util.Iterator;

final class SplitSequence implements IteratorSource {
   private final transient CharSequence text;
   private final transient int start;
   private final transient int end;
   private final transient SpanMatcher pattern;

   @Override
   public final Iterator iterator() {
      return new SplitIterator(this);
   }

   /**
    * The arguments are stored as given; nothing here checks that start and end are ordered or lie
    * within the text.
    */
   public SplitSequence(CharSequence text, int start, int end, SpanMatcher pattern) {
      this.text = text;
      this.start = start;
      this.end = end;
      this.pattern = pattern;
   }

   /**
    * The getters take the instance as an argument instead of being instance methods, and they only
    * return the stored field.
    */
   public static final int getEnd(SplitSequence from) {
      return from.end;
   }

   public static final CharSequence getText(SplitSequence from) {
      return from.text;
   }

   public static final SpanMatcher getPattern(SplitSequence from) {
      return from.pattern;
   }

   public static final int getStart(SplitSequence from) {
      return from.start;
   }
}
