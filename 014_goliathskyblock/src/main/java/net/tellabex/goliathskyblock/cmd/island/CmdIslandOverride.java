/*
 * Switches the sender's override mode, which the other island commands check to waive their rules.
 * The command is hidden and also answers to "admin". It takes an optional on/off value, sets the
 * flag, tells the sender and writes the change to the plugin log.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeBooleanYes;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.entity.LangConf;

public class CmdIslandOverride extends IslandCommand
{
    public CmdIslandOverride()
    {
        setDesc("Toggle island override mode");

        setVisibility(Visibility.SECRET);
        addAliases("admin");

        addParameter(TypeBooleanYes.get(), "on/off", "flip");
        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException
    {
        // The default is the inverse of the current state, so calling the command with no argument
        // flips the mode.
        boolean target = (boolean) readArg(!senderAPlayer.isOverriding());

        senderAPlayer.setOverriding(target);

        msg(LangConf.get().msgOverrideToggled, Txt.colorize(target ? "&aENABLED" : "&cDISABLED"));
        GoliathSkyBlock.get().log(senderAPlayer.getName() + " has toggled override mode to " + (target ? "ENABLED" : "DISABLED"));
    }
}
