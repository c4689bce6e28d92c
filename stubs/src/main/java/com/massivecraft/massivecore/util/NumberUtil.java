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
	 * With one decimal: 4.25 gives "4.3".
	 */
	public static String formatSingleDigit(double number)
	{
		return new DecimalFormat("#,##0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
	}
}
