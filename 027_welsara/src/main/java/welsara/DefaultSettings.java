/*
 * Holds three static string fields, each initially empty, alongside a public no-argument
 * constructor.
 */
package welsara;

final class DefaultSettings {
	public DefaultSettings() {
	}

	@SuppressWarnings("javadoc")
	protected static transient String label = "";
	@SuppressWarnings("javadoc")
	protected static transient String code = "";
	@SuppressWarnings("javadoc")
	protected static transient String defaultValue = "";
}
