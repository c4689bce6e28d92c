/*
 * Picks entries at random in proportion to their weights by storing each one under the running
 * weight total, so a single uniform draw lands on exactly one entry.
 */
package org.alnoria.crateboxes.util;

import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

public class RandomCollection<E> {

    public static boolean enabled;

    private final NavigableMap<Double, E> map = new TreeMap<>();
    private double total = 0;

    public void add(double weight, E result) {
        if (weight <= 0) return;
        total += weight;
        map.put(total, result);
    }

    public E next() {
        double value = ThreadLocalRandom.current().nextDouble() * total;
        // With weights 10 and 20 the keys are 10 and 30. A draw of 10 or less returns the first
        // entry, and a larger draw returns the second.
        return map.ceilingEntry(value).getValue();
    }

}
