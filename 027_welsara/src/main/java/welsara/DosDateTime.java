/*
 * Only the low 16 bits are kept; for example, of(0x12345) stores 0x2345.
 */
package welsara;

// A 16-bit MS-DOS date or time stamp as an extra field stores it.
final class DosDateTime {
   private final transient int value;

   private DosDateTime(int value) {
      this.value = value;
   }

   public static final DosDateTime of(int value) {
      return new DosDateTime(value & 0xFFFF);
   }
}
