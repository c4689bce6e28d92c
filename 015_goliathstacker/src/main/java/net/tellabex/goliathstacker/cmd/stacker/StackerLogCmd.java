/*
 * Player-only subcommand that loads an island's spawner log entries from the log database and
 * groups them per spawner. It then opens a GUI listing the groups with the most recently updated
 * first. It does nothing, without a message, when spawner stacking or spawner logs are disabled.
 */
package net.tellabex.goliathstacker.cmd.stacker;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.cmd.type.TypeIsland;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.wrapper.PrimaryLogWrapper;
import net.tellabex.goliathstacker.gui.logs.MainSpawnerLogsGui;

import org.bukkit.entity.Player;

public class StackerLogCmd extends MassiveCommand {
    public StackerLogCmd() {
        this.setAliases("log");
        this.setDesc("View an island's spawner logs");

        this.addParameter(TypeIsland.get(), "island");

        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        String islandId = this.readArg();
        // Held in a local so the callback opens the GUI for this sender whenever it runs.
        Player player = me;

        if (GoliathStacker.get().isSpawnerStackingDisabled())
            return;
        if (!GoliathStacker.get().isSpawnerLogsEnabled())
            return;

        SpawnerBlockLogDatabase.get().getLogs(islandId, logEntries -> {
            List<PrimaryLogWrapper> primaryLogWrappers = new ArrayList<>();

            logEntries.forEach(logEntry -> {
                // Groups by both location and entity type with a linear search, so two types
                // logged at one location form separate groups.
                PrimaryLogWrapper primaryLogWrapper = primaryLogWrappers.stream()
                        .filter(logWrapper -> logWrapper.getLocation().equals(logEntry.getLocation())
                                && logWrapper.getEntityType() == logEntry.getEntityType()).findFirst().orElse(null);

                if (primaryLogWrapper == null) {
                    primaryLogWrapper = new PrimaryLogWrapper(logEntry.getLocation(), logEntry.getEntityType());
                    primaryLogWrappers.add(primaryLogWrapper);
                }

                primaryLogWrapper.addLogEntry(logEntry);
            });

            // Each group's own entries are sorted before the groups themselves are ordered by last
            // update.
            primaryLogWrappers.forEach(PrimaryLogWrapper::sort);

            // An ascending sort followed by a reverse gives newest first: last-updated values 100,
            // 300 and 200 become 300, 200 and 100.
            primaryLogWrappers.sort(Comparator.comparingLong(PrimaryLogWrapper::getLastUpdated));
            Collections.reverse(primaryLogWrappers);

            new MainSpawnerLogsGui(player, islandId, primaryLogWrappers).open();
        });
    }
}
