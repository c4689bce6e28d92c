package com.massivecraft.massivecore.collections;

import java.util.ArrayList;

/**
 * Stand-in for MassiveCore's MassiveList: an ArrayList that entities store.
 */
public class MassiveList<E> extends ArrayList<E>
{
	private static final long serialVersionUID = 1L;

	public MassiveList()
	{
		super();
	}

	public MassiveList(java.util.Collection<? extends E> items)
	{
		super(items == null ? java.util.Collections.emptyList() : items);
	}
}
