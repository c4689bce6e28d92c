/*
 * Describes one kind of tool: the item it is built from, its list of levels and a fortune flag,
 * which the two-argument constructor sets to false.
 */
package net.tellabex.goliathtools.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;

public class ToolWrapper {

    private final List<LevelWrapper> levelWrappers;
    private final ItemStackWrapper itemWrapper;
    private final boolean applyFortune;

    public ToolWrapper(ItemStackWrapper itemStackWrapper, List<LevelWrapper> levelWrappers) {
        this(itemStackWrapper, levelWrappers, false);
    }

    public ToolWrapper(ItemStackWrapper itemStackWrapper, List<LevelWrapper> levelWrappers, boolean applyFortune) {
        this.levelWrappers = levelWrappers;
        this.itemWrapper = itemStackWrapper;
        this.applyFortune = applyFortune;
    }

    public List<LevelWrapper> getLevelWrappers() {
        return this.levelWrappers;
    }

    public ItemStackWrapper getItemWrapper() {
        return itemWrapper;
    }

    /**
     * Reads the level of the last entry, so this is the highest level only when the list is in
     * ascending order; an empty list throws IndexOutOfBoundsException.
     */
    public int getMaxLevel() {
        return this.levelWrappers.get(this.levelWrappers.size() - 1).getLevel();
    }

    public boolean isApplyFortune() {
        return applyFortune;
    }

    public String getDisplayName() {
        return Txt.getItemName(itemWrapper.toItemStack());
    }
}
