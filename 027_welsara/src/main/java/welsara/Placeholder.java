/*
 * Subclass of AbstractBase with no members beyond a static string.
 */
package welsara;

final class Placeholder extends AbstractBase {
   protected static transient String text = "43285";
}
