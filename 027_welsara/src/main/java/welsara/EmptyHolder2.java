/*
 * Holds two static string fields and has an empty constructor.
 */
package welsara;

final class EmptyHolder2 {

    protected static transient String text = "";
    protected static transient String unusedString2 = "";

    public EmptyHolder2() {
    }
}
