/*
 * Holds the void-rescue settings behind a static instance that set fills and get returns.
 */
package org.melrato.warvoidtp.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

public class Conf extends Entity<Conf>
{

    /**
     * Null until set is called; get returns it unchanged.
     */
    private static Conf i;

    public static Conf get() { return i; }

    public static void set(Conf i) { Conf.i = i; }

    // Worlds (by name) in which falling players are rescued.
    public List<String> worldWhitelist = MUtil.list("world");

    // A player at or below this block Y, with no solid block under them, is rescued.
    public int yThreshold = 0;

    // Back to the last block they stood on; when false (or none is known), the console runs "spawn <name>".
    public boolean teleportToLastLocation = true;
}
