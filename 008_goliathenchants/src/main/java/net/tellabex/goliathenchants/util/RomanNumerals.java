/*
 * Turns a number into Roman numerals greedily: from the largest value down, it appends each
 * numeral as often as it still fits and subtracts its value.
 */
package net.tellabex.goliathenchants.util;

public class RomanNumerals
{
	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] NUMERALS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	/**
	 * 1 gives "I", 4 gives "IV", 14 gives "XIV".
	 */
	public static String toRoman(int number)
	{
		// Zero or a negative number never enters the inner loop, so the result is an empty string.
		StringBuilder roman = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++)
		{
			while (number >= VALUES[i])
			{
				roman.append(NUMERALS[i]);
				number -= VALUES[i];
			}
		}
		return roman.toString();
	}
}
