/*
 * Extends ConfigBase2 only to declare its own static tagA, hiding the inherited one.
 */
package welsara;

class SubConfig extends ConfigBase2 {
   protected static transient String tagA = "";
}
