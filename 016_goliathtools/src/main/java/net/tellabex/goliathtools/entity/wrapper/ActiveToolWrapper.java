/*
 * Holds the changing progress of one tool: its level, a key string and per-material break counts,
 * all updated in place through addBlocksBroken and updateLevel.
 */
package net.tellabex.goliathtools.entity.wrapper;

import java.util.Map;

import org.bukkit.Material;

public class ActiveToolWrapper {

    /**
     * Stored as passed in, not copied, so additions here show up in the caller's map and through
     * getBlocksBroken.
     */
    private final Map<Material, Integer> blocksBroken;
    private int level;
    private final String key;

    public ActiveToolWrapper(int level, String key, Map<Material, Integer> blocksBroken) {
        this.level = level;
        this.key = key;
        this.blocksBroken = blocksBroken;
    }

    @Override
    public String toString() {
        return "{" +
                "level=" + level +
                ",key=" + key +
                ",blocksBroken=" + blocksBroken.toString() +
                '}';
    }

    public int getLevel() {
        return this.level;
    }

    public String getKey() {
        return this.key;
    }

    public Map<Material, Integer> getBlocksBroken() {
        return this.blocksBroken;
    }

    /**
     * Adds to the running count, starting from 0 for a new material: STONE at 10 plus 5 becomes
     * 15.
     */
    public void addBlocksBroken(Material material, int amount) {
        blocksBroken.put(material, blocksBroken.getOrDefault(material, 0) + amount);
    }

    public void updateLevel() {
        this.level++;
    }
}
