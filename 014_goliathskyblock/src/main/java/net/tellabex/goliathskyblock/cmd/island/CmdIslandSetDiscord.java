/*
 * Sets or clears the invite link stored on an island, which defaults to the sender's own island.
 * The caller needs the SETDISCORD server permission, and on the target island also the SET_DISCORD
 * island permission. A given link must fit the configured length range and consist only of allowed
 * characters before it is saved and logged.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.util.MiscUtil;

public class CmdIslandSetDiscord extends IslandCommand {

    public CmdIslandSetDiscord() {
        removeSpasticPerms();
        setAliases("setdiscord");
        setDesc("Set the discord of your island");

        // Parameters
        addParameter(TypeString.get(), "discord", "null");
        // The "you" shown as default is display text. An omitted argument falls back to
        // senderIsland through readArg, and a player with the perm can name another island.
        addParameter(TypeIsland.get(), "island", "you");

        // Requirements
        addRequirements(ReqHasIsland.get(), RequirementHasPerm.get(Permission.SETDISCORD));
    }

    @Override
    public void perform() throws MassiveException {
        // An omitted link reads as null, and that clears the stored link instead of setting one.
        final String discord = readArg(null);
        Island island = readArg(senderIsland);

        // Do we have this perm?
        if (!island.hasPerm(senderAPlayer, IslandPerm.SET_DISCORD, true)) {
            return;
        }

        if (discord == null) {
            island.setDiscord(null);
            msg(LangConf.get().msgSetDiscordRemoved);
            return;
        } else {
            // Are we within the limits?
            if (discord.length() < Conf.get().minDiscordCharacters || discord.length() > Conf.get().maxDiscordCharacters) {
                // An out-of-range length only sends the limits message. The outer else ends the
                // method, so nothing is stored.
                msg(LangConf.get().msgSetDiscordCharacterLimits, NumberUtil.format(Conf.get().minDiscordCharacters), NumberUtil.format(Conf.get().maxDiscordCharacters));
            } else {
                // Is this a valid URL?
                if (isNotValidLink(discord)) {
                    msg(LangConf.get().msgSetDiscordInvalidLink);
                    return;
                }

                // Update data
                island.setDiscord(discord);
                // The log is written only after setDiscord, and only on the success path.
                IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(
                        System.currentTimeMillis(),
                        senderAPlayer.getName() + " has changed the discord link to " + discord
                ));
                msg(LangConf.get().msgSetDiscordUpdated, discord);
            }
        }
    }

    /**
     * Returns true as soon as any character lies outside the allowed set. That set is MiscUtil's
     * substance characters plus "/" and ".". For example, "ab.cd/ef" passes when its letters are
     * in the set, and a ":" fails unless the set holds it. An empty string returns false, but the
     * length check runs first.
     */
    private boolean isNotValidLink(String url) {
        for (char c : url.toCharArray()) {
            String s = String.valueOf(c);
            // Each character is turned into a one-letter String because the allowed set is checked
            // with contains on strings.
            if (!MiscUtil.get().getSubstanceChars().contains(s) && !s.equalsIgnoreCase("/") && !s.equalsIgnoreCase(".")) {
                return true;
            }
        }
        return false;
    }
}
