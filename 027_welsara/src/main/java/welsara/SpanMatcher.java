/*
 * The arguments and the result are untyped, so callers cast them.
 */
package welsara;

// Finds the next delimiter in a text from an index: the pair of its index and its length, or null when there is none.
interface SpanMatcher {
   Object matchAt(Object text, Object startIndex);
}
