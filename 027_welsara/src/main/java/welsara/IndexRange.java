/*
 * An immutable pair of bounds where both ends count; for example, start 2 and endInclusive 4
 * covers 2, 3 and 4. A start above the end is not rejected here.
 */
package welsara;

// A range of indices from start to endInclusive (Kotlin's IntRange, as the text splitting hands it out).
final class IndexRange {
   private final transient int start;
   private final transient int endInclusive;

   IndexRange(int start, int endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   public final int getStart() {
      return this.start;
   }

   public final int getEndInclusive() {
      return this.endInclusive;
   }
}
