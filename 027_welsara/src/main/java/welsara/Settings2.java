/*
 * The constructor ignores its Utilities argument and stores nothing.
 */
package welsara;

// The companion of SharedInstanceHolder (it has no members of its own).
final class Settings2 {
   Settings2(Utilities marker) {
   }
}
