/*
 * Player-only command that flips the stored disableScoreboard flag and applies the change at once.
 * Re-enabling sends the board through the selector engine. Disabling removes the displayed board
 * and clears the selector engine's data for that player.
 */
package net.tellabex.goliathscoreboard.command;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;

import net.tellabex.goliathscoreboard.engine.ScoreboardEngine;
import net.tellabex.goliathscoreboard.engine.ScoreboardSelectorEngine;
import net.tellabex.goliathscoreboard.entity.SPlayer;

import org.bukkit.entity.Player;

public class ScoreboardToggleCommand extends MassiveCommand
{
    private static final ScoreboardToggleCommand instance = new ScoreboardToggleCommand();
    public static ScoreboardToggleCommand get()
    {
        return instance;
    }

    public ScoreboardToggleCommand()
    {
        this.setAliases("scoreboardtoggle");
        this.setDesc("Toggle your scoreboard");

        addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() {
        Player player = me;
        SPlayer sPlayer = SPlayer.get(player);
        boolean currentlyDisabled = sPlayer.isDisableScoreboard();
        sPlayer.setDisableScoreboard(!currentlyDisabled);
        // currentlyDisabled holds the value from before the flip, so true here means the player
        // has just turned the board back on.
        if(currentlyDisabled) ScoreboardSelectorEngine.get().sendScoreboard(player, true);
        else {
            ScoreboardEngine.get().removeScoreboard(player);
            ScoreboardSelectorEngine.get().clearPlayer(player);
        }
    }
}
