package com.massivecraft.massivecore.xlib.guava.cache;

import java.util.concurrent.ConcurrentMap;

/**
 * Stand-in for MassiveCore's xlib Guava Cache (Guava shaded into MassiveCore): hands on to Guava's.
 */
public class Cache<K, V>
{
	private final com.google.common.cache.Cache<K, V> cache;

	Cache(com.google.common.cache.Cache<K, V> cache) { this.cache = cache; }

	public V getIfPresent(Object key) { return this.cache.getIfPresent(key); }

	public void put(K key, V value) { this.cache.put(key, value); }

	public ConcurrentMap<K, V> asMap() { return this.cache.asMap(); }
}
