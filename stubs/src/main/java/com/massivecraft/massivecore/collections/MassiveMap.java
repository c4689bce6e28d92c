package com.massivecraft.massivecore.collections;

import java.util.LinkedHashMap;

/**
 * Stand-in for MassiveCore's MassiveMap: a LinkedHashMap (in insertion order) that entities store.
 */
public class MassiveMap<K, V> extends LinkedHashMap<K, V>
{
	private static final long serialVersionUID = 1L;
}
