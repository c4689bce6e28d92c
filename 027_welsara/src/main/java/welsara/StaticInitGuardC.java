package welsara;

/**
 * Marker interface.
 */
interface StaticInitGuardC {
}
