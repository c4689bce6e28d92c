/*
 * Toggles island flight for a player who has an island. If canFly is false, flight is forced off
 * and a timed-out message is sent. Otherwise the current allow-flight state picks the direction:
 * on turns off, and off turns on only if canEnableFly allows it. When flight is enabled, the
 * message shows the remaining time if the flight expires.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.engine.FlightEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.entity.Player;

public class CmdIslandFly extends IslandCommand {

    public CmdIslandFly() {
        this.setDesc("Toggle island fly");

        this.addRequirements(ReqHasIsland.get(), RequirementIsPlayer.get());
    }


    @Override
    public void perform() throws MassiveException {
        Player player = me;
        APlayer aPlayer = this.senderAPlayer;

        if (aPlayer.canFly()) {

            // Bukkit's allow-flight flag is what this reads as "currently on", so the toggle
            // follows the player's live state.
            if (player.getAllowFlight()) {
                FlightEngine.get().toggleFlightMode(player, false);
                msg(LangConf.get().msgFlyDisabled);
            } else {
                // Refusal leaves flight off and changes nothing.
                if (!aPlayer.canEnableFly()) {
                    msg(LangConf.get().msgFlyCannotFly);
                    return;
                }
                FlightEngine.get().toggleFlightMode(player, true);
                if (aPlayer.doesFlyExpire()) {
                    // The remaining flight time is in milliseconds and is formatted for the
                    // message, which is sent straight to the player through MixinMessage.
                    MixinMessage.get().msgOne(player,
                            LangConf.get().msgFlyEnabledExpires,
                            TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, aPlayer.getRemainingFlightTime(), null, true));
                } else {
                    MixinMessage.get().msgOne(player, LangConf.get().msgFlyEnabled);
                }

            }

        } else {
            // Runs whether or not flight was on, so a player without flight rights always ends
            // with it disabled.
            FlightEngine.get().toggleFlightMode(player, false);
            msg(LangConf.get().msgFlyTimedOut);
        }
    }
}
