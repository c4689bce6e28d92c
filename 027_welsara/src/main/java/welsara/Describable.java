/*
 * Lets any value supply its JSON form through a single describe() call.
 */
package welsara;

// A value that describes itself as JSON text.
interface Describable {
   String describe();
}
