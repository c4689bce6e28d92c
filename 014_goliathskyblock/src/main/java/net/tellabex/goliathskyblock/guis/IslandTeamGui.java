/*
 * Lists island members as player skulls and turns clicks on them into role changes or kicks.
 * refresh checks the viewer's promote, demote and kick permissions once to decide which command
 * hints appear in each skull's lore. It then attaches a click handler to every member the viewer
 * may manage. The handler works out the target role from the click type and re-checks membership
 * and permissions. Kicks and leader transfers go through the island commands; other changes set
 * the role, announce it, log it and reopen a fresh copy of the GUI so every skull is rebuilt.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class IslandTeamGui extends RefreshGui
{
    private final Island island;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandTeamGui(Player player, Island island)
    {
        super(player, InventoryConf.get().teamGui);

        this.island = island;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public long getRefreshTicks()
    {
        return 0;
    }

    @Override
    public void refresh()
    {
        // Taken once, so every skull's last-online time is measured against the same instant.
        long now = System.currentTimeMillis();

        APlayer aPlayer = APlayer.get(this.player);

        // These flags only decide which hint lines are shown; clicks check permission again
        // through the three-argument hasPerm.
        boolean hasPromote = island.hasPerm(aPlayer, IslandPerm.PROMOTE);
        boolean hasDemote = island.hasPerm(aPlayer, IslandPerm.DEMOTE);
        boolean hasKick = island.hasPerm(aPlayer, IslandPerm.KICK);

        boolean overriding = aPlayer.isOverriding();

        // Keeps only roles that are at least MEMBER and reverses Rel's declaration order, which
        // sets the order in which role groups fill the slots.
        List<Rel> rels = Arrays.stream(Rel.values())
                .filter(rel -> rel.isAtLeast(Rel.MEMBER))
                .collect(Collectors.toList());

        Collections.reverse(rels);

        rels.forEach(rel -> {
            this.island.getAPlayersWhereRole(rel).forEach(islandMember -> {

                // Slots are taken from the first free one, so members appear in the group order
                // above and, within a group, in the order getAPlayersWhereRole returns them.
                int slot = this.inventory.firstEmpty();

                // {lastOnline} is "now" for an online member; otherwise it is the time elapsed
                // since the member last played, followed by " ago".
                ItemStack itemStack = Conf.get().teamPlayerSkull.toItemStack(
                        "{relColor}", rel.getColor().toString(),
                        "{player}", islandMember.getName(),
                        "{lastOnline}", islandMember.isOnline() ? "now" : TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, now - islandMember.getLastPlayed(), null, true) + " ago",
                        "{rel}", rel.getName()
                );


                //<editor-fold desc="Adding commandlines info to lore">
                SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
                List<String> lore = skullMeta.getLore();
                List <String> newLore = new ArrayList<>();

                // The member can be managed when the player is overriding, or when the member is someone else whose role is below the player's
                boolean canManagePlayer = overriding || (!islandMember.equals(aPlayer) && islandMember.getRole().isLessThan(aPlayer.getRole()));

                // Neighbouring roles come from position plus one and minus one. getByPosition
                // gives null past either end, which hides that hint and disables that click.
                int nextRelPos = rel.getPosition() + 1, prevRelPos = rel.getPosition() - 1;
                Rel nextRel = Rel.getByPosition(nextRelPos), prevRel = Rel.getByPosition(prevRelPos);

                // Members cannot be demoted to OUTSIDER or ALT
                if (prevRel == Rel.OUTSIDER || prevRel == Rel.ALT)
                {
                    prevRel = null;
                }

                for (String s : lore)
                {
                    // A {commandLines} line is replaced by the permitted hints, or dropped when
                    // the member cannot be managed; all other lines are kept.
                    if (s.contains("{commandLines}"))
                    {
                        if (canManagePlayer)
                        {
                            if (nextRel != null && hasPromote)
                            {
                                newLore.add(
                                        Txt.colorizeAndReplace(
                                                Conf.get().promoteLine,
                                                "{nextRelColor}", nextRel.getColor().toString(),
                                                "{nextRel}", nextRel.getName()
                                        )

                                );
                            }

                            if (prevRel != null && hasDemote)
                            {
                                newLore.add(
                                        Txt.colorizeAndReplace(
                                                Conf.get().demoteLine,
                                                "{prevRelColor}", prevRel.getColor().toString(),
                                                "{prevRel}", prevRel.getName()
                                        )
                                );
                            }

                            if(hasKick)
                                newLore.add(
                                        Txt.colorize(
                                                Conf.get().kickLine
                                        )
                                );
                        }
                    }
                    else
                    {
                        newLore.add(s);
                    }
                }


                // Colorized once after assembly, so both the template lines and the inserted hints
                // get color codes.
                skullMeta.setLore(Txt.colorize(newLore));
                //</editor-fold>

                skullMeta.setOwner(islandMember.getName());
                itemStack.setItemMeta(skullMeta);

                this.inventory.setItem(slot, itemStack);

                // Members the viewer cannot manage get no click handler at all.
                if (canManagePlayer)
                {
                    // prevRel is reassigned above, so the lambda needs this effectively final
                    // copy.
                    Rel finalPrevRel = prevRel;
                    this.setClickable(slot, click -> {
                        // this is one of the rare cases we can't directly use "player" in a variable name
                        Player player = this.player;

                        boolean isPromote = false, isDemote = false, isKick = false;

                        Rel newRank = null;

                        // Shift is checked first, so a shift-left or shift-right click always
                        // means a kick, never a promote or demote.
                        if (click.isShiftClick())
                        {
                            newRank = Rel.OUTSIDER;
                            isKick = true;
                        }
                        else if (click.isLeftClick() && nextRel != null)
                        {
                            newRank = nextRel;
                            isPromote = true;
                        }

                        else if (click.isRightClick() && finalPrevRel != null)
                        {
                            newRank = finalPrevRel;
                            isDemote = true;
                        }

                        // Checked before anything else, so a member who has left the island since
                        // the GUI was drawn only causes it to reopen with current data.
                        if (!islandMember.getIsland().equals(island))
                        {
                            new IslandTeamGui(player, island).open();
                            return;
                        }

                        if (newRank == null)
                        {
                            return;
                        }

                        Rel oldRel = islandMember.getRole();

                        // If the player does not have the permissions to execute their actions
                        if(isPromote && !island.hasPerm(aPlayer, IslandPerm.PROMOTE, true))
                            return;

                        if(isDemote && !island.hasPerm(aPlayer, IslandPerm.DEMOTE, true))
                            return;

                        if(isKick && !island.hasPerm(aPlayer, IslandPerm.KICK, true))
                            return;

                        // A leader's role is never changed here, whichever click was used,
                        // including a kick.
                        if (oldRel == Rel.LEADER)
                        {
                            Txt.colorizeAndSend(
                                    player,
                                    LangConf.get().msgTeamCannotDemoteLeader
                            );
                            return;
                        }

                        if (oldRel == Rel.ALT)
                        {
                            Txt.colorizeAndSend(
                                    player,
                                    LangConf.get().msgTeamCannotChangeAltRel
                            );
                            return;
                        }

                        // OUTSIDER is equivalent to as if a player has kicked them from the island
                        if (newRank == Rel.OUTSIDER)
                        {
                            // Kicks and leader transfers go through the same commands a player
                            // would type, so their own checks and messages apply; the GUI reopens
                            // afterwards.
                            player.performCommand("is kick " + islandMember.getName());
                            new IslandTeamGui(player, island).open();
                            return;
                        }

                        if (newRank == Rel.LEADER)
                        {
                            player.performCommand("is leader " + islandMember.getName());
                            new IslandTeamGui(player, island).open();
                            return;
                        }

                        // Stops when the member already holds the target role.
                        if (newRank == islandMember.getRole())
                        {
                            return;
                        }

                        // The direction comes from comparing the old and new roles: going from
                        // MEMBER to the next role up gives "promoted". The same word goes into
                        // both the island message and the log entry.
                        String change = oldRel.isLessThan(newRank) ? "promoted" : "demoted";

                        // The role is set before the message and the log entry, so both describe
                        // the change that was applied.
                        islandMember.setRole(newRank);
                        this.island.msg(
                                LangConf.get().msgTeamAction,
                                aPlayer.getName(),
                                change,
                                islandMember.getName(),
                                newRank.getName()
                        );
                        IslandLogsDatabase.get().addLog(
                                this.island,
                                new IslandLogsDatabase.LogEntry(
                                        System.currentTimeMillis(),
                                        aPlayer.getName() + " " + change + " " + islandMember.getName() + " to " + newRank.getName()
                                )
                        );
                        // Reopening rebuilds every skull, since the lore hints and click handlers
                        // depend on the roles just changed.
                        new IslandTeamGui(player, island).open();
                    });
                }
            });
        });
    }
}
