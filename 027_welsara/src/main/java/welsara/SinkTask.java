/*
 * Runnable that, when run, sends the source part's value to the sink as text.
 */
package welsara;

final class SinkTask implements Runnable
{
	protected final CommandSender2 sink;
	protected final SqlPart source;

	SinkTask(CommandSender2 s, SqlPart c)
	{
		sink = s;
		source = c;
	}

	@Override
	public final void run()
	{
		String[] params = StringArrayFlag.get();

		Object message = sink;
		if (params == null)
		{
			if (message == null)
			{
				NullGuard.onNull();
			}
		}
		message = source.value;

		// source.value must be a CharSequence or the cast throws ClassCastException; message no
		// longer refers to the sink at this point.
		sink.sendMessage(((CharSequence) message).toString());
	}

	protected static String placeholder = "";

	protected static String placeholder2 = "2118";
}
