/*
 * Extends BaseInitializer and adds one static string field, label, initially empty.
 */
package welsara;

class SharedStringsBase extends BaseInitializer {
	protected static transient String label = "";
}
