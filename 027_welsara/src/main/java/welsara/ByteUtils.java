/*
 * Every method passes straight through, and writeLittleEndian and readLittleEndian are aliases of
 * writeBytes and readBytes. For example, writeBytes(buf, 258, 0, 2) stores 2 then 1, and
 * readBytes(buf, 0, 2) gives 258 back.
 */
package welsara;

// Little-endian numbers of one to eight bytes in a byte array, handed on to commons-compress's ByteUtils.
final class ByteUtils {
   private ByteUtils() {
   }

   public static final void writeBytes(byte[] buf, long value, int offset, int length) {
      org.apache.commons.compress.utils.ByteUtils.toLittleEndian(buf, value, offset, length);
   }

   public static final long readBytes(byte[] buf, int offset, int length) {
      return org.apache.commons.compress.utils.ByteUtils.fromLittleEndian(buf, offset, length);
   }

   public static final void writeLittleEndian(byte[] buf, long value, int offset, int length) {
      writeBytes(buf, value, offset, length);
   }

   public static final long readLittleEndian(byte[] buf, int offset, int length) {
      return readBytes(buf, offset, length);
   }
}
