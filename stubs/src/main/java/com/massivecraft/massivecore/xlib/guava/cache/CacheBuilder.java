package com.massivecraft.massivecore.xlib.guava.cache;

import java.util.concurrent.TimeUnit;

import com.google.common.cache.ForwardingCache;

/**
 * Stand-in for MassiveCore's relocated Guava CacheBuilder (xlib.guava.cache): hands each call on to Guava's
 * CacheBuilder and wraps the cache it builds.
 */
public final class CacheBuilder<K, V>
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final com.google.common.cache.CacheBuilder<Object, Object> builder;

	private CacheBuilder(com.google.common.cache.CacheBuilder<Object, Object> builder)
	{
		this.builder = builder;
	}

	// -------------------------------------------- //
	// BUILD
	// -------------------------------------------- //

	public static CacheBuilder<Object, Object> newBuilder()
	{
		return new CacheBuilder<>(com.google.common.cache.CacheBuilder.newBuilder());
	}

	public CacheBuilder<K, V> expireAfterWrite(long duration, TimeUnit unit)
	{
		this.builder.expireAfterWrite(duration, unit);
		return this;
	}

	public <K1 extends K, V1 extends V> Cache<K1, V1> build()
	{
		return new Wrapped<>(this.builder.<K1, V1>build());
	}

	private static final class Wrapped<K, V> extends ForwardingCache.SimpleForwardingCache<K, V> implements Cache<K, V>
	{
		private Wrapped(com.google.common.cache.Cache<K, V> delegate)
		{
			super(delegate);
		}
	}
}
