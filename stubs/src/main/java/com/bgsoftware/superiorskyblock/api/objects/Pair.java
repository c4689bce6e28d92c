package com.bgsoftware.superiorskyblock.api.objects;

/**
 * Stand-in for SuperiorSkyblock2's Pair: two values.
 */
public class Pair<K, V> {
    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * There is no getValue here, unlike SuperiorSkyblock2's Pair.
     */
    public K getKey() { return key; }

}
