/*
 * Groups the give, set, take and view subcommands for island extra value under a secret parent
 * named "extravalue". The parent requires the EXTRAVALUE permission. Each child resolves its own
 * island argument and does its own work.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.objects.Permission;

public class CmdIslandExtraValue extends IslandCommand {

    /**
     * Children are public fields and are registered below with addChild in the order give, set,
     * take, view.
     */
    public CmdIslandExtraValueGive cmdIslandExtraValueGive = new CmdIslandExtraValueGive();
    public CmdIslandExtraValueSet cmdIslandExtraValueSet = new CmdIslandExtraValueSet();
    public CmdIslandExtraValueTake cmdIslandExtraValueTake = new CmdIslandExtraValueTake();
    public CmdIslandExtraValueView cmdIslandExtraValueView = new CmdIslandExtraValueView();

    public CmdIslandExtraValue() {
        this.removeSpasticPerms();

        this.setAliases("extravalue");

        // SECRET visibility keeps this command out of normal help listings.
        this.setVisibility(Visibility.SECRET);

        this.setDesc("Handle the extra value of an island");

        this.addChild(cmdIslandExtraValueGive);
        this.addChild(cmdIslandExtraValueSet);
        this.addChild(cmdIslandExtraValueTake);
        this.addChild(cmdIslandExtraValueView);

        this.addRequirements(RequirementHasPerm.get(Permission.EXTRAVALUE));
    }

}
