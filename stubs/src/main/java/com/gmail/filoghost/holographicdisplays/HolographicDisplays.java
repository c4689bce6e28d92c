package com.gmail.filoghost.holographicdisplays;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the HolographicDisplays plug-in: holds the holograms made through HologramsAPI; when it is disabled
 * they are deleted.
 */
public class HolographicDisplays extends JavaPlugin {

    @Override
    public void onDisable() {
        HologramsAPI.deleteAll();
    }
}
