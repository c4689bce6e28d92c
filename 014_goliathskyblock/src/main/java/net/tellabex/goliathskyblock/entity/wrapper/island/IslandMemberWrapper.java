/*
 * Holds an island's membership state as sets of UUIDs for members, alts, banned players and
 * pending member and alt invites, plus the owner's UUID. The member and alt getters return copies,
 * while the banned and invited getters hand out the live sets. APlayer lookups do not read the
 * member set; they come from IslandIndex and are narrowed with MassiveCore predicates, and online
 * players are found by scanning every online player's island. Alt limits come from Conf and member
 * limits from the TEAM_SIZE upgrade in UpgradeConf. findNewLeader picks a successor by role, or
 * deletes the island when no candidate is left.
 */
package net.tellabex.goliathskyblock.entity.wrapper.island;

import com.massivecraft.massivecore.collections.MassiveList;
import com.massivecraft.massivecore.predicate.Predicate;
import com.massivecraft.massivecore.predicate.PredicateAnd;
import com.massivecraft.massivecore.predicate.PredicateVisibleTo;
import com.massivecraft.massivecore.store.SenderColl;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.IslandIndex;
import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.predicate.PredicateAPlayerRole;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.entity.Player;

public class IslandMemberWrapper
{

    private final Set<UUID> islandMembers = new HashSet<>();
    private final Set<UUID> bannedPlayers = new HashSet<>();
    private final Set<UUID> islandAlts = new HashSet<>();
    /**
     * Null until setOwnerUUID is called; getLeader returns null in that case and isOwner needs it
     * set.
     */
    private UUID ownerUUID;
    private final Set<UUID> invitedUUIDs = new HashSet<>();
    private final Set<UUID> invitedAlts = new HashSet<>();

    /**
     * Returns a copy, so editing the list does not change the island's alts.
     */
    public List<UUID> getIslandAlts()
    {
        return new ArrayList<>(islandAlts);
    }

    /**
     * One limit for every island, read from Conf on each call; unlike the member limit it does not
     * depend on an upgrade level.
     */
    public int getMaxAltSize()
    {
        return Conf.get().islandAltLimit;
    }

    public int getCurrentAltSize()
    {
        return getIslandAlts().size();
    }

    public void addIslandAlt(UUID uuid)
    {
        islandAlts.add(uuid);
    }

    public void removeIslandAlt(UUID uuid)
    {
        islandAlts.remove(uuid);
    }

    public boolean isIslandAlt(UUID uuid)
    {
        return islandAlts.contains(uuid);
    }

    public List<UUID> getIslandMembers()
    {
        return new ArrayList<>(islandMembers);
    }

    /**
     * Draws on IslandIndex rather than islandMembers, and wraps the result in a new MassiveList
     * that callers may modify.
     */
    public List<APlayer> getAPlayers(Island island)
    {
        return new MassiveList<>(IslandIndex.get().getAPlayers(island));
    }

    /**
     * Every other getAPlayers variant goes through here, passing null for the sort, limit and
     * offset they do not use.
     */
    public List<APlayer> getAPlayers(Island island, Predicate<? super APlayer> where, Comparator<? super APlayer> sortBy, Integer limit, Integer offset)
    {
        return MUtil.transform(this.getAPlayers(island), where, sortBy, limit, offset);
    }

    public List<APlayer> getAPlayersWhere(Island island, Predicate<? super APlayer> predicate)
    {
        return this.getAPlayers(island, predicate, null, null, null);
    }

    public List<APlayer> getAPlayersWhereOnline(Island island, boolean online)
    {
        return this.getAPlayersWhere(island, online ? SenderColl.PREDICATE_ONLINE : SenderColl.PREDICATE_OFFLINE);
    }

    public List<APlayer> getAPlayersWhereOnlineTo(Island island, Object senderObject)
    {
        // Online alone is not enough: the player must also be visible to senderObject.
        return this.getAPlayersWhere(island, PredicateAnd.get(SenderColl.PREDICATE_ONLINE, PredicateVisibleTo.get(senderObject)));
    }

    public List<APlayer> getAPlayersWhereRole(Island island, Rel role)
    {
        return this.getAPlayersWhere(island, PredicateAPlayerRole.get(role));
    }

    /**
     * Scans all online players instead of the index and compares islands by reference, so a player
     * matches only when APlayer.getIsland returns this same Island instance.
     */
    public List<Player> getOnlinePlayers(Island island)
    {
        List<Player> ret = new MassiveList<>();

        for (Player player : MUtil.getOnlinePlayers())
        {
            // Drops entries MUtil does not treat as players before APlayer.get is called on them.
            if (MUtil.isntPlayer(player)) continue;
            APlayer aPlayer = APlayer.get(player);
            if (aPlayer.getIsland() != island) continue;
            ret.add(player);
        }

        return ret;
    }

