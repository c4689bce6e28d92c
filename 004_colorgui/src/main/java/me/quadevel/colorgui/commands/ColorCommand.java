package me.quadevel.colorgui.commands;

import java.util.ArrayList;
import java.util.List;

import static me.quadevel.colorgui.ColorGUI.instance;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the color menu. Only a bare "/color" with no arguments does anything.
 */
public class ColorCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Declares Variables.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        player.getUniqueId().toString();

        if (cmd.getName().equalsIgnoreCase("color")) {

            // The permission node comes from config. A sender without it gets the configured
            // message, and the false return also makes Bukkit show the command usage.
            if (!player.hasPermission(instance.getConfig().getString("permission"))) {

                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        instance.getConfig().getString("messages.no-permission")));

                return false;
            }

            if (args.length == 0) {
                colorGUI(player);
                return true;
            } else {
                // Any argument returns false, so Bukkit prints the usage text.
                return false;
            }

        }

        return false;
    }

    // GUI
    private void colorGUI(Player player) {

        /*
         Gets Inventory Size, Title, and Creates an Instance of it. Gets the colors section.
         */
        Inventory inv = Bukkit.createInventory(null, instance.getConfig().getInt("gui.options.size"),
                ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gui.options.title")));
        // Each key under "colors" is a slot number. A non-numeric key makes parseInt throw when
        // the item is placed.
        ConfigurationSection colors = instance.getConfig().getConfigurationSection("colors");

        // The name must match a Material constant exactly or valueOf throws. The durability is
        // cast to short as the item's data value.
        ItemStack filler = new ItemStack(Material.valueOf(instance.getConfig().getString("gui.options.item")), 1,
                (short) instance.getConfig().getInt("gui.options.durability"));

        // Sets items based on their slot in the config section.
        for (String key : colors.getKeys(false)) {

            // Resets variables every time it loops so duplicates are not made.
            List<String> configLore = instance.getConfig().getStringList("colors." + key + ".lore");
            List<String> lore = new ArrayList<>();

            ItemStack color = new ItemStack(Material.valueOf(instance.getConfig().getString("colors." + key + ".item")), instance.getConfig().getInt("colors." + key + ".amount"),
                    (short) instance.getConfig().getInt("colors." + key + ".durability"));
            ItemMeta colorMeta = color.getItemMeta();

            colorMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("colors." + key + ".name")));

            // Translates the color codes of each configured lore line.
            for (int i = 0; i < configLore.size(); i++) {
                lore.add(ChatColor.translateAlternateColorCodes('&', configLore.get(i)));
            }

            colorMeta.setLore(lore);
            color.setItemMeta(colorMeta);
            // The key must fall within 0 to size-1 of the inventory.
            inv.setItem(Integer.parseInt(key), color);

            // Sets filler items based on config values.
            if (instance.getConfig().getBoolean("gui.options.fill-empty-slots")) {
                // Filling runs after each item, but later keys overwrite the filler in their own
                // slots, so every configured item still shows.
                fillSlots(inv, filler);
            }

        }
        player.openInventory(inv);

    }

    /**
     * Puts the same filler stack into every slot that is null or air. Occupied slots are left
     * alone.
     */
    private void fillSlots(Inventory inv, ItemStack item) {

        for (int i = 0; i < inv.getSize(); i++) {

            if (inv.getItem(i) == null || inv.getItem(i).getType().equals(Material.AIR)) {
                inv.setItem(i, item);
            }

        }

    }

}
