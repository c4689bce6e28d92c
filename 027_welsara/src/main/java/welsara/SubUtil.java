/*
 * Extends SizeUtil, adding only three static string tags, with tagA hiding the inherited one.
 */
package welsara;

class SubUtil extends SizeUtil {
   protected static transient String tagA = "";
   protected static transient String tagB = "";
   protected static transient String tagC = "";
}
