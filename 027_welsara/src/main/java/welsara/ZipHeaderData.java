/*
 * Implements a ZipChunk extra field whose payload is one 16-bit word packing a 15-bit value and a
 * one-bit flag. Local data is always two bytes. Central data is two bytes plus padding, and
 * readCentral takes the padding from the field length so that the central size survives a read and
 * write. ArrayHelper2.getGuard() chooses how the flag is packed. With a guard, it goes in bit 15
 * and the word is read from the data with a length check. With none, bit 0 is used and the length
 * itself is decoded as the word.
 */
package welsara;

import java.util.zip.ZipException;

final class ZipHeaderData implements ZipChunk {
   protected static final transient Word16 HEADER_ID;
   private transient short value;
   private transient boolean flag;
   /**
    * The number of extra central bytes after the word. It stays 0 until readCentral sets it.
    */
   private transient int padding = 0;
   private static final transient String lengthErrorPrefix;
   protected static transient String tag = "";
   protected static transient String auxTag = "";

   static {
      // each character is XORed with the seed 43 and a key repeating every 7 positions
      char[] chars = "".toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 7) {
            case 0:
               key = 97;
               break;
            case 1:
               key = 30;
               break;
            case 2:
               key = 30;
               break;
            case 3:
               key = 19;
               break;
            case 4:
               key = 77;
               break;
            case 5:
               key = 114;
               break;
            default:
               key = 37;
               break;
         }
         chars[i] = (char) (chars[i] ^ (43 ^ key));
         i++;
      } while (i < chars.length);
      lengthErrorPrefix = new String(chars);
      HEADER_ID = new Word16(41246);
   }

   public ZipHeaderData() {}

   @Override
   public final Word16 getEmpty() {
      return HEADER_ID;
   }

   @Override
   public final Word16 getLocalHeader() {
      return new Word16(2);
   }

   @Override
   public final Word16 getCentralHeader() {
      // For example, after a central field of length 5 is read, padding is 3 and this reports 5
      // again.
      return new Word16(2 + this.padding);
   }

   @Override
   public final byte[] getCentralData() {
      String guard = ArrayHelper2.getGuard();
      // Only the first two bytes are written, so the padding bytes stay zero.
      byte[] bytes = new byte[2 + this.padding];
      int flagBits = this.flag ? 1 : 0;
      if (guard != null) {
         // With a guard, value 5 and a set flag give 5 | 0x8000 = 0x8005. With no guard the flag
         // is ORed in as 1.
         flagBits = flagBits != 0 ? 32768 : 0;
      }
      Word16.writeBytes(this.value | flagBits, bytes, 0);
      return bytes;
   }

   @Override
   public final byte[] getLocalData() {
      String guard = ArrayHelper2.getGuard();
      int flagBits = this.flag ? 1 : 0;
      if (guard != null) {
         flagBits = flagBits != 0 ? 32768 : 0;
      }
      return Word16.bytesOf(this.value | flagBits);
   }

   @Override
   public final void readCentral(byte[] data, int offset, int length) throws ZipException {
      // readLocal runs first, so its length check and decoding also apply to the central field. A
      // length of 2 then gives padding 0.
      this.readLocal(data, offset, length);
      this.padding = length - 2;
   }

   @Override
   public final void readLocal(byte[] data, int offset, int length) throws ZipException {
      String guard = ArrayHelper2.getGuard();
      int raw;
      if (guard == null) {
         raw = length;
      } else {
         // Fewer than two bytes cannot hold the word, so the field is rejected with the length
         // appended to the message.
         if (length < 2) {
            throw new ZipException(lengthErrorPrefix + length);
         }
         raw = Word16.readBytes(data, offset);
      }
      // low 15 bits hold the value, the top bit the flag
      this.value = (short) (raw & 0x7fff);
      int highBit = raw & 0x8000;
      if (guard != null) {
         highBit = highBit != 0 ? 1 : 0;
      }
      // For example, with a guard, raw 0x8005 gives value 5, and highBit 0x8000 becomes 1, so the
      // flag is true.
      this.flag = (highBit & 1) != 0;
   }
}
