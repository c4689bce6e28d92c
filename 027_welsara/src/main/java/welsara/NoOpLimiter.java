/*
 * Limiter whose four operations return at once, so its holders never block; it passes false to the
 * parent, which then builds no semaphore.
 */
package welsara;

final class NoOpLimiter extends ConcurrencyLimiter
{
	NoOpLimiter(boolean limit)
	{
		super(limit);
	}

	@Override
	public final void acquire()
	{
	}

	@Override
	public final void release()
	{
	}

	@Override
	public final void acquireAll()
	{
	}

	@Override
	public final void releaseAll()
	{
	}

	protected static String placeholder2 = "";

	protected static String placeholder = "93232";
}
