/*
 * Starts creating a new island for a player who has none, under a name checked by the strict name
 * type. A player already waiting in the creation queue is turned away. Otherwise the player either
 * gets a schematic choice menu or the island is queued at once with the default schematic.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasntIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandNameStrict;
import net.tellabex.goliathskyblock.engine.SchematicEngine;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.guis.SchematicGui;
import net.tellabex.goliathskyblock.handler.SchematicHandler;
import net.tellabex.goliathskyblock.tasks.IslandCreateTask;

import org.bukkit.entity.Player;

public class CmdIslandCreate extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandCreate() {
        // description

        this.setDesc("create a new island");

        this.addAliases("new");

        this.addParameter(TypeIslandNameStrict.get(), "name");

        // Requirements
        this.addRequirements(ReqHasntIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // Fetch
        String name = this.readArg();

        // Stops a second creation from being queued for the same UUID while one is still pending.
        if (IslandCreateTask.get().isPendingCreation(senderAPlayer.getUuid())) {
            msg(LangConf.get().msgMustWaitForCreation);
            return;
        }

        // Creation
        createIsland(me, name);
    }

    private void createIsland(Player me, String name) {
        List<SchematicHandler> alwayOptions = SchematicEngine.get().getSchematics();

        // The menu is used only when at least one schematic exists and the config turns the panel
        // on. With no schematics, the default schematic is queued even if the panel is on.
        if (!alwayOptions.isEmpty() && Conf.get().useSchematicPanel) {
            // use panel
            new SchematicGui(me, name, alwayOptions, true).open();
        } else {
            // The position is read before the new entry is added, and that value is the one the
            // player is shown.
            int position = IslandCreateTask.get().getNextPosition();

            // add task to get created
            IslandCreateTask.get().addIslandStorage(new IslandCreateTask.IslandStorage(name, me.getUniqueId(), SchematicEngine.get().getDefaultSchematic()));

            // notify
            msg(LangConf.get().msgCreatingIsland, NumberUtil.format(position));
        }
    }

}
