/*
 * Extends IterableRemover, adding nothing but a static stamp string.
 */
package welsara;

class ConfigBase extends IterableRemover {
   protected static transient String stamp = "31916";
}
