/*
 * Immutable record of an entry's name, its numeric compression method and its flag bits; toString
 * gives the name, which UnsupportedEntryException puts into its message.
 */
package welsara;

// A zip entry as the zip checks (bG) read it: its compression method and its general purpose flags.
class ZipRecord {
   private final transient String name;
   private final transient int method;
   /**
    * Wrapped once at construction, so every getFlags call returns the same Flags object.
    */
   private final transient Flags flags;

   ZipRecord(String name, int method, int flagBits) {
      this.name = name;
      this.method = method;
      this.flags = new Flags(flagBits);
   }

   public final int getMethod() {
      return this.method;
   }

   public final Flags getFlags() {
      return this.flags;
   }

   @Override
   public String toString() {
      return this.name;
   }

   // The general purpose bit flag of an entry; bit 0 marks an encrypted entry.
   static final class Flags {
      private final transient int bits;

      Flags(int bits) {
         this.bits = bits;
      }

      public final boolean isEncrypted() {
         // Only the lowest bit is tested: bits 9 (binary 1001) give true, bits 8 give false.
         return (this.bits & 1) != 0;
      }
   }
}
