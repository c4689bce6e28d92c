/*
 * Subclasses get their header id at construction and may override readFields, which ignores its
 * input here.
 */
package welsara;

import java.util.zip.ZipException;

// The base of the PKWARE extra fields of a zip entry: the header id and the length check of the field data.
class ExtraFieldBase {
   private final transient Word16 headerId;

   protected ExtraFieldBase(Word16 headerId) {
      this.headerId = headerId;
   }

   public void readFields(byte[] data, int offset, int length) throws ZipException {
   }

   // Refuses field data shorter than the field needs.
   protected final void checkLength(int expected, int length) throws ZipException {
      // Only a length below the expected one fails; for example, with expected 8, length 4 throws
      // and length 8 passes.
      if (length < expected) {
         throw new ZipException("extra field " + this.headerId.intValue() + " is too short, only " + length + " bytes, expected at least " + expected);
      }
   }
}
