/*
 * Declares a single comparison of this object with another object of type T.
 */
package net.tellabex.goliathenchants.util;

public interface ISimilar<T>
{
	boolean isSimilar(T other);
}
