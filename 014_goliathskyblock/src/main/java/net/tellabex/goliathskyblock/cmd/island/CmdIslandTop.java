/*
 * Handles the island top command in two ways. The recalculate, recalc and update keywords start a
 * ranking recalculation through IslandTopUpdateTask, provided the sender is overriding and has the
 * TOP_UPDATE permission. Any other type word, including the default "total", just opens
 * IslandTopGui at the requested page. The type itself is never passed to the GUI.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.guis.IslandTopGui;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.tasks.IslandTopUpdateTask;

public class CmdIslandTop extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandTop() {
        // <>
        this.setDesc("View the top islands");

        // <type>
        this.addParameter(TypeString.get(), "type", "total");

        // <page>
        this.addParameter(Parameter.getPage());

        // REQS
        this.addRequirements(RequirementIsPlayer.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // The type defaults to "total". The three update keywords are matched case-insensitively.
        String topType = this.readArg("total");
        int page = this.readArg();

        if (topType.equalsIgnoreCase("recalculate") || topType.equalsIgnoreCase("recalc") || topType.equalsIgnoreCase("update")) {
            // Override mode and the TOP_UPDATE permission are both needed. Lacking either one
            // sends the no-permission message.
            if (!this.senderAPlayer.isOverriding() || !Permission.TOP_UPDATE.has(this.me)) {
                msg(LangConf.get().msgTopUpdateNoPerm);
                return;
            }

            // A second recalculation is refused while one is already running.
            if (IslandTopUpdateTask.get().isCurrentlyRecalculating()) {
                msg(LangConf.get().msgTopUpdateInProgress);
                return;
            }

            // The configured per-step island count is passed in. The returned total number of
            // islands is formatted and reported back.
            int totalIsland = IslandTopUpdateTask.get().beginRecalculation(Conf.get().islandValueUpdateIslandsPer);
            msg(LangConf.get().msgTopUpdateStarted, NumberUtil.format(totalIsland));
            return;
        }

        IslandTopGui gui = new IslandTopGui(this.me);
        gui.open();
        // Page arguments start at 1 while the GUI counts pages from 0, so page 1 becomes page 0.
        // The page is set only after the GUI is opened.
        gui.setPage(page - 1);
    }
}
