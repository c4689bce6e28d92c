package com.massivecraft.massivecore.xlib.guava.cache;

/**
 * Stand-in for MassiveCore's relocated Guava Cache (xlib.guava.cache): Guava's Cache under the relocated name.
 */
public interface Cache<K, V> extends com.google.common.cache.Cache<K, V>
{

}
