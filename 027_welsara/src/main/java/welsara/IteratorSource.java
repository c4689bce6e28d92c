/*
 * Lets callers walk the values through a single iterator() call.
 */
package welsara;

import java.util.Iterator;

// A sequence of values that hands out an iterator over them (Kotlin's Sequence).
interface IteratorSource {
   Iterator iterator();
}
