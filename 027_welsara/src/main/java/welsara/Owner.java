/*
 * Its initialized constant runs begin, which checks the interface's name and returns true.
 */
package welsara;

interface Owner {
	boolean initialized = begin();

	static boolean begin() {
		while (Owner.class.getName().length() != 13)
			;
		Object marker = null;
		while (!Owner.class.getName().startsWith("welsara.")) {
		}
		return true;
	}
}
