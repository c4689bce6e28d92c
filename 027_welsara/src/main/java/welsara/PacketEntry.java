/*
 * An immutable pair of byte counts read from a tar header. firstValue is the offset and
 * secondValue the length.
 */
package welsara;

// One sparse block of a tar entry: its offset in the file and its length in bytes.
final class PacketEntry {
   private final transient long offset;
   private final transient long length;

   PacketEntry(long offset, long length) {
      this.offset = offset;
      this.length = length;
   }

   public final long firstValue() {
      return this.offset;
   }

   public final long secondValue() {
      return this.length;
   }
}
