/*
 * Holds one static text field, which the static initializer sets to an empty string. The
 * constructor does nothing.
 */
package welsara;

final class Settings3 {
	protected static transient String text;
	protected static transient String sentinelText = "";

	public Settings3() {
	}

	static {
		while (Settings3.class.getSimpleName().length() + 650 != 659
				&& (Settings3.class.getModifiers() & 16) != 0)
			;
		text = "";
		Object marker = null;
		while (Settings3.class.getName().charAt(1) != 'e')
			;
	}
}
