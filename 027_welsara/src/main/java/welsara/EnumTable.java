/*
 * Looks up a DatabaseType by its position in the array returned by DatabaseType.all().
 */
package welsara;

final class EnumTable {
   public final DatabaseType byIndex(int index) {
      boolean enabled = TaskScheduler.checkLock();
      DatabaseType[] types = DatabaseType.all();
      // Only while checkLock is false does an index at or past the length, such as 3 with three
      // types, give null before the array access.
      if (!enabled) {
         if (types.length <= index) {
            return null;
         }
      }

      return types[index];
   }

   protected static transient String tagA = "";

   private EnumTable() {
   }

   /**
    * The Utilities argument is not kept; this constructor just delegates to the private one.
    */
   public EnumTable(Utilities loader) {
      this();
   }
}
