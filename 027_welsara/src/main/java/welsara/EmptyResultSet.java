/*
 * Each create() call builds a new empty CachedRowSet through the JDK's RowSetProvider. A
 * SQLException from the factory is rethrown as an unchecked IllegalStateException, so callers need
 * no throws clause.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import javax.sql.rowset.RowSetProvider;

// A result set without rows, for a query that gave none (the JDK's cached row set, left empty).
final class EmptyResultSet {
   private EmptyResultSet() {
   }

   public static final ResultSet create() {
      try {
         return RowSetProvider.newFactory().createCachedRowSet();
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }
}
