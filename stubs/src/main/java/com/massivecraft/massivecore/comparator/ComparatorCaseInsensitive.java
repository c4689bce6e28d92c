package com.massivecraft.massivecore.comparator;

import java.util.Comparator;

/**
 * Stand-in for MassiveCore's ComparatorCaseInsensitive: orders texts ignoring case.
 */
public class ComparatorCaseInsensitive implements Comparator<String>
{
	private static final ComparatorCaseInsensitive i = new ComparatorCaseInsensitive();
	public static ComparatorCaseInsensitive get() { return i; }

	@Override
	public int compare(String one, String two)
	{
		return String.CASE_INSENSITIVE_ORDER.compare(one, two);
	}
}
