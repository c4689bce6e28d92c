package welsara;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

// A PreparedStatement that hands every call on to the statement it wraps; ClosingStatement adds to its close.
class StatementWrapper2 implements PreparedStatement {
   protected final transient PreparedStatement statement;

   StatementWrapper2(PreparedStatement statement) {
      this.statement = statement;
   }

   @Override
   public void close() throws SQLException {
      this.statement.close();
   }

   @Override
   public void addBatch() throws SQLException {
      this.statement.addBatch();
   }

   @Override
   public void addBatch(String arg0) throws SQLException {
      this.statement.addBatch(arg0);
   }

   @Override
   public void cancel() throws SQLException {
      this.statement.cancel();
   }

   @Override
   public void clearBatch() throws SQLException {
      this.statement.clearBatch();
   }

   @Override
   public void clearParameters() throws SQLException {
      this.statement.clearParameters();
   }

   @Override
   public void clearWarnings() throws SQLException {
      this.statement.clearWarnings();
   }

   @Override
   public void closeOnCompletion() throws SQLException {
      this.statement.closeOnCompletion();
   }

   @Override
   public int[] executeBatch() throws SQLException {
      return this.statement.executeBatch();
   }

   @Override
   public ResultSet executeQuery() throws SQLException {
      return this.statement.executeQuery();
   }

   @Override
   public ResultSet executeQuery(String arg0) throws SQLException {
      return this.statement.executeQuery(arg0);
   }

   @Override
   public int executeUpdate() throws SQLException {
      return this.statement.executeUpdate();
   }

   @Override
   public int executeUpdate(String arg0, int[] arg1) throws SQLException {
      return this.statement.executeUpdate(arg0, arg1);
   }

   @Override
   public int executeUpdate(String arg0, String[] arg1) throws SQLException {
      return this.statement.executeUpdate(arg0, arg1);
   }

   @Override
   public int executeUpdate(String arg0, int arg1) throws SQLException {
      return this.statement.executeUpdate(arg0, arg1);
   }

   @Override
   public int executeUpdate(String arg0) throws SQLException {
      return this.statement.executeUpdate(arg0);
   }

   @Override
   public boolean execute() throws SQLException {
      return this.statement.execute();
   }

   @Override
   public boolean execute(String arg0, int[] arg1) throws SQLException {
      return this.statement.execute(arg0, arg1);
   }

   @Override
   public boolean execute(String arg0, String[] arg1) throws SQLException {
      return this.statement.execute(arg0, arg1);
   }

   @Override
   public boolean execute(String arg0, int arg1) throws SQLException {
      return this.statement.execute(arg0, arg1);
   }

   @Override
   public boolean execute(String arg0) throws SQLException {
      return this.statement.execute(arg0);
   }

   @Override
   public Connection getConnection() throws SQLException {
      return this.statement.getConnection();
   }

   @Override
   public int getFetchDirection() throws SQLException {
      return this.statement.getFetchDirection();
   }

   @Override
   public int getFetchSize() throws SQLException {
      return this.statement.getFetchSize();
   }

   @Override
   public ResultSet getGeneratedKeys() throws SQLException {
      return this.statement.getGeneratedKeys();
   }

   @Override
   public int getMaxFieldSize() throws SQLException {
      return this.statement.getMaxFieldSize();
   }

   @Override
   public int getMaxRows() throws SQLException {
      return this.statement.getMaxRows();
   }

   @Override
   public ResultSetMetaData getMetaData() throws SQLException {
      return this.statement.getMetaData();
   }

   @Override
   public boolean getMoreResults() throws SQLException {
      return this.statement.getMoreResults();
   }

   @Override
   public boolean getMoreResults(int arg0) throws SQLException {
      return this.statement.getMoreResults(arg0);
   }

   @Override
   public ParameterMetaData getParameterMetaData() throws SQLException {
      return this.statement.getParameterMetaData();
   }

   @Override
   public int getQueryTimeout() throws SQLException {
      return this.statement.getQueryTimeout();
   }

   @Override
   public int getResultSetConcurrency() throws SQLException {
      return this.statement.getResultSetConcurrency();
   }

   @Override
   public int getResultSetHoldability() throws SQLException {
      return this.statement.getResultSetHoldability();
   }

   @Override
   public int getResultSetType() throws SQLException {
      return this.statement.getResultSetType();
   }

   @Override
   public ResultSet getResultSet() throws SQLException {
      return this.statement.getResultSet();
   }

   @Override
   public int getUpdateCount() throws SQLException {
      return this.statement.getUpdateCount();
   }

