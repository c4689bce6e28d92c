/*
 * Parses a byte buffer into PacketEntry records read at 24-byte steps for 21 slots, keeping only
 * entries with a positive value. A boolean flag is then read from the bytes that follow the entry
 * block.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

final class PacketList implements StaticInitGuardA {
   public final boolean isFlag() {
      return this.flag;
   }

   public final List getEntries() {
      return this.entries;
   }

   public PacketList(byte... buf) {
      int offset = 0;
      this.entries = new ArrayList();
      // If isActive is false the constructor returns after reading the first slot, leaving entries
      // empty and flag false.
      boolean active = ArrayHelper2.isActive();
      int index = 0;

      // 21 entries of 24 bytes each, followed by the flag
      while (index < 21) {
         PacketEntry entry = PacketReader.readEntry(buf, offset + index * 24);
         if (!active) {
            return;
         }

         // A slot is kept when either of its values is above zero; a slot whose two values are
         // both zero or below is skipped.
         if (entry.secondValue() > 0L || entry.firstValue() > 0L) {
            this.entries.add(entry);
         }

         ++index;
      }

      // 504 is 21 × 24, the end of the entry block, so the flag is read at byte 504.
      offset += 504;
      this.flag = PacketReader.readFlag(buf, offset);
   }

   protected static transient String tagA = "";

   private transient boolean flag;
   private transient List entries;
}
