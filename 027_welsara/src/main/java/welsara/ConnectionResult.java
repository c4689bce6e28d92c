/*
 * Four outcomes in a fixed order, which ordinal() and values() follow.
 */
package welsara;

// How a connection attempt ended, as ResultMapper maps an ErrorCode.
enum ConnectionResult {
    UNREACHABLE,
    DENIED,
    TIMED_OUT,
    FAILED
}
