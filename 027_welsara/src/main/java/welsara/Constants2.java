/*
 * Empty final class that declares no fields or methods.
 */
package welsara;

final class Constants2 {
}