    /**
     * Level 0 or below uses the default team size; any higher level uses the TEAM_SIZE upgrade's
     * threshold for that level, cut to an int.
     */
    public int getMaxMemberSize(Island island)
    {
        int level = island.getUpgradeLevel(UpgradeType.TEAM_SIZE);
        return level <= 0 ? UpgradeConf.get().getDefaultTeamSize() : UpgradeConf.get().perkUpgrades.get(UpgradeType.TEAM_SIZE).getLevelThreshold(level).intValue();
    }

    public int getCurrentMemberSize()
    {
        return getIslandMembers().size();
    }

    public void addIslandMember(UUID uuid)
    {
        islandMembers.add(uuid);
    }

    public void removeIslandMember(UUID uuid)
    {
        islandMembers.remove(uuid);
    }

    public boolean isIslandMember(UUID uuid)
    {
        return islandMembers.contains(uuid);
    }

    /**
     * Live set: changes made by callers act on the island directly.
     */
    public Set<UUID> getBannedPlayers()
    {
        return bannedPlayers;
    }

    public void addBannedPlayer(UUID uuid)
    {
        bannedPlayers.add(uuid);
    }

    public void removeBannedPlayer(UUID uuid)
    {
        bannedPlayers.remove(uuid);
    }

    public boolean isBannedPlayer(UUID uuid)
    {
        return bannedPlayers.contains(uuid);
    }

    public UUID getOwnerUUID()
    {
        return ownerUUID;
    }

    public APlayer getLeader()
    {
        if (this.getOwnerUUID() == null) return null;
        return APlayer.get(this.getOwnerUUID());
    }

    /**
     * Succession tries co-leaders, then officers, then members; within a role the first APlayer
     * returned wins, since no sort is applied. The old leader, if any, is demoted to MEMBER before
     * the successor is promoted, and the island is told both names, with '-' when there was no old
     * leader. With no candidate in any of the three roles, every online player is told of the
     * disband and the island is deleted.
     */
    public void findNewLeader(Island island)
    {
        // The island for which isNone is true is left alone, so it is never deleted here.
        if (island.isNone()) return;
        APlayer oldLeader = this.getLeader();
        List<APlayer> replacements = this.getAPlayersWhereRole(island, Rel.COLEADER);

        if (replacements == null || replacements.isEmpty())
        {
            replacements = this.getAPlayersWhereRole(island, Rel.OFFICER);
        }

        if (replacements == null || replacements.isEmpty())
        {
            replacements = this.getAPlayersWhereRole(island, Rel.MEMBER);
        }

        if (replacements != null && !replacements.isEmpty())
        {
            if (oldLeader != null)
            {
                oldLeader.setRole(Rel.MEMBER);
            }
            replacements.get(0).setRole(Rel.LEADER);
            island.msg(LangConf.get().msgIslandLeaderReplaced, oldLeader == null ? "-" : oldLeader.getName(), replacements.get(0).getName());
        }
        else
        {
            APlayerColl.get().getAllOnline().forEach(aPlayer -> aPlayer.msg(LangConf.get().msgIslandDisbanded, island.getName()));
            island.deleteIsland(null);
        }
    }

    public void setOwnerUUID(UUID uuid)
    {
        this.ownerUUID = uuid;
    }

    /**
     * Calls equals on ownerUUID, so the owner must be set before this is used.
     */
    public boolean isOwner(UUID uuid)
    {
        return this.ownerUUID.equals(uuid);
    }

    /**
     * Live set, as with getBannedPlayers.
     */
    public Set<UUID> getInvitedUUIDs()
    {
        return invitedUUIDs;
    }

    public void addInvitedUUID(UUID uuid)
    {
        invitedUUIDs.add(uuid);
    }

    public boolean isInvited(UUID uuid)
    {
        return invitedUUIDs.contains(uuid);
    }

    public void removeInvitedUUID(UUID uuid)
    {
        invitedUUIDs.remove(uuid);
    }

    /**
     * Live set, as with getInvitedUUIDs.
     */
    public Set<UUID> getInvitedAlts()
    {
        return invitedAlts;
    }

    public void addInvitedAlts(UUID uuid)
    {
        invitedAlts.add(uuid);
    }

    public boolean isInvitedAlt(UUID uuid)
    {
        return invitedAlts.contains(uuid);
    }

    public void removeInvitedAlts(UUID uuid)
    {
        invitedAlts.remove(uuid);
    }

}
