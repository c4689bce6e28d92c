package com.massivecraft.massivecore.xlib.guava.cache;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for MassiveCore's xlib Guava CacheBuilder (Guava shaded into MassiveCore): hands on to Guava's.
 */
public class CacheBuilder<K, V>
{
	private final com.google.common.cache.CacheBuilder<Object, Object> builder;

	private CacheBuilder(com.google.common.cache.CacheBuilder<Object, Object> builder) { this.builder = builder; }

	public static CacheBuilder<Object, Object> newBuilder() { return new CacheBuilder<>(com.google.common.cache.CacheBuilder.newBuilder()); }

	public CacheBuilder<K, V> expireAfterWrite(long duration, TimeUnit unit)
	{
		this.builder.expireAfterWrite(duration, unit);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <K1 extends K, V1 extends V> Cache<K1, V1> build() { return new Cache<>((com.google.common.cache.Cache<K1, V1>) (Object) this.builder.build()); }
}
