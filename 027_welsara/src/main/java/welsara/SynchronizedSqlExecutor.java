/*
 * SQL executor that orders statement work through one read-write lock per instance. getResultSet
 * runs under the read lock, while executeQuery, executeUpdate and executeBatch take the write
 * lock. A static flags array is shared by every instance and set to a three-slot array at class
 * load. It picks branches in executeQuery and createFileIfMissing, and executeQuery and
 * executeUpdate may also change FlagStore or flags after releasing the lock.
 */
package welsara;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class SynchronizedSqlExecutor extends SqlExecutorBase
{
	@Override
	public final ResultSet executeQuery(StatementBuilder statement)
	{
		// The write lock keeps any other locked call from running between execute() and
		// getResultSet().
		Lock l = lock.writeLock();

		String[] flags = getFlags();

		ResultSet data;
		l.lock();
		try
		{
			if (flags != null && !statement.execute())
			{
				data = EmptyResultSet.create();
			}
			else
			{
				data = statement.getResultSet();
			}
		}
		finally
		{
			l.unlock();
		}

		if (flags == null)
		{
			FlagStore.set(new int[5]);
		}
		return data;
	}

	private final ReentrantReadWriteLock lock;

	private static String[] flags;

	private static final String logPrefix;

	public static final void setFlags(String... array)
	{
		flags = array;
	}

	public static final String[] getFlags()
	{
		return flags;
	}

	@Override
	public final int executeUpdate(StatementBuilder statement)
	{
		Lock l = lock.writeLock();

		int rv;
		l.lock();
		try
		{
			rv = statement.executeUpdate();
		}
		finally
		{
			l.unlock();
		}

		if (FlagStore.get() == null)
		{
			setFlags(new String[1]);
		}

		return rv;
	}

	@Override
	public final ResultSet getResultSet(StatementBuilder statement)
	{
		Lock l = lock.readLock();

		l.lock();
		try
		{
			return statement.executeQuery();
		}
		finally
		{
			l.unlock();
		}
	}

	@Override
	public final int[] executeBatch(Statement statement)
	{
		try
		{
			Lock l = lock.writeLock();
			l.lock();
			try
			{
				return statement.executeBatch();
			}
			finally
			{
				l.unlock();
			}
		}
		catch (Throwable t)
		{
			// Checked exceptions such as SQLException escape without being declared; sneakyThrow
			// never returns, and its return type only lets this be written as a throw.
			throw sneakyThrow(t);
		}
	}

	protected static String placeholder2 = "";

	public SynchronizedSqlExecutor(PluginContext p)
	{
		super(p);
		lock = new ReentrantReadWriteLock();
	}

	@Override
	public final String createFileIfMissing(String path)
	{
		// Looked up before the try so the catch block can report through it.
		final TaskScheduler scheduler = getPlugin().lookup(TaskScheduler.class);

		try
		{
			File file = new File(path);

			if (getFlags() != null && !file.exists())
			{
				if (!file.createNewFile())
				{
					// A false result from createNewFile is only logged at severe level; the
					// absolute path is still returned.
					getPlugin().getLogger().severe(logPrefix + file);
				}
			}

			return file.getAbsolutePath();
		}
		catch (IOException ex)
		{
			// On IOException the error is passed to the scheduler, and the caller gets back the
			// original, unresolved path.
			Diagnostics.trace();
			scheduler.handleError(ex);
			return path;
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 7)
			{
				case 0:
					key = 113;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 44;
					break;
				case 4:
					key = 70;
					break;
				case 5:
					key = 127;
					break;
				default:
					key = 49;
					break;
			}
			chars[i] = (char) (chars[i] ^ (84 ^ key));
		}
		return new String(chars);
	}

	static
	{
		// Runs at class load, so flags is non-null from then on unless setFlags is passed null.
		setFlags(new String[3]);
		logPrefix = decode("");
	}

	protected static String placeholder = "";
}
