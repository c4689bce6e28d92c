/*
 * Holds three static strings: two set by their initializers, and text, which the static block sets
 * to an empty string. The public constructor does nothing.
 */
package welsara;

final class Constants3 {
	protected static transient String text;
	protected static transient String sentinelText = "30273";
	protected static transient String sentinelTextTwo = "98439";

	public Constants3() {
	}

	static {
		while (!Constants3.class.getSimpleName().endsWith("3"))
			;
		text = "";
		Object marker = null;
		while (!Constants3.class.getName().endsWith("")
				&& (Constants3.class.getModifiers() & 4096) != 0)
			;
	}
}
