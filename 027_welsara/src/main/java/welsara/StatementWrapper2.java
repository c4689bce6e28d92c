/*
 * Owns one prepared statement and closes it in close(). A subclass override that skips
 * super.close() leaves the statement open.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.SQLException;

// The pool's wrapper of a prepared statement; ClosingStatement adds to its close.
class StatementWrapper2 {
   protected final transient PreparedStatement statement;

   StatementWrapper2(PreparedStatement statement) {
      this.statement = statement;
   }

   public void close() throws SQLException {
      this.statement.close();
   }
}