   @Override
   public SQLWarning getWarnings() throws SQLException {
      return this.statement.getWarnings();
   }

   @Override
   public boolean isCloseOnCompletion() throws SQLException {
      return this.statement.isCloseOnCompletion();
   }

   @Override
   public boolean isClosed() throws SQLException {
      return this.statement.isClosed();
   }

   @Override
   public boolean isPoolable() throws SQLException {
      return this.statement.isPoolable();
   }

   @Override
   public boolean isWrapperFor(Class<?> arg0) throws SQLException {
      return this.statement.isWrapperFor(arg0);
   }

   @Override
   public void setArray(int arg0, Array arg1) throws SQLException {
      this.statement.setArray(arg0, arg1);
   }

   @Override
   public void setAsciiStream(int arg0, InputStream arg1, int arg2) throws SQLException {
      this.statement.setAsciiStream(arg0, arg1, arg2);
   }

   @Override
   public void setAsciiStream(int arg0, InputStream arg1, long arg2) throws SQLException {
      this.statement.setAsciiStream(arg0, arg1, arg2);
   }

   @Override
   public void setAsciiStream(int arg0, InputStream arg1) throws SQLException {
      this.statement.setAsciiStream(arg0, arg1);
   }

   @Override
   public void setBigDecimal(int arg0, BigDecimal arg1) throws SQLException {
      this.statement.setBigDecimal(arg0, arg1);
   }

   @Override
   public void setBinaryStream(int arg0, InputStream arg1, int arg2) throws SQLException {
      this.statement.setBinaryStream(arg0, arg1, arg2);
   }

   @Override
   public void setBinaryStream(int arg0, InputStream arg1, long arg2) throws SQLException {
      this.statement.setBinaryStream(arg0, arg1, arg2);
   }

   @Override
   public void setBinaryStream(int arg0, InputStream arg1) throws SQLException {
      this.statement.setBinaryStream(arg0, arg1);
   }

   @Override
   public void setBlob(int arg0, InputStream arg1, long arg2) throws SQLException {
      this.statement.setBlob(arg0, arg1, arg2);
   }

   @Override
   public void setBlob(int arg0, InputStream arg1) throws SQLException {
      this.statement.setBlob(arg0, arg1);
   }

   @Override
   public void setBlob(int arg0, Blob arg1) throws SQLException {
      this.statement.setBlob(arg0, arg1);
   }

   @Override
   public void setBoolean(int arg0, boolean arg1) throws SQLException {
      this.statement.setBoolean(arg0, arg1);
   }

   @Override
   public void setByte(int arg0, byte arg1) throws SQLException {
      this.statement.setByte(arg0, arg1);
   }

   @Override
   public void setBytes(int arg0, byte[] arg1) throws SQLException {
      this.statement.setBytes(arg0, arg1);
   }

   @Override
   public void setCharacterStream(int arg0, Reader arg1, int arg2) throws SQLException {
      this.statement.setCharacterStream(arg0, arg1, arg2);
   }

