/*
 * Wraps a JDBC PreparedStatement together with its SQL text. Chained setters bind parameters in
 * call order through one shared position counter, and execute, executeQuery or executeUpdate then
 * run the statement. The run methods and close turn any throwable into an undeclared throw through
 * sneakyThrow, while the setters and isClosed still declare SQLException. Bind all parameters
 * before running; the counter is never reset, so one builder binds one parameter list.
 */
package welsara;

import java.io.Closeable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class StatementBuilder implements Closeable {
    private final transient PreparedStatement statement;
    private final transient String sql;
    private final transient boolean closed;
    /**
     * Last position bound, starting at 0 so the first setter binds position 1; for example, setInt
     * followed by setString binds positions 1 and 2.
     */
    private transient int index;

    public final ResultSet getResultSet() {
        try {
            return this.getStatement().getResultSet();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isClosed() throws SQLException {
        return this.getStatement().isClosed();
    }

    public final StatementBuilder setBoolean(boolean value) throws SQLException {
        String key = DirectoryUtils.getDirectory();
        // Binds a native boolean only when getDirectory returns non-null and the constructor's
        // closed flag is false; otherwise it falls through to a one-character text value.
        if (key != null && !this.closed) {
            PreparedStatement target = this.statement;
            int position = this.index + 1;
            this.index = position;
            target.setBoolean(position, value);
            return this;
        }
        // stored as the text "1" or "0"
        int character = value ? 1 : 0;
        // 49 and 48 are the character codes of '1' and '0', so true binds "1" through setString
        // and still takes the next position.
        character = character != 0 ? 49 : 48;
        return this.setString(String.valueOf((char)character));
    }

    public final StatementBuilder setAll(String first, String second, String third) throws SQLException {
        // Fills three consecutive positions in order, for example positions 1 to 3 on a fresh
        // builder.
        return this.setString(first).setString(second).setString(third);
    }

    public final StatementBuilder setInt(int value) throws SQLException {
        PreparedStatement target = this.statement;
        int position = this.index + 1;
        this.index = position;
        target.setInt(position, value);
        return this;
    }

    public final StatementBuilder setLong(long value) throws SQLException {
        PreparedStatement target = this.statement;
        int position = this.index + 1;
        this.index = position;
        target.setLong(position, value);
        return this;
    }

    public final StatementBuilder setString(String value) throws SQLException {
        PreparedStatement target = this.statement;
        int position = this.index + 1;
        this.index = position;
        target.setString(position, value);
        return this;
    }

    @Override
    public final void close() {
        // A failure while closing escapes unchecked, so the Closeable contract needs no throws
        // clause here.
        try {
            this.getStatement().close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean execute() {
        try {
            return this.getStatement().execute();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final ResultSet executeQuery() {
        try {
            return this.getStatement().executeQuery();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int executeUpdate() {
        try {
            return this.getStatement().executeUpdate();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final PreparedStatement getStatement() {
        return this.statement;
    }

    public final String getSql() {
        return this.sql;
    }

    private StatementBuilder(PreparedStatement statement, String sql, boolean closed) {
        this.statement = statement;
        this.sql = sql;
        this.closed = closed;
    }

    /**
     * The Utilities argument is ignored; it only selects this public constructor over the private
     * one with the same other parameters.
     */
    public StatementBuilder(PreparedStatement statement, String sql, boolean closed, Utilities marker) {
        this(statement, sql, closed);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // callers write throw sneakyThrow(...) so the compiler treats the call as ending the
        // method.
        throw (T) thrown;
    }
}
