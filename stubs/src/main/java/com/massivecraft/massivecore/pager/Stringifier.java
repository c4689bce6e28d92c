package com.massivecraft.massivecore.pager;

/**
 * Stand-in for the maker's pager line maker: one item of a Pager as its line, given the item and its index in the
 * whole list. Callers give it as a lambda, (item, index) -&gt; line.
 */
@FunctionalInterface
public interface Stringifier<T>
{
	Object toLine(T item, int index);
}
