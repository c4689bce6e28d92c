/*
 * Builds an island info card from the LangConf template and sends it to the sender. The argument
 * may be an island or a player name and is resolved to an Island. Template lines that this viewer
 * should not see, or that have no value for this island, are dropped first. Every placeholder is
 * then filled in one pass. Member names are described from the sender's island when a player runs
 * the command, and from the target island when console runs it.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeIslandAndAPlayerNames;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.ChatColor;

public class CmdIslandShow extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //
    public CmdIslandShow() {
        // <>
        this.setDesc("Display information on an island");
        this.addAliases("who");

        // [island/player]
        this.addParameter(TypeIslandAndAPlayerNames.get(), "island", "you");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public void perform() throws MassiveException {
        // Console has no island, so its default is null, and with no argument it falls through to
        // the no-island message. A player's default is their own island name with colour codes
        // stripped, passed on as plain text.
        String islandArg = readArg(this.senderIsConsole ? null : ChatColor.stripColor(this.senderIsland.getName()));
        // A null argument skips the lookup, so the check below handles it.
        Island targetIsland = islandArg == null ? null : TypeIsland.get().read(islandArg);
        // Console always counts as overriding, so it always sees the {id} line.
        boolean overriding = this.senderIsConsole || this.senderAPlayer.isOverriding();

        // A failed lookup and an island reporting isNone both get the same message and nothing
        // else is sent.
        if (targetIsland == null || targetIsland.isNone()) {
            msg(LangConf.get().msgShowNoIsland);
        } else {
            // Players see names and titles relative to their own island. Console has no island, so
            // the target island itself is used.
            Island fromIsland = targetIsland;
            if (!this.senderIsConsole) {
                fromIsland = this.senderIsland;
            }

            // This is a working copy of the template. The loop only reads it and collects the kept
            // lines into updatedMessage.
            List<String> message = new ArrayList<>(LangConf.get().msgShow);
            List<String> updatedMessage = new ArrayList<>();
            List<APlayer> onlineMembers = targetIsland.getAPlayersWhereOnline(true);
            List<APlayer> offlineMembers = targetIsland.getAPlayersWhereOnline(false);
            List<APlayer> altMembers = targetIsland.getIslandAltPlayers();

            // A separate copy is needed because fromIsland is reassigned above, and the lambdas
            // below can only capture effectively final locals.
            Island finalFromIsland = fromIsland;
            // Each member list becomes one joined line of names with titles, or the literal
            // "None." when the list is empty.
            String onlineMembersLine = onlineMembers.isEmpty() ? "None." : Txt.implodeCommaAndDot(onlineMembers.stream().map(aPlayer -> aPlayer.getNameAndTitle(finalFromIsland)).collect(Collectors.toList()));
            String offlineMembersLine = offlineMembers.isEmpty() ? "None." : Txt.implodeCommaAndDot(offlineMembers.stream().map(aPlayer -> aPlayer.getNameAndTitle(finalFromIsland)).collect(Collectors.toList()));
            String altMembersLine = altMembers.isEmpty() ? "None." : Txt.implodeCommaAndDot(altMembers.stream().map(aPlayer -> aPlayer.getNameAndTitle(finalFromIsland)).collect(Collectors.toList()));
            // A null top position falls back to the configured default, so {position} always gets
            // a number.
            int topPosition = targetIsland.getIslandTopPosition() == null ? Conf.get().islandTopPlaceholderDefaultPosition : targetIsland.getIslandTopPosition();
            String bankLineSpacer = " &e-&f ";

            for (String s : message) {
                // The whole line holding {id} is dropped for viewers who are neither console nor
                // overriding, not just the placeholder.
                if (s.contains("{id}") && !overriding) {
                    continue;
                }

                // A line holding {discord} is dropped when the island has none set, so no kept
                // line gets a null substituted into it.
                if (s.contains("{discord}") && targetIsland.getDiscord() == null) {
                    continue;
                }

                updatedMessage.add(s);
            }

            // For example, a bank of 1500 money and 200 exp gives "&a$&f", then formatted 1500, "
            // &e-&f ", formatted 200 and " EXP".
            String bankLineBuilder = "&a$&f" + NumberUtil.format(targetIsland.getBankMoneyValue()) + bankLineSpacer + NumberUtil.format(targetIsland.getBankExpValue()) + " EXP";

            // Placeholders and values are given as alternating pairs. {age} is the time since
            // creation, for example 90000 ms formatted by TimeUtil. {upgrades} reads current over
            // total, for example 3&e/&f10.
            updatedMessage = Txt.colorizeAndReplace(
              updatedMessage,
              "{name}", targetIsland.getName(),
              "{position}", NumberUtil.format(topPosition),
              "{id}", targetIsland.getId(),
              "{age}", TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, System.currentTimeMillis() - targetIsland.getCreatedMs()),
              "{description}", targetIsland.getDescription(),
              "{discord}", targetIsland.getDiscord(),
              "{upgrades}", NumberUtil.format(targetIsland.getCurrentTotalUpgrades()) + "&e/&f" + NumberUtil.format(targetIsland.getAllUpgradeAmount()),
              "{islandLevel}", NumberUtil.format(targetIsland.getLevel()),
              "{islandValue}", NumberUtil.format(targetIsland.getIslandValueLevels()),
              "{points}", NumberUtil.format(targetIsland.getPoints()),
              "{islandPoints}", NumberUtil.format(targetIsland.getTotalPoints()),
              "{bankValues}", bankLineBuilder,
              "{onlineCount}", NumberUtil.format(onlineMembers.size()),
              "{offlineCount}", NumberUtil.format(offlineMembers.size()),
              "{altsCount}", NumberUtil.format(altMembers.size()),
              "{onlineMembers}", onlineMembersLine,
              "{offlineMembers}", offlineMembersLine,
              "{altMembers}", altMembersLine
            );

            msg(updatedMessage);
        }
    }
}
