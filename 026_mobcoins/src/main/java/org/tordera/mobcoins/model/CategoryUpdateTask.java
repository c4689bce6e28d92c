/*
 * A task body that refreshes only the categories whose interval has passed and leaves the rest
 * untouched.
 */
package org.tordera.mobcoins.model;

import org.bukkit.scheduler.BukkitRunnable;
import org.tordera.mobcoins.MobCoinsPlugin;

public class CategoryUpdateTask extends BukkitRunnable {

    @Override
    public void run() {
        CategoryManager manager = MobCoinsPlugin.getInstance().getCategoryManager();
        manager.getCategories().stream().filter(Category::isPastInterval).forEach(Category::updateItems);
    }
}
