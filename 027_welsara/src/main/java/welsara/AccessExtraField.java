package welsara;

import java.util.zip.ZipException;

/**
 * Extra field with header id 22.
 */
final class AccessExtraField extends ExtraFieldBase {
   /**
    * First 16-bit word of the field data
    */
   private transient int flags;

   /**
    * Value decoded from the second 16-bit word of the field data
    */
   private transient DosDateTime modTime;
   protected static transient String text = "".substring(0,0);

   public AccessExtraField() {
      super(new Word16(22));
   }

   @Override
   public final void readFields(byte[] data, int offset, int length)
      throws ZipException {
      final int len = 4; // fixed
      checkLength(len, length);
      flags = Word16.readBytes(data, offset);
      offset += 2;
      modTime = DosDateTime.of(Word16.readBytes(data, offset));
   }
}
