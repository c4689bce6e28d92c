/*
 * Declares a final class holding only one static string field, initially empty.
 */
package welsara;

final class StatusSwitchMap {
	@SuppressWarnings("javadoc")
	protected static transient String label = "";
}
