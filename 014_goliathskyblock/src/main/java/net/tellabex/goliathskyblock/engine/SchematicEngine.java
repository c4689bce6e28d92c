/*
 * Loads the island schematics listed in Conf into SchematicHandler objects keyed by flat name.
 * When a file is missing from the data folder, a bundled copy is extracted from the plugin jar if
 * one exists. It also holds a generatingIsland flag set through setGeneratingIsland;
 * OreGeneratorEngine skips ore generation while the flag is true.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.wrapper.SchematicSettingsWrapper;
import net.tellabex.goliathskyblock.handler.SchematicHandler;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class SchematicEngine extends Engine
{
    private static SchematicEngine instance = new SchematicEngine();
    public static SchematicEngine get() { return instance; }

    // -------------------------------------------
    // FIELDS
    // -------------------------------------------

    private final GoliathSkyBlock plugin = GoliathSkyBlock.get();

    private Map<String, SchematicHandler> schematics = new HashMap<>();

    private boolean generatingIsland = false;

    // -------------------------------------------
    // SCHEMATIC LOADER
    // -------------------------------------------

    public void loadSchematics()
    {
        File schematicFolder = new File(plugin.getDataFolder(), "schematics");

        if(!schematicFolder.exists())
        {
            schematicFolder.mkdir();
        }

        // The map is cleared before refilling, so a reload drops entries that were removed from
        // the config.
        schematics.clear();

        for (SchematicSettingsWrapper s : new ArrayList<>(Conf.get().schematicSettingsList))
        {
            String fileName = s.getFileName();
            File file = new File(schematicFolder, fileName);

            // Only files that are absent are extracted, and the false argument keeps saveResource
            // from overwriting anything. If neither the file nor a bundled copy exists, a handler
            // is still made for the missing file.
            if(!file.exists() && plugin.getResource("schematics/" + fileName) != null)
            {
                plugin.saveResource("schematics/" + fileName, false);
            }

            // Entries sharing a flat name overwrite each other, so the last one in the list wins.
            schematics.put(s.getFlatName(), new SchematicHandler(file, s));
        }
    }

    // -------------------------------------------
    // UTILITIES
    // -------------------------------------------

    public List<SchematicHandler> getSchematics()
    {
        return new ArrayList<>(schematics.values());
    }

    public SchematicHandler getDefaultSchematic()
    {
        // Looks up the entry whose flat name is exactly "Default" and returns null when there is
        // none.
        return schematics.getOrDefault("Default", null);
    }

    public boolean isGeneratingIsland()
    {
        return generatingIsland;
    }

    public void setGeneratingIsland(boolean bool)
    {
        generatingIsland = bool;
    }


    public void resetPlayerOnSchematicCreate(Player player)
    {
        // Non-ops are forced into survival mode, while ops keep their current game mode.
        if (!player.isOp())
        {
            player.setGameMode(GameMode.SURVIVAL);
        }
    }
}
