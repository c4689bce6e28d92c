/*
 * Extends ConfigBase, adding only two static string tags, tagA and tagB.
 */
package welsara;

class ConfigBase2 extends ConfigBase {
   protected static transient String tagA = "15354";
   protected static transient String tagB = "26502";
}
