/*
 * Singleton MassiveCore engine that holds a reference to the Essentials plugin while it is active.
 * On activation setActive looks up the plugin by name and casts it to IEssentials; on deactivation
 * it clears the field. It then passes the flag to the base engine, so getEssentials returns null
 * whenever the engine is inactive.
 */
package org.alnoria.koth.integration.essentials;

import com.massivecraft.massivecore.Engine;

import net.ess3.api.IEssentials;

import org.bukkit.Bukkit;

public class EngineEssentials extends Engine {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static EngineEssentials i = new EngineEssentials();

    public static EngineEssentials get() {
        return i;
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private IEssentials essentials;

    public IEssentials getEssentials() {
        return this.essentials;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        // The lookup runs before super.setActive, so the field is already filled when the engine
        // becomes live.
        this.essentials = active ? (IEssentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials") : null;
        super.setActive(active);
    }
}
