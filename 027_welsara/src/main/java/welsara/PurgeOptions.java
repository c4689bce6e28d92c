/*
 * Holds one immutable int that chooses which rows the lookup keeps.
 */
package welsara;

// How an alt lookup (HistoryPurgeTask) picks rows: mode 0 keeps only the rows of the player's own name, 1 keeps all.
final class PurgeOptions {
   public final int mode;

   PurgeOptions(int mode) {
      this.mode = mode;
   }
}
