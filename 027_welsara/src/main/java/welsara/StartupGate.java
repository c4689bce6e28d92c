/*
 * Declares an empty package-private interface with no methods to implement.
 */
package welsara;

interface StartupGate {
}
