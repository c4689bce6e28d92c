package com.massivecraft.massivecore;

/**
 * Stand-in for the maker's Callback (MassiveCore fork): receives a result when it is ready.
 */
@FunctionalInterface
public interface Callback<T>
{
	void call(T result);
}
