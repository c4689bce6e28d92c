/*
 * Toggles an admin's pet-activation debug feed. DebugEngine keeps the toggle state, and each call
 * moves between off, listening to all players, and listening to one player.
 */
package net.tellabex.goliathpets.command.pet;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;

import java.util.UUID;

import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;

import org.bukkit.entity.Player;

public class CmdPetDebug extends MassiveCommand
{
    public CmdPetDebug()
    {
        this.setAliases("debug");
        this.setDesc("Toggle the admin debug mode to see when pets are activated.");
        // The default "all" reads as no player, so readArg(null) yields null and the feed covers
        // everyone.
        this.addParameter(TypePlayer.get(), "focus", "all");

        // Add requirements
        this.addRequirements(RequirementIsPlayer.get());
        this.addRequirements(RequirementHasPerm.get("goliathpets.admin"));
    }

    @Override
    public void perform() throws MassiveException
    {
        Player target = this.readArg(null);
        Player me = this.me;

        UUID myUUID = me.getUniqueId();

        // Once toggled on, naming a player only changes the focus. Giving no player turns the feed
        // off, so going from focused back to all takes two calls.
        if (DebugEngine.get().isPlayerToggled(myUUID))
        {
            // setting target?
            if (target != null)
            {
                DebugEngine.get().setTargetedPlayer(myUUID, target.getUniqueId());
                this.msg(Conf.get().msgDebugNewTarget, target.getName());
                return;
            }

            // debug all & remove from map
            DebugEngine.get().removeToggledPlayer(myUUID);
            this.msg(Conf.get().msgDebugDisabled);
            return;
        }

        // When the admin is not yet toggled, storing a null target means listening to all. For
        // example, /pet debug with no argument stores (me, null).
        DebugEngine.get().setTargetedPlayer(myUUID, target == null ? null : target.getUniqueId());
        if (target != null)
        {
            this.msg(Conf.get().msgDebugListeningToPlayer, target.getName());
            return;
        }

        this.msg(Conf.get().msgDebugListeningToAll);
    }
}
