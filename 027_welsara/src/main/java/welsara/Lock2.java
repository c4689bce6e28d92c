/*
 * Holds no state, and its constructor ignores the Utilities argument.
 */
package welsara;

// The companion of Uploader.
final class Lock2 {
   Lock2(Utilities marker) {
   }
}
