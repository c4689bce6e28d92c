/*
 * Implements java.sql.Connection by forwarding each call either to the ConnectionHandle superclass
 * or straight to the wrapped delegate connection. Every SQLException caught on the way goes to
 * checkException, and whatever that returns is thrown. Statement creation, prepare calls,
 * auto-commit, commit, both rollbacks, metadata, closed state, read-only, catalog, isolation level
 * and network-timeout setting go through super. Getters, savepoint creation and release,
 * holdability, type map, schema, the object factories, validity, client info and abort use
 * delegate directly. Only the two setClientInfo overloads lack a try/catch.
 */
package welsara;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Wrapper;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Connection wrapper that passes every SQLException through checkException before rethrowing it.
 */
public final class SqlConnectionWrapper extends ConnectionHandle implements Connection,AutoCloseable,Wrapper
{

	@Override
	public final Statement createStatement() throws SQLException
	{
		try
		{
			// This calls super so that ConnectionHandle's createStatement runs rather than the
			// delegate's. Only SQLException is caught here and in the methods below, so unchecked
			// exceptions pass through untouched.
			return super.createStatement();
		}
		catch(SQLException e)
		{
			// The caught exception is handed to checkException, and the value that call returns is
			// thrown in its place, so callers see that result rather than necessarily e itself.
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql) throws SQLException
	{
		try
		{
			return super.prepareStatement(sql);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final CallableStatement prepareCall(String sql) throws SQLException
	{
		try
		{
			return super.prepareCall(sql);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final String nativeSQL(String sql) throws SQLException
	{
		try
		{
			// Calls the wrapped connection held in delegate, not super.nativeSQL, so no
			// ConnectionHandle logic runs for this call.
			return delegate.nativeSQL(sql);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setAutoCommit(boolean autoCommit) throws SQLException
	{
		try
		{
			// The setter goes through super, while getAutoCommit below reads delegate, so a read
			// reports the wrapped connection's own setting rather than anything ConnectionHandle
			// tracks.
			super.setAutoCommit(autoCommit);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final boolean getAutoCommit() throws SQLException
	{
		try
		{
			return delegate.getAutoCommit();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void commit() throws SQLException
	{
		try
		{
			// commit and both rollback overloads all go through super, so every transaction-ending
			// call takes the same path.
			super.commit();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void rollback() throws SQLException
	{
		try
		{
			super.rollback();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final boolean isClosed()
	{
		// the superclass method declares no SQLException, so one thrown anyway is rethrown unchecked
		try
		{
			try
			{
				if(false)
				{
					throw (SQLException)null;
				}
				return super.isClosed();
			}
			catch(SQLException e)
			{
				throw checkException(e);
			}
		}
		catch(Throwable t)
		{
			// Any Throwable from the inner block is thrown as-is through rethrow, including the
			// result of checkException and unchecked errors. The leading throw only satisfies the
			// compiler, since rethrow itself always throws.
			throw rethrow(t);
		}
	}

	@Override
	public final DatabaseMetaData getMetaData() throws SQLException
	{
		try
		{
			return super.getMetaData();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setReadOnly(boolean readOnly) throws SQLException
	{
		try
		{
			// Read-only, catalog and isolation setters use super, but their matching getters call
			// delegate directly.
			super.setReadOnly(readOnly);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final boolean isReadOnly() throws SQLException
	{
		try
		{
			return delegate.isReadOnly();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setCatalog(String catalog) throws SQLException
	{
		try
		{
			super.setCatalog(catalog);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final String getCatalog() throws SQLException
	{
		try
		{
			return delegate.getCatalog();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setTransactionIsolation(int level) throws SQLException
	{
		try
		{
			super.setTransactionIsolation(level);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final int getTransactionIsolation() throws SQLException
	{
		try
		{
			return delegate.getTransactionIsolation();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final SQLWarning getWarnings() throws SQLException
	{
		try
		{
			return delegate.getWarnings();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void clearWarnings() throws SQLException
	{
		try
		{
			// getWarnings and clearWarnings both act on the delegate, so they see the same warning
			// chain.
			delegate.clearWarnings();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		try
		{
			return super.createStatement(resultSetType, resultSetConcurrency);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		try
		{
			return super.prepareStatement(sql, resultSetType, resultSetConcurrency);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		try
		{
			return super.prepareCall(sql, resultSetType, resultSetConcurrency);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Map getTypeMap() throws SQLException
	{
		try
		{
			// The raw Map comes back exactly as the delegate returned it, with no type checking or
			// conversion here.
			return delegate.getTypeMap();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setTypeMap(Map map) throws SQLException
	{
		try
		{
			delegate.setTypeMap(map);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setHoldability(int holdability) throws SQLException
	{
		try
		{
			// Holdability is set and read on delegate only, unlike the createStatement,
			// prepareStatement and prepareCall overloads taking a holdability, which go through
			// super.
			delegate.setHoldability(holdability);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final int getHoldability() throws SQLException
	{
		try
		{
			return delegate.getHoldability();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Savepoint setSavepoint() throws SQLException
	{
		try
		{
			// Savepoints are created and released on delegate, while rollback(Savepoint) goes
			// through super, so a savepoint made here is handed to ConnectionHandle's rollback.
			return delegate.setSavepoint();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Savepoint setSavepoint(String name) throws SQLException
	{
		try
		{
			return delegate.setSavepoint(name);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void rollback(Savepoint savepoint) throws SQLException
	{
		try
		{
			super.rollback(savepoint);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		try
		{
			delegate.releaseSavepoint(savepoint);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		try
		{
			return super.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		try
		{
			return super.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		try
		{
			return super.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		try
		{
			return super.prepareStatement(sql, autoGeneratedKeys);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql, int... columnIndexes) throws SQLException
	{
		try
		{
			// The varargs array is forwarded as given, and a call with no indexes passes a
			// zero-length array.
			return super.prepareStatement(sql, columnIndexes);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final PreparedStatement prepareStatement(String sql, String... columnNames) throws SQLException
	{
		try
		{
			return super.prepareStatement(sql, columnNames);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Clob createClob() throws SQLException
	{
		try
		{
			// All four object factories (Clob, Blob, NClob, SQLXML) call the delegate directly.
			return delegate.createClob();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Blob createBlob() throws SQLException
	{
		try
		{
			return delegate.createBlob();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final NClob createNClob() throws SQLException
	{
		try
		{
			return delegate.createNClob();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final SQLXML createSQLXML() throws SQLException
	{
		try
		{
			return delegate.createSQLXML();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final boolean isValid(int timeout) throws SQLException
	{
		try
		{
			// The timeout is passed unchanged; JDBC defines it in seconds, with zero meaning no
			// limit.
			return delegate.isValid(timeout);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		// SQLClientInfoException extends SQLException but is not routed through checkException, in
		// both setClientInfo overloads.
		delegate.setClientInfo(name, value);
	}

	@Override
	public final void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		delegate.setClientInfo(properties);
	}

	@Override
	public final String getClientInfo(String name) throws SQLException
	{
		try
		{
			return delegate.getClientInfo(name);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Properties getClientInfo() throws SQLException
	{
		try
		{
			return delegate.getClientInfo();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Array createArrayOf(String typeName, Object... elements) throws SQLException
	{
		try
		{
			return delegate.createArrayOf(typeName, elements);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final Struct createStruct(String typeName, Object... attributes) throws SQLException
	{
		try
		{
			return delegate.createStruct(typeName, attributes);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setSchema(String schema) throws SQLException
	{
		try
		{
			delegate.setSchema(schema);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final String getSchema() throws SQLException
	{
		try
		{
			return delegate.getSchema();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void abort(Executor executor) throws SQLException
	{
		try
		{
			// abort skips super and goes straight to the delegate with the caller's executor.
			delegate.abort(executor);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		try
		{
			// The timeout is set through super but read back from delegate by getNetworkTimeout.
			super.setNetworkTimeout(executor, milliseconds);
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	@Override
	public final int getNetworkTimeout() throws SQLException
	{
		try
		{
			return delegate.getNetworkTimeout();
		}
		catch(SQLException e)
		{
			throw checkException(e);
		}
	}

	protected SqlConnectionWrapper(ConnectionSource source,Connection connection,TypedArrayList list,TaskBase task,long time,boolean flag,boolean option)
	{
		// The constructor is protected, yet the class is final, so only code in package welsara
		// can call it. All seven arguments reach ConnectionHandle unchanged.
		super(source,connection,list,task,time,flag,option);
	}

	// throws any throwable without the compiler requiring it to be declared
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so thrown keeps its real type. At the isClosed call
		// site T is inferred as RuntimeException, which lets a checked exception leave a method
		// declaring none.
		throw (T)thrown;
	}

}
