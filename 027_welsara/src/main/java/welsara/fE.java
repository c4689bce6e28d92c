/*
 * A Runnable that, when run, may clear the entry set of the DatabaseHost given to its constructor.
 * Whether it clears depends on the set's emptiness and on whether Messages.getLines() returned
 * null.
 */
package welsara;

import java.util.Collection;
import java.util.Set;

final class fE implements Runnable {

   protected final transient DatabaseHost owner;
   protected static transient String cachedString = "";


   @Override
   public final void run() {
      String[] lines = Messages.getLines();
      Set entries = this.owner.entries;
      Collection collection = entries;
      // The emptiness test is inverted when no lines are available
      boolean empty;
      try {
         empty = collection.isEmpty();
         // With lines present, an empty set gets cleared and a non-empty one is left alone. With
         // lines null, a non-empty set gets cleared.
         if(lines == null) {
            empty = !empty;
         }
      } catch (DatabaseException e) {
         throw rethrow(e);
      }

      try {
         if(empty) {
            // This clears owner.entries itself rather than a copy, so the host sees the emptied
            // set.
            entries.clear();
         }
         return;
      } catch (DatabaseException e) {
         throw rethrow(e);
      }
   }

   fE(DatabaseHost host) {
      this.owner = host;
   }

   /**
    * Returns the exception unchanged so that callers can write throw rethrow(e).
    */
   private static final DatabaseException rethrow(DatabaseException e) {
      return e;
   }

   static {
      // Integrity checks on the class name
      while(fE.class.getName().charAt(9) != 'E') {}
      Object unused = null;
      while(!fE.class.getName().equals("welsara.fE")) {}
   }
}
