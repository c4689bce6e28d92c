/*
 * Yields IndexRanges lazily. hasNext calls calcNext only while state is -1, and next hands out the
 * prepared range and resets state. calcNext either asks the SplitSequence's matcher for the next
 * delimiter or ends with the rest of the text.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

// The ranges of the text of a SplitSequence between the delimiters its pattern finds, from its start index and with
// at most its limit of ranges (0 for no limit); the last range runs to the end of the text.
final class SplitIterator implements Iterator {
   private final transient SplitSequence sequence;
   /**
    * -1 means not yet computed, 1 means nextItem is ready, and 0 means finished.
    */
   private transient int state = -1;
   private transient int currentStart;
   private transient int nextSearch;
   private transient IndexRange nextItem;
   private transient int counter;

   SplitIterator(SplitSequence sequence) {
      this.sequence = sequence;
      int length = SplitSequence.getText(sequence).length();
      // The start is clamped into the range 0 to length, so a negative start acts as 0.
      this.currentStart = Math.min(Math.max(SplitSequence.getStart(sequence), 0), length);
      this.nextSearch = this.currentStart;
   }

   private final void calcNext() {
      CharSequence text = SplitSequence.getText(this.sequence);
      int limit = SplitSequence.getEnd(this.sequence);
      if (this.nextSearch < 0) {
         this.state = 0;
         this.nextItem = null;
         return;
      }
      // counter grows once per range, so a limit of 2 yields the first range plus the rest: a,b,c
      // splits into a and b,c.
      if (limit > 0 && ++this.counter >= limit || this.nextSearch > text.length()) {
         this.nextItem = new IndexRange(this.currentStart, text.length() - 1);
         this.nextSearch = -1;
      } else {
         Pair match = (Pair) SplitSequence.getPattern(this.sequence).matchAt(text, this.nextSearch);
         if (match == null) {
            this.nextItem = new IndexRange(this.currentStart, text.length() - 1);
            this.nextSearch = -1;
         } else {
            int index = ((Number) match.getFirst()).intValue();
            int length = ((Number) match.getSecond()).intValue();
            // Ranges end inclusively, so a delimiter right at currentStart gives an empty range
            // whose end is one below its start.
            this.nextItem = new IndexRange(this.currentStart, index - 1);
            this.currentStart = index + length;
            // After an empty match the search moves one further on; otherwise the same position
            // would match forever.
            this.nextSearch = this.currentStart + (length == 0 ? 1 : 0);
         }
      }
      this.state = 1;
   }

   @Override
   public final boolean hasNext() {
      if (this.state == -1) {
         this.calcNext();
      }
      return this.state == 1;
   }

   @Override
   public final Object next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }
      IndexRange result = this.nextItem;
      this.nextItem = null;
      this.state = -1;
      return result;
   }
}
