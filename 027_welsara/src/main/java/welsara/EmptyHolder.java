/*
 * Holds only a static tag string and a no-argument constructor, and has no behavior.
 */
package welsara;

final class EmptyHolder {
   protected static transient String tag = "";

   public EmptyHolder() {}
}
