package com.massivecraft.massivecore.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Stand-in for MassiveCore's MassiveSet: a LinkedHashSet (in insertion order) that can be made from items.
 */
public class MassiveSet<E> extends LinkedHashSet<E>
{
	private static final long serialVersionUID = 1L;

	public MassiveSet()
	{
		super();
	}

	public MassiveSet(Collection<? extends E> items)
	{
		super(items == null ? java.util.Collections.emptySet() : items);
	}

	@SafeVarargs
	public MassiveSet(E... items)
	{
		super(Arrays.asList(items));
	}
}
