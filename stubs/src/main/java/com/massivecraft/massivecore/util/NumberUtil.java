package com.massivecraft.massivecore.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for MassiveCore's NumberUtil: numbers as shown to players.
 */
public class NumberUtil
{
	/**
	 * With thousands grouped and at most two decimals: 1234567.5 gives "1,234,567.5".
	 */
	public static String format(Number number)
	{
		return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
	}

	/**
	 * A chance in percent, with at most two decimals: 64.1025... gives "64.1".
	 */
	public static String shortenChance(double chance)
	{
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(chance);
	}

	/**
	 * The amount as a whole percentage of what is required (at most 100).
	 */
	public static int getPercent(int amount, int required)
	{
		if (required <= 0) return 100;
		return (int) Math.min(100, (long) amount * 100 / required);
	}

	/**
	 * A number shortened with a suffix: 1500 gives "1.5K", 2000000 gives "2M".
	 */
	public static String formatToSuffix(long number)
	{
		String[] suffixes = {"", "K", "M", "B", "T", "Q"};
		double value = number;
		int i = 0;
		while (Math.abs(value) >= 1000 && i < suffixes.length - 1)
		{
			value /= 1000;
			i++;
		}
		String text = value == Math.floor(value) ? String.valueOf((long) value) : String.format(java.util.Locale.ROOT, "%.1f", value);
		return text + suffixes[i];
	}

	/**
	 * With one decimal: 4.25 gives "4.3".
	 */
	public static String formatSingleDigit(double number)
	{
		return new DecimalFormat("#,##0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
	}
}
