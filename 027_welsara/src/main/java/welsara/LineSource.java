/*
 * Makes a reader iterable, one line at a time. Each iterator is a new LineIterator over this
 * source, and it reaches the reader through getReader. All iterators share that one reader, so a
 * line read by one iterator is gone for the next.
 */
package welsara;

import java.io.BufferedReader;
import java.util.Iterator;

// The lines of a reader as a sequence, read one by one as it is iterated.
final class LineSource implements IteratorSource {
   private final transient BufferedReader reader;

   LineSource(BufferedReader reader) {
      this.reader = reader;
   }

   public static final BufferedReader getReader(LineSource source) {
      return source.reader;
   }

   @Override
   public final Iterator iterator() {
      return new LineIterator(this);
   }
}
