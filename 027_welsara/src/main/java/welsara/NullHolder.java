/*
 * Holds no state, and its constructor ignores the Utilities argument it takes.
 */
package welsara;

// The companion of GeoIpLookup (it has no members of its own).
final class NullHolder {
   NullHolder(Utilities marker) {
   }
}
