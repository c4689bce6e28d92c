/*
 * Holds the fixed settings of one tool level: the level number, its upgrade price, a sell price
 * and how many blocks of each material must be broken to reach it.
 */
package net.tellabex.goliathtools.entity.wrapper;

import java.util.Map;

import org.bukkit.Material;

public class LevelWrapper {

    /**
     * Kept by reference exactly as given to the constructor.
     */
    private final Map<Material, Integer> blocksRequired;
    private final int level;
    private final int price;
    private final double sellPrice;

    public LevelWrapper(int level, int price, double sellPrice, Map<Material, Integer> blocksRequired) {
        this.blocksRequired = blocksRequired;
        this.level = level;
        this.price = price;
        this.sellPrice = sellPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public int getLevel() {
        return level;
    }

    public int getPrice() {
        return price;
    }

    public Map<Material, Integer> getBlocksRequired() {
        return blocksRequired;
    }
}
