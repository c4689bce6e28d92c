package com.massivecraft.massivecore.util.time;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's TimeUtil (MassiveCore fork): a duration as text, e.g. "1 hour, 5 minutes, 3 seconds" or,
 * short, "1h 5m 3s".
 */
public class TimeUtil
{
	// -------------------------------------------- //
	// CONSTANTS
	// -------------------------------------------- //

	private static final long[] UNIT_MILLIS = { 24L * 60L * 60L * 1000L, TimeUnit.HOURS.getMillis(), TimeUnit.MINUTES.getMillis(), TimeUnit.SECONDS.getMillis() };
	private static final String[] UNIT_NAMES = { "day", "hour", "minute", "second" };

	// -------------------------------------------- //
	// FORMAT
	// -------------------------------------------- //

	public static String getFormattedTime(TimeUnit unit, long amount)
	{
		return getFormattedTime(unit, amount, null, false);
	}

	/**
	 * The duration in days, hours, minutes and seconds (those that are not 0); zeroText (or "0 seconds") when it is
	 * under a second.
	 */
	public static String getFormattedTime(TimeUnit unit, long amount, String zeroText, boolean shortForm)
	{
		long millis = (long) unit.to(TimeUnit.MILLISECONDS, amount);
		List<String> parts = new ArrayList<>();
		for (int i = 0; i < UNIT_MILLIS.length; i++)
		{
			long count = millis / UNIT_MILLIS[i];
			millis %= UNIT_MILLIS[i];
			if (count == 0) continue;
			if (shortForm) parts.add(count + UNIT_NAMES[i].substring(0, 1));
			else parts.add(count + " " + UNIT_NAMES[i] + (count == 1 ? "" : "s"));
		}
		if (parts.isEmpty()) return zeroText != null ? zeroText : (shortForm ? "0s" : "0 seconds");
		return String.join(shortForm ? " " : ", ", parts);
	}

	/**
	 * The duration in milliseconds as text, or maxText for Long.MAX_VALUE (no end).
	 */
	public static String getFormattedWithMaxValueString(long millis, String maxText)
	{
		if (millis == Long.MAX_VALUE) return maxText;
		return getFormattedTime(TimeUnit.MILLISECONDS, millis);
	}
}
