package com.massivecraft.massivecore.predicate;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MassiveCore's PredicateAnd: passes what every one of its predicates passes.
 */
public class PredicateAnd<T> implements Predicate<T>
{
	private final List<Predicate<? super T>> predicates;

	@SafeVarargs
	public static <T> PredicateAnd<T> get(Predicate<? super T>... predicates)
	{
		return new PredicateAnd<T>(Arrays.asList(predicates));
	}

	private PredicateAnd(List<Predicate<? super T>> predicates)
	{
		this.predicates = predicates;
	}

	@Override
	public boolean apply(T type)
	{
		for (Predicate<? super T> predicate : this.predicates)
		{
			if ( ! predicate.apply(type)) return false;
		}
		return true;
	}
}
