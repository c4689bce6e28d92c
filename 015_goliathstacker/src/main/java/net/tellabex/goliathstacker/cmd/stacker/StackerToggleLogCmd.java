/*
 * Subcommand that turns per-player spawner log mode on or off, kept in an in-memory map keyed by
 * player UUID that isToggled reads. Both the mode and the target player are optional. It does
 * nothing when spawner logs are disabled.
 */
package net.tellabex.goliathstacker.cmd.stacker;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.TypeBoolean;
import com.massivecraft.massivecore.command.type.TypeEnabledDisabled;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.entity.Player;

public class StackerToggleLogCmd extends MassiveCommand {
    private final static StackerToggleLogCmd instance = new StackerToggleLogCmd();

    public static StackerToggleLogCmd get() {
        return instance;
    }

    /**
     * Players who were never toggled are absent from the map and count as off.
     */
    private final Map<UUID, Boolean> logToggles = new HashMap<>();

    private StackerToggleLogCmd() {
        this.setAliases("togglelog");
        this.setDesc("Toggle stacker log mode");

        this.addParameter(TypeBoolean.get(), "mode", "toggled");
        this.addParameter(TypePlayer.get(), "player", "you");
    }

    @Override
    public void perform() throws MassiveException {
        if (!GoliathStacker.get().isSpawnerLogsEnabled()) return;

        Boolean mode = this.readArg(null);
        Player player = this.readArg(null);

        // The console has no player of its own to fall back on, so it must name one.
        if (player == null && this.senderIsConsole) {
            msg(Conf.get().msgStackerMustProvidePlayer);
            return;
        }

        if (player == null)
            player = me;

        // Without an explicit mode the stored state flips, so a first call with no mode turns log
        // mode on.
        if (mode == null)
            mode = !logToggles.getOrDefault(player.getUniqueId(), false);

        // Targeting another player needs stacker.viewlogs.others; without it the command returns
        // silently and nothing is stored.
        if (!this.sender.equals(player) && !RequirementHasPerm.get("stacker.viewlogs.others").apply(sender, this))
            return;

        logToggles.put(player.getUniqueId(), mode);

        MixinMessage.get().msgOne(player, Conf.get().msgStackerLogModeToggled, TypeEnabledDisabled.get(mode));

        // A second message is sent only when the mode ends up on.
        if (mode)
            MixinMessage.get().msgOne(player, Conf.get().msgStackerModeEnabled);
    }

    /**
     * Returns if log mode is toggled on for the specified player
     *
     * @param player The player to check
     * @return True if log mode is enabled for the player
     */
    public boolean isToggled(Player player) {
        return logToggles.getOrDefault(player.getUniqueId(), false);
    }
}
