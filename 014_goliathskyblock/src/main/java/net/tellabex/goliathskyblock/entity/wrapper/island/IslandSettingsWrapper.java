/*
 * Holds an island's player-facing settings: lock and alt flags, biome, named warps, a home point,
 * and two override maps for settings options and permissions. Both maps hold only values set for
 * this island; lookups fall back to Conf or IslandPermConf defaults when an entry is missing or
 * the island is the none island. hasPerm is the access check: an overriding player always passes,
 * the none island uses its own override table, and otherwise the player's relation is compared
 * with the stored minimum. The home keeps a transient Location cache beside the stored PS.
 */
package net.tellabex.goliathskyblock.entity.wrapper.island;

import com.massivecraft.massivecore.ps.PS;

import java.util.HashMap;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandPermConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Location;
import org.bukkit.block.Biome;

public class IslandSettingsWrapper
{

    /**
     * Transient cache of islandHome, rebuilt on demand by getIslandHome.
     */
    private transient Location homeLocation;

    private boolean locked = false;
    private boolean altsOpen = false;
    private Biome biome;
    private final Map<String, PS> islandWarps = new HashMap<>();
    private PS islandHome;
    private final Map<SettingsOption, Boolean> islandSettings = new HashMap<>();
    private final Map<IslandPerm, Rel> islandPerms = new HashMap<>();

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isAltsOpen()
    {
        return altsOpen;
    }

    public void setAltsOpen(boolean altsOpen)
    {
        this.altsOpen = altsOpen;
    }

    public Biome getBiome()
    {
        return biome;
    }

    public void setBiome(Biome biome)
    {
        this.biome = biome;
    }

    public Map<String, PS> getIslandWarps()
    {
        return islandWarps;
    }

    /**
     * Names are lower-cased on every write, removal and lookup, so 'Farm' and 'farm' are one warp
     * and the keys seen through getIslandWarps are lower-case.
     */
    public void setWarp(String warpName, PS warpLocation)
    {
        this.islandWarps.put(warpName.toLowerCase(), warpLocation);
    }

    public void removeWarp(String warpName)
    {
        this.islandWarps.remove(warpName.toLowerCase());
    }

    public boolean isWarp(String warpName)
    {
        return this.islandWarps.containsKey(warpName.toLowerCase());
    }

    public Location getIslandHome()
    {
        return this.homeLocation == null ? this.islandHome == null ? null : (this.homeLocation = this.islandHome.asBukkitLocation()) : this.homeLocation;
    }

    /**
     * Converts at once, unlike getIslandHome, so the cache always matches the new home.
     */
    public void setIslandHome(PS home)
    {
        this.islandHome = home;
        this.homeLocation = home.asBukkitLocation();
    }

    public Map<SettingsOption, Boolean> getIslandSettings()
    {
        return islandSettings;
    }

    /**
     * Uses the Conf default when the option was never set here or the island isNone, so stored
     * values have no effect on the none island.
     */
    public boolean getSettingOption(Island island, SettingsOption settingsOption)
    {
        Boolean option = this.islandSettings.getOrDefault(settingsOption, null);
        return island.isNone() || option == null ? Conf.get().defaultIslandSettings.get(settingsOption) : option;
    }

    public void setSettingsOption(SettingsOption settingsOption, boolean option)
    {
        islandSettings.put(settingsOption, option);
    }

    public Map<IslandPerm, Rel> getIslandPerms()
    {
        return islandPerms;
    }

    /**
     * A stored Rel is a minimum that rel must reach through isAtLeast, e.g. a stored OFFICER
     * admits any rel for which isAtLeast(OFFICER) holds. With no stored entry, or on the none
     * island, the default perm for rel decides.
     */
    public boolean getPermOption(Island island, IslandPerm islandPerm, Rel rel)
    {
        Rel requiredRel = this.islandPerms.getOrDefault(islandPerm, null);
        return island.isNone() || requiredRel == null ? IslandPermConf.get().getDefaultPerm(islandPerm, rel) : rel.isAtLeast(requiredRel);
    }

    /**
     * Unlike getPermOption it ignores isNone, returning the stored relation if any and the
     * configured default relation otherwise.
     */
    public Rel getRequiredRel(IslandPerm islandPerm)
    {
        return islandPerms.getOrDefault(islandPerm, IslandPermConf.get().getDefaultRel(islandPerm));
    }

    public boolean hasPerm(Island island, APlayer aPlayer, IslandPerm islandPerm)
    {
        return this.hasPerm(island, aPlayer, islandPerm, false);
    }

    /**
     * Order matters: a null player throws, overriding players pass before any relation lookup, and
     * the none island returns before the denial message can be sent. verbose only sends that
     * message when a normal island denies access.
     */
    public boolean hasPerm(Island island, APlayer aPlayer, IslandPerm islandPerm, boolean verbose)
    {
        if (aPlayer == null) throw new NullPointerException("aPlayer");
        if (aPlayer.isOverriding()) return true;
        Rel rel = aPlayer.getRelationTo(island);

        if (island.isNone())
        {
            // A per-perm override for the none island wins; otherwise the default perm for the
            // player's relation applies.
            Boolean override = IslandPermConf.get().overridePermsForNoneIsland.getOrDefault(islandPerm, null);
            return override == null ? IslandPermConf.get().getDefaultPerm(islandPerm, rel) : override;
        }

        boolean hasAccess = this.getPermOption(island, islandPerm, rel);
        if (hasAccess) return true;

        if (verbose) IslandPermConf.get().sendDeniedMessage(islandPerm, aPlayer, island);
        return false;
    }

    /**
     * Replaces any earlier minimum for the perm; entries are only removed through the live map
     * from getIslandPerms.
     */
    public void setPermOption(IslandPerm islandPerm, Rel rel)
    {
        islandPerms.put(islandPerm, rel);
    }
}
