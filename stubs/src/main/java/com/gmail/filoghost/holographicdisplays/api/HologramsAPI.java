package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for HolographicDisplays' HologramsAPI: makes holograms and keeps those not yet deleted, by owning plug-in.
 */
public class HologramsAPI {
    private static final List<Hologram> holograms = new ArrayList<>();

    public static Hologram createHologram(Plugin plugin, Location source) {
        // This stub does not reject a null plugin or a location whose world is null, while
        // HolographicDisplays does.
        Hologram hologram = new Hologram(plugin, source);
        holograms.add(hologram);
        return hologram;
    }

    /** The plug-in's holograms that are not deleted. */
    public static Collection<Hologram> getHolograms(Plugin plugin) {
        List<Hologram> owned = new ArrayList<>();
        for (Hologram hologram : holograms) if (hologram.getOwner() == plugin) owned.add(hologram);
        return owned;
    }

    static void forget(Hologram hologram) { holograms.remove(hologram); }

    /** Deletes every hologram (when HolographicDisplays is disabled). */
    public static void deleteAll() { new ArrayList<>(holograms).forEach(Hologram::delete); }
}
