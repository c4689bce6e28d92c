/*
 * Holds no state; the Utilities argument of its constructor is ignored.
 */
package welsara;

// The companion of RegexPattern (it has no members of its own).
final class NullSentinel {
   NullSentinel(Utilities marker) {
   }
}
