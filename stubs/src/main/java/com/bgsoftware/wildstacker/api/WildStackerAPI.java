package com.bgsoftware.wildstacker.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Item;

import com.bgsoftware.wildstacker.api.objects.StackedItem;

/**
 * Stand-in for WildStacker's WildStackerAPI: the stacks that dropped items stand for (set with stackItem; an item it
 * does not know is no stack).
 */
public class WildStackerAPI {
    private static final Map<Item, StackedItem> stacks = new HashMap<>();

    /**
     * An unknown item gives null in this stub; WildStacker wraps any item as a stack.
     */
    public static StackedItem getStackedItem(Item item) { return stacks.get(item); }

    public static StackedItem stackItem(Item item, int amount) {
        StackedItem stacked = new StackedItem(item, amount);
        stacks.put(item, stacked);
        return stacked;
    }

    public static void forget(Item item) { stacks.remove(item); }
}
