/*
 * Lets only the first iterator() call reach the wrapped source; the source is taken out
 * atomically, and every later call fails.
 */
package welsara;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

// A sequence that can be iterated only once, such as the lines of a reader.
final class WrappingWrapper implements IteratorSource {
   private final transient AtomicReference source;

   WrappingWrapper(IteratorSource source) {
      this.source = new AtomicReference(source);
   }

   @Override
   public final Iterator iterator() {
      // getAndSet makes the handover atomic: when two threads call at once, exactly one gets the
      // source and the other sees null.
      IteratorSource once = (IteratorSource) this.source.getAndSet(null);
      if (once == null) {
         throw new IllegalStateException("This sequence can be consumed only once.");
      }
      return once.iterator();
   }
}
