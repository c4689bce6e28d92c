/*
 * Unchecked exception, since it extends RuntimeException, carrying only a static stamp.
 */
package welsara;

public final class DecodeException extends RuntimeException {
   protected static transient String stamp = "";
}
