package com.massivecraft.massivecore.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.ToDoubleFunction;

/**
 * Stand-in for the maker's RandomSelector: picks an element of a list, each with the chance of its weight over the
 * total weight.
 */
public class RandomSelector<T>
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final List<T> elements;
	private final double[] cumulative;

	private RandomSelector(List<T> elements, ToDoubleFunction<T> weigher)
	{
		this.elements = new ArrayList<>(elements);
		this.cumulative = new double[this.elements.size()];
		double total = 0;
		for (int i = 0; i < this.elements.size(); i++)
		{
			total += Math.max(0, weigher.applyAsDouble(this.elements.get(i)));
			this.cumulative[i] = total;
		}
	}

	public static <T> RandomSelector<T> weighted(java.util.Collection<T> elements, ToDoubleFunction<T> weigher)
	{
		return new RandomSelector<>(new java.util.ArrayList<>(elements), weigher);
	}

	// -------------------------------------------- //
	// PICK
	// -------------------------------------------- //

	/**
	 * One element, by weight; null when the list is empty or every weight is 0.
	 */
	public T next(Random random)
	{
		if (this.elements.isEmpty() || this.cumulative[this.cumulative.length - 1] <= 0) return null;
		double point = random.nextDouble() * this.cumulative[this.cumulative.length - 1];
		for (int i = 0; i < this.cumulative.length; i++)
		{
			if (point < this.cumulative[i]) return this.elements.get(i);
		}
		return this.elements.get(this.elements.size() - 1);
	}
}