   @Override
   public void setCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
      this.statement.setCharacterStream(arg0, arg1, arg2);
   }

   @Override
   public void setCharacterStream(int arg0, Reader arg1) throws SQLException {
      this.statement.setCharacterStream(arg0, arg1);
   }

   @Override
   public void setClob(int arg0, Reader arg1, long arg2) throws SQLException {
      this.statement.setClob(arg0, arg1, arg2);
   }

   @Override
   public void setClob(int arg0, Reader arg1) throws SQLException {
      this.statement.setClob(arg0, arg1);
   }

   @Override
   public void setClob(int arg0, Clob arg1) throws SQLException {
      this.statement.setClob(arg0, arg1);
   }

   @Override
   public void setCursorName(String arg0) throws SQLException {
      this.statement.setCursorName(arg0);
   }

   @Override
   public void setDate(int arg0, Date arg1, Calendar arg2) throws SQLException {
      this.statement.setDate(arg0, arg1, arg2);
   }

   @Override
   public void setDate(int arg0, Date arg1) throws SQLException {
      this.statement.setDate(arg0, arg1);
   }

   @Override
   public void setDouble(int arg0, double arg1) throws SQLException {
      this.statement.setDouble(arg0, arg1);
   }

   @Override
   public void setEscapeProcessing(boolean arg0) throws SQLException {
      this.statement.setEscapeProcessing(arg0);
   }

   @Override
   public void setFetchDirection(int arg0) throws SQLException {
      this.statement.setFetchDirection(arg0);
   }

   @Override
   public void setFetchSize(int arg0) throws SQLException {
      this.statement.setFetchSize(arg0);
   }

   @Override
   public void setFloat(int arg0, float arg1) throws SQLException {
      this.statement.setFloat(arg0, arg1);
   }

   @Override
   public void setInt(int arg0, int arg1) throws SQLException {
      this.statement.setInt(arg0, arg1);
   }

   @Override
   public void setLong(int arg0, long arg1) throws SQLException {
      this.statement.setLong(arg0, arg1);
   }

   @Override
   public void setMaxFieldSize(int arg0) throws SQLException {
      this.statement.setMaxFieldSize(arg0);
   }

   @Override
   public void setMaxRows(int arg0) throws SQLException {
      this.statement.setMaxRows(arg0);
   }

   @Override
   public void setNCharacterStream(int arg0, Reader arg1, long arg2) throws SQLException {
      this.statement.setNCharacterStream(arg0, arg1, arg2);
   }

   @Override
   public void setNCharacterStream(int arg0, Reader arg1) throws SQLException {
      this.statement.setNCharacterStream(arg0, arg1);
   }

   @Override
   public void setNClob(int arg0, Reader arg1, long arg2) throws SQLException {
      this.statement.setNClob(arg0, arg1, arg2);
   }

   @Override
   public void setNClob(int arg0, Reader arg1) throws SQLException {
      this.statement.setNClob(arg0, arg1);
   }

   @Override
   public void setNClob(int arg0, NClob arg1) throws SQLException {
      this.statement.setNClob(arg0, arg1);
   }

   @Override
   public void setNString(int arg0, String arg1) throws SQLException {
      this.statement.setNString(arg0, arg1);
   }

   @Override
   public void setNull(int arg0, int arg1, String arg2) throws SQLException {
      this.statement.setNull(arg0, arg1, arg2);
   }

   @Override
   public void setNull(int arg0, int arg1) throws SQLException {
      this.statement.setNull(arg0, arg1);
   }

   @Override
   public void setObject(int arg0, Object arg1, int arg2, int arg3) throws SQLException {
      this.statement.setObject(arg0, arg1, arg2, arg3);
   }

   @Override
   public void setObject(int arg0, Object arg1, int arg2) throws SQLException {
      this.statement.setObject(arg0, arg1, arg2);
   }

   @Override
   public void setObject(int arg0, Object arg1) throws SQLException {
      this.statement.setObject(arg0, arg1);
   }

   @Override
   public void setPoolable(boolean arg0) throws SQLException {
      this.statement.setPoolable(arg0);
   }

   @Override
   public void setQueryTimeout(int arg0) throws SQLException {
      this.statement.setQueryTimeout(arg0);
   }

   @Override
   public void setRef(int arg0, Ref arg1) throws SQLException {
      this.statement.setRef(arg0, arg1);
   }

   @Override
   public void setRowId(int arg0, RowId arg1) throws SQLException {
      this.statement.setRowId(arg0, arg1);
   }

   @Override
   public void setSQLXML(int arg0, SQLXML arg1) throws SQLException {
      this.statement.setSQLXML(arg0, arg1);
   }

   @Override
   public void setShort(int arg0, short arg1) throws SQLException {
      this.statement.setShort(arg0, arg1);
   }

   @Override
   public void setString(int arg0, String arg1) throws SQLException {
      this.statement.setString(arg0, arg1);
   }

   @Override
   public void setTime(int arg0, Time arg1, Calendar arg2) throws SQLException {
      this.statement.setTime(arg0, arg1, arg2);
   }

   @Override
   public void setTime(int arg0, Time arg1) throws SQLException {
      this.statement.setTime(arg0, arg1);
   }

   @Override
   public void setTimestamp(int arg0, Timestamp arg1, Calendar arg2) throws SQLException {
      this.statement.setTimestamp(arg0, arg1, arg2);
   }

   @Override
   public void setTimestamp(int arg0, Timestamp arg1) throws SQLException {
      this.statement.setTimestamp(arg0, arg1);
   }

   @Override
   public void setURL(int arg0, URL arg1) throws SQLException {
      this.statement.setURL(arg0, arg1);
   }

   @Override
   public void setUnicodeStream(int arg0, InputStream arg1, int arg2) throws SQLException {
      this.statement.setUnicodeStream(arg0, arg1, arg2);
   }

   @Override
   public <T> T unwrap(Class<T> arg0) throws SQLException {
      return this.statement.unwrap(arg0);
   }
}
