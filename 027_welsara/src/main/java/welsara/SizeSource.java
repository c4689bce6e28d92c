/*
 * One method, which returns the size as a long.
 */
package welsara;

// Something with a size in bytes, such as an archive entry.
interface SizeSource {
   long getSize();
}
