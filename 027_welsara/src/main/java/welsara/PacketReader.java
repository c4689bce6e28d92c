/*
 * readEntry parses one sparse record at the offset in buf and copies its offset and byte count
 * into a PacketEntry. readFlag reads one header byte as a boolean.
 */
package welsara;

import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.compress.archivers.tar.TarUtils;

// Reads the sparse blocks of a tar header (two 12-byte octal numbers each) and its one-byte flags, handed on to
// commons-compress's TarUtils.
final class PacketReader {
   private PacketReader() {
   }

   public static final PacketEntry readEntry(byte[] buf, int offset) {
      TarArchiveStructSparse sparse = TarUtils.parseSparse(buf, offset);
      return new PacketEntry(sparse.getOffset(), sparse.getNumbytes());
   }

   public static final boolean readFlag(byte[] buf, int offset) {
      // The byte at the offset is read as true when it equals 1.
      return TarUtils.parseBoolean(buf, offset);
   }
}
