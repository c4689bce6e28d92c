package welsara;

/**
 * Marker interface.
 */
interface StaticInitGuardA {
}
