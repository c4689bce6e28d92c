/*
 * Caps concurrent use with a fair semaphore of 10000 permits. acquire and release take and return
 * one permit, while acquireAll waits until every permit is free, which gives the caller exclusive
 * access.
 */
package welsara;

import java.util.concurrent.Semaphore;

class ConcurrencyLimiter
{
	public void acquire()
	{
		permits.acquireUninterruptibly();
	}

	public void release()
	{
		permits.release();
	}

	public void acquireAll()
	{
		permits.acquireUninterruptibly(10000);
	}

	public void releaseAll()
	{
		permits.release(10000);
	}

	// amount of concurrent usages allowed
	private final Semaphore permits;

	public ConcurrencyLimiter()
	{
		this(true);
	}

	protected static String placeholder = "";

	protected static final ConcurrencyLimiter unlimited = new NoOpLimiter(false);

	// to allow for ConcurrencyLimiter.unlimited to exist
	ConcurrencyLimiter(boolean limit)
	{
		// NoOpLimiter passes false here and overrides all four methods that use permits, so a null
		// permits field is never dereferenced.
		permits = limit ? new Semaphore(10000, /* fifo queue */true) : null;
	}
}
