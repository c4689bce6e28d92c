/*
 * Holds one shop category read from config under Categories.<name>: its refresh interval, all its
 * ShopItems and the inventory slots they rotate through. currentItems maps each slot to the item
 * now on offer. updateItems draws a new random set and records the time in the Database, and
 * isPastInterval compares that time with the interval.
 */
package org.tordera.mobcoins.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.storage.Database;
import org.tordera.mobcoins.util.Message;

public class Category {

    private MobCoinsPlugin plugin;
    private String name;
    private long interval;

    private List<ShopItem> allItems;
    private List<Integer> inventorySlots;

    private Map<Integer, ShopItem> currentItems;

    public Category(String name){
        plugin = MobCoinsPlugin.getInstance();

        this.name = name;
        currentItems = new HashMap<>();

        // The configured value is in seconds; for example, 3600 becomes 3600000 ms.
        interval = TimeUnit.SECONDS.toMillis(plugin.getConfig().getLong(path(".interval")));
        allItems = plugin.getConfig().getConfigurationSection(this.path(".Items")).getKeys(false).stream().map(item -> new ShopItem(name, item)).collect(Collectors.toList());
        inventorySlots = plugin.getConfig().getIntegerList(this.path(".slots"));
    }

    public String path(String relative){
        return "Categories." + name + relative;
    }

    public long getInterval(){
        return interval;
    }

    public String getName(){
        return name;
    }

    public boolean isPastInterval(){
        // A category never updated counts as time 0, so it is always due.
        return Database.getInstance().getLastUpdate(name).orElse(0L) + this.interval <= System.currentTimeMillis();
    }

    public Map<Integer, ShopItem> getCurrentItems(){
        return currentItems;
    }

    public List<ShopItem> getAllItems(){
        return allItems;
    }

    public List<Integer> getInventorySlots(){
        return inventorySlots;
    }

    public void updateItems(){
        MobCoinsPlugin.log(() -> "Updating " + name + " items now", true);
        // Items now on offer are left out, so a new round repeats none of the previous ones.
        // ShopItem has no equals of its own, so containment is by identity, which matches because
        // both sets come from allItems. For example, with 5 items and 3 on offer only 2 remain.
        List<ShopItem> allItems = this.allItems.stream().filter(item -> !currentItems.containsValue(item)).collect(Collectors.toList());
        currentItems = new HashMap<>();
        MobCoinsPlugin.log(() -> "All items size: " + allItems.size(), false);
        Collections.shuffle(allItems);

        Iterator<ShopItem> remainingItems = allItems.iterator();
        // Slots are filled in configured order until the items run out, and extra slots stay
        // empty; with 2 items and 3 slots the last slot gets nothing.
        inventorySlots.forEach(i -> {
            MobCoinsPlugin.log(() -> "Finding item for slot " + i, false);
            if (remainingItems.hasNext()) {
                currentItems.put(i, remainingItems.next());
            }
        });
        // Recording the time restarts the interval that isPastInterval checks.
        Database.getInstance().setLastUpdate(name);
        MobCoinsPlugin.getInstance().saveData();
        Bukkit.getOnlinePlayers().forEach(player -> {
            Message.sendMessage(player, Message.generate("CATEGORIES-UPDATED").replace("%category%", name), true);
        });
    }

    public void setCurrentItems(Map<Integer, ShopItem> currentItems){
        this.currentItems = currentItems;
    }
}
