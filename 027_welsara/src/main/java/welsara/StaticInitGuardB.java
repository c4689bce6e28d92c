package welsara;

/**
 * Marker interface.
 */
interface StaticInitGuardB {
}
