/*
 * Holds an int value that is read from or written to two bytes through ByteUtils, and acts as a
 * small value object with cloning, hashing and a prefixed text form. Static helpers convert
 * between an int and a two-byte array without creating an instance, and a shared ZERO instance is
 * built once the text prefix exists.
 */
package welsara;

import java.io.Serializable;

public final class Word16 implements Cloneable, Serializable {
   public Word16(byte[] src, int off) {
      // Reads exactly two bytes starting at off, through readBytes.
      this.value = readBytes(src, off);
   }

   public final byte[] toBytes() {
      byte[] bytes = new byte[2];
      // Writes into a fresh two-byte array at offset 0, in whatever byte order
      // ByteUtils.writeBytes uses.
      ByteUtils.writeBytes(bytes, this.value, 0, 2);
      return bytes;
   }

   public final int intValue() {
      return this.value;
   }

   public Word16(int value) {
      // The int is stored as given, with no masking to two bytes.
      this.value = value;
   }

   public static final byte[] bytesOf(int value) {
      byte[] bytes = new byte[2];
      writeBytes(value, bytes, 0);
      return bytes;
   }

   public static final void writeBytes(int value, byte[] buf, int off) {
      ByteUtils.writeBytes(buf, value, off, 2);
   }

   public static final int readBytes(byte[] buf, int off) {
      // The long that ByteUtils returns is narrowed to int.
      return (int)ByteUtils.readBytes(buf, off, 2);
   }

   @Override
   public final boolean equals(Object other) {
      // With no token, equals is true for any Word16 regardless of value and false for anything
      // else. With a token, null gives false, and two Word16 objects are equal only when their
      // values match.
      String token = ArrayHelper2.getToken();
      if (token != null && other == null) {
         return false;
      }

      boolean isWord = other instanceof Word16;
      if (token == null) {
         return isWord;
      }

      if (!isWord) {
         return false;
      }

      return this.value == ((Word16) other).intValue();
   }

   @Override
   public final int hashCode() {
      // The hash is the value itself, so Word16(7) hashes to 7.
      return this.value;
   }

   @Override
   public final Object clone() {
      try {
         // Object.clone makes a field copy, and the only instance field is an int. Because the
         // class implements Cloneable the catch is not reached, and it is rethrown unchecked so
         // clone declares no checked exception.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public final String toString() {
      // The text is the prefix built in the static block followed by the decimal value.
      return prefix + this.value;
   }

   protected static final Word16 ZERO;
   private static final long serialVersionUID = 1L;
   private final transient int value;
   private static final transient String prefix;
   protected static transient String tagA = "";
   protected static transient String tagB = "";

   static {
      // decodes the stored prefix text
      char[] chars = "".toCharArray();
      // Same scheme as in ListUtil: each char is XORed with 65 XOR a key that cycles every seven
      // positions.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 121;
               break;
            case 1:
               key = 90;
               break;
            case 2:
               key = 9;
               break;
            case 3:
               key = 63;
               break;
            case 4:
               key = 76;
               break;
            case 5:
               key = 41;
               break;
            default:
               key = 12;
               break;
         }
         chars[i] = (char) (chars[i] ^ (65 ^ key));
      }
      prefix = new String(chars);
      // ZERO is created after prefix is assigned, in the same static block.
      ZERO = new Word16(0);
   }
}
