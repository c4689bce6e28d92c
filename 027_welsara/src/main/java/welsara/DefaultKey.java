/*
 * An ExtraFieldBase whose only constructor passes a Word16 holding 25 to the base.
 */
package welsara;

final class DefaultKey extends ExtraFieldBase {
   public DefaultKey() {
      super(new Word16(25));
   }

   protected static transient String tagA = "";
}
