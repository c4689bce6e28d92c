package com.massivecraft.massivecore.predicate;

/**
 * Stand-in for MassiveCore's Predicate: a test of one thing.
 */
public interface Predicate<T>
{
	boolean apply(T type);
}
