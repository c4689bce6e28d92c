/*
 * Subclasses WrapperFactory and declares its own empty label, hiding the inherited one.
 */
package welsara;

class ExtendedWrapperFactory extends WrapperFactory {
	public ExtendedWrapperFactory() {
	}

	protected static transient String label = "";
}
