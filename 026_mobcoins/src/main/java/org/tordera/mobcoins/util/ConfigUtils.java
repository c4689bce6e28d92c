/*
 * Turns the plugin's configuration into a per-mob chance table and into menus and menu items. A
 * lazily created shared instance loads the "Mobs" section when it is constructed, and
 * loadMobChances can be called again to rebuild that table. Menu items come from keys under a
 * menu's config name plus ".Items". Each item takes its slot from its ".slot" key. Its icon comes
 * from a supplier that calls loadIcon with the item's section path.
 */
package org.tordera.mobcoins.util;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.menus.Menu;
import org.tordera.mobcoins.menus.MenuItem;

public class ConfigUtils {

    /**
     * Rebuilt from scratch on each load; a config entry "zombie: 25" becomes ZOMBIE -> 25.
     */
    private Map<EntityType, Integer> mobChances;

    public static ConfigUtils instance;

    public ConfigUtils() {
        loadMobChances();
    }

    public void loadMobChances() {
        mobChances = new HashMap<>();
        for (String mobString : MobCoinsPlugin.getInstance().getConfig().getConfigurationSection("Mobs").getKeys(false)) {
            EntityType type = null;
            try {
                // valueOf throws for unknown names, so a bad entry is logged and skipped without
                // stopping the rest.
                type = EntityType.valueOf(mobString.toUpperCase());
            } catch (Exception ex) {
                MobCoinsPlugin.getInstance().getLogger().warning(mobString + " is not a valid EntityType!");
                continue;
            }
            // Looks up the value with the key's original casing, since only the EntityType lookup
            // used the upper-cased form.
            int chance = MobCoinsPlugin.getInstance().getConfig().getInt("Mobs." + mobString);
            mobChances.put(type, chance);
        }
    }

    public static ConfigUtils getInstance() {
        // The first call constructs the instance and loads chances; later calls return that same
        // object without reloading.
        if (instance == null) {
            instance = new ConfigUtils();
        }
        return instance;
    }

    @Deprecated
    public void playSound(Player player, String path) {
        Sounds.playConfigSound(player, path);
    }

    public int getSlot(String path) {
        return MobCoinsPlugin.getInstance().getConfig().getInt(path + ".slot");
    }

    public Menu getMenu(String name, Player player) {
        // Size in slots is turned into rows by integer division, so 27 gives 3 and 30 also gives
        // 3.
        return new Menu(Util.setPlaceholders(player, MobCoinsPlugin.getInstance().getConfig().getString(name + ".title")),
                MobCoinsPlugin.getInstance().getConfig().getInt(name + ".size") / 9,
                name);
    }

    public Map<String, MenuItem> getMenuItems(Menu menu, Player player) {
        // Returns null rather than an empty map when the menu has no config name.
        if (!menu.hasConfigName()) return null;
        String path = menu.getConfigName() + ".Items";
        return MobCoinsPlugin.getInstance().getConfig().getConfigurationSection(path).getKeys(false).stream().map(section -> {
            String itemPath = path + "." + section;
            MenuItem item = getMenuItem(itemPath, player);
            item.setSlot(getSlot(itemPath));
            return new AbstractMap.SimpleEntry<>(section, item);
        }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public MenuItem getMenuItem(Menu menu, Player player, String name) {
        if (!menu.hasConfigName()) return null;
        String path = menu.getConfigName() + ".Items." + name;
        MenuItem item = getMenuItem(path, player);
        item.setSlot(getSlot(path));
        return item;
    }

    public MenuItem getMenuItem(String path, Player player) {
        // The click action does nothing, and the icon is built for whichever player is passed to
        // the supplier.
        return new MenuItem((clickPlayer, type, im) -> {}, (itemPlayer) -> loadIcon(path, itemPlayer), player);
    }

    public ItemStack loadIcon(String path, Player player) {
        // getValues(true) flattens nested subsections into dotted keys for ItemStackUtils.
        return ItemStackUtils.load(MobCoinsPlugin.getInstance().getConfig().getConfigurationSection(path).getValues(true), player);
    }

    public MenuItem getBorder(MenuItem.MenuAction action, Player player) {
        // The supplier ignores its argument and always loads the icon for the player given here.
        return new MenuItem(action, (p) -> loadIcon("Options.Border", player), player);
    }

    public Map<EntityType, Integer> getMobChances() {
        return mobChances;
    }

}
