/*
 * Builds one Category per top-level key under Categories when constructed and keeps that list.
 * updateAll refreshes every category regardless of its interval, unlike CategoryUpdateTask.
 */
package org.tordera.mobcoins.model;

import java.util.List;
import java.util.stream.Collectors;

import org.tordera.mobcoins.MobCoinsPlugin;

public class CategoryManager {

    private MobCoinsPlugin plugin;
    private List<Category> categories;

    public CategoryManager(MobCoinsPlugin plugin){
        this.plugin = plugin;

        load();
    }

    private void load(){
        categories = plugin.getConfig().getConfigurationSection("Categories").getKeys(false).stream().map(Category::new).collect(Collectors.toList());
    }

    public List<Category> getCategories(){
        return categories;
    }

    public void updateAll(){
        categories.forEach(Category::updateItems);
    }
}
