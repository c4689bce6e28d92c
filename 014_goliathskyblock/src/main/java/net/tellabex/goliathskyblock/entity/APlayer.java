/*
 * Persisted per-player skyblock record. It stores the id of the player's island, their role on it,
 * chat mode, a spy flag, an override flag and a flight deadline, plus unsaved session state
 * (border blocks last shown, teleport flag, open island chest). Membership changes go through
 * joinIsland, joinIslandAsAlt and leaveIsland. Each fires a cancellable event before touching the
 * Island's lists, then goes through setIslandId and setRole, which refresh IslandIndex and call
 * changed() so the store saves the entity. Island lookups fall back to the none island instead of
 * null, and permission checks resolve the island at a location through GridEngine and ask that
 * island.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.SenderEntity;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashSet;
import java.util.Set;

import net.tellabex.goliathskyblock.IslandIndex;
import net.tellabex.goliathskyblock.coll.APlayerColl;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.events.IslandJoinEvent;
import net.tellabex.goliathskyblock.events.IslandLeaveEvent;
import net.tellabex.goliathskyblock.objects.ChatMode;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.RelationParticipator;
import net.tellabex.goliathskyblock.objects.SkyblockParticipator;
import net.tellabex.goliathskyblock.util.RelationUtil;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class APlayer extends SenderEntity<APlayer> implements SkyblockParticipator {
    /**
     * Looks the player up by id in the APlayer collection; what comes back for an unknown id is
     * decided by that collection.
     */
    public static APlayer get(Object oid) {
        return APlayerColl.get().get(oid);
    }

    /**
     * Transient fields are left out of the saved data and start from their initializers whenever
     * an instance is created.
     */
    private transient Set<Location> lastShownBorderBlocks = new HashSet<>();
    private transient boolean inTeleport = false;
    private transient Island openIslandChest;

    /**
     * Epoch milliseconds at which vote-bought flight ends; null means no deadline is tracked,
     * which canFly treats as no flight unless a permission or the voteToFly setting allows it.
     */
    private Long flyingExpiration = null;
    /**
     * Both null and false read as not overriding in isOverriding.
     */
    private Boolean overriding = null;

    /**
     * Null means no island; getIslandInternal turns it into the none island's id before lookup.
     */
    private String islandId = null;
    /**
     * May be null; always read through getRole, which supplies defaults.
     */
    private Rel role;

    private ChatMode chatMode = ChatMode.PUBLIC;
    private boolean chatSpy = false;

    /**
     * Copies persisted state from a loaded instance. Role, island id, chat mode and spy flag go
     * through the setters so IslandIndex and changed() are kept in step. The role copied is
     * that.getRole(), the resolved value, so a stored null role arrives here as MEMBER or the
     * configured default.
     */
    @Override
    public APlayer load(APlayer that) {
        this.flyingExpiration = that.flyingExpiration;
        this.overriding = that.overriding;

        this.setIslandId(that.islandId);
        this.setRole(that.getRole());
        this.setChatMode(that.getChatMode());
        this.setChatSpy(that.isChatSpy());

        return this;
    }

    /**
     * Attach and detach both re-index the player so IslandIndex follows what the store holds.
     */
    @Override
    public void postAttach(String id) {
        IslandIndex.get().update(this);
    }

    @Override
    public void preDetach(String id) {
        IslandIndex.get().update(this);
    }

    // -------------------------------------------- //
    // RELATION AND RANK
    // -------------------------------------------- //

    @Override
    public String describeTo(RelationParticipator that) {
        // RelationUtil receives this player as the "me" side and the argument as "that".
        return RelationUtil.describeThatToMe(this, that);
    }

    @Override
    public String describeTo(RelationParticipator that, boolean ucfirst) {
        return RelationUtil.describeThatToMe(this, that, ucfirst);
    }

    @Override
    public Rel getRelationTo(RelationParticipator observer) {
        return RelationUtil.getRelationOfThatToMe(this, observer);
    }

    @Override
    public Rel getRelationTo(RelationParticipator observer, boolean ignorePeaceful) {
        return RelationUtil.getRelationOfThatToMe(this, observer, ignorePeaceful);
    }

    @Override
    public ChatColor getColorTo(RelationParticipator observer) {
        return RelationUtil.getColorOfThatToMe(this, observer);
    }

    // -------------------------------------------- //
    // ISLANDS
    // -------------------------------------------- //

    /**
     * @return True if the player has an island (not none), false otherwise
     */
    public boolean hasIsland() {
        // Safe to call isNone directly because getIsland substitutes the none island for null.
        return !this.getIsland().isNone();
    }

    /**
     * @return the Island representing this player.
     */
    public Island getIsland() {
        Island ret = this.getIslandInternal();
        // A null lookup result becomes the none island, so callers can use isNone or isNormal
        // without a null check.
        if (ret == null) ret = IslandColl.get().getNone();
        return ret;
    }

    /**
     * @return the Island at this player's location, or the none island
     * if the player is offline.
     */
    public Island getIslandAtLocation() {
        // Offline players have no location, so the none island is returned without asking
        // GridEngine.
        if (this.isOffline()) return IslandColl.get().getNone();
        Location location = this.getPlayer().getLocation();
        return GridEngine.get().getIslandAt(location);
    }

    /**
     * The island must be non-null; setIslandId ignores an unchanged id.
     */
    public void setIsland(Island island) {
        this.setIslandId(island.getId());
    }

    public Rel getRole() {
        // No resolved island gives MEMBER whatever is stored; an island with no stored role gives
        // the configured default; otherwise the stored role.
        if (this.getIslandInternal() == null) return Rel.MEMBER;
        if (this.role == null) return Conf.get().defaultPlayerRole;
        return this.role;
    }

    public void setRole(Rel role) {
        // Returns early on an equal role (null-safe), so repeated calls do not mark the entity
        // changed.
        if (MUtil.equals(this.role, role)) return;
        this.role = role;
        this.changed();
    }

    public boolean isOverriding() {
        if (this.overriding == null || !this.overriding) return false;
        // The OVERRIDE permission is rechecked on every read; if it is gone the flag is cleared
        // and saved, so a stale true is not kept.
        if (!this.hasPermission(Permission.OVERRIDE, true)) {
            this.setOverriding(false);
            return false;
        }
        return true;
    }

    public void setOverriding(boolean value) {
        this.overriding = value;
        this.changed();
    }

    public ChatMode getChatMode() {
        return this.chatMode;
    }

    public void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
        this.changed();
    }

    public boolean isChatSpy() {
        return this.chatSpy;
    }

    public void setChatSpy(boolean chatSpy) {
        this.chatSpy = chatSpy;
        this.changed();
    }

    /**
     * A null id sends getIsland to the none island and a null role makes getRole fall back to
     * defaults; the index update and changed() run even if both setters were no-ops.
     */
    public void resetIslandData() {
        setIslandId(null);
        setRole(null);
        IslandIndex.get().update(this);
        changed();
    }

    /**
     * Same flow as joinIsland, but capacity counts alts, the event is built with the extra true
     * argument, the role is ALT and the uuid goes to the island's alt list. The current normal
     * island is left before the capacity and event checks, so a later refusal returns false with
     * the player already islandless.
     */
    public boolean joinIslandAsAlt(Island island) {
        Island oldIsland = this.getIsland();
        if (oldIsland.isNormal()) {
            if (!leaveIsland()) return false;
        }

        int teamSize = island.getCurrentAltSize();
        int maxTeamSize = island.getMaxAltSize();

        // Example: 4 alts with a maximum of 4 gives 4 >= 4, so the join is refused unless the
        // player is overriding.
        if (teamSize >= maxTeamSize && !this.isOverriding()) {
            return false;
        }

        IslandJoinEvent islandJoinEvent = new IslandJoinEvent(this.getUuid(), island.getOwnerUUID(), island, true);
        EventUtil.callEvent(islandJoinEvent);
        if (islandJoinEvent.isCancelled()) return false;

        setRole(Rel.ALT);
        setIsland(island);
        island.addIslandAlt(this.getUuid());
        IslandIndex.get().update(this);
        changed();
        return true;
    }

    public boolean joinIsland(Island island) {
        Island oldIsland = this.getIsland();
        if (oldIsland.isNormal()) {
            if (!leaveIsland()) return false; // this player needs to leave their current island first.
        }

        // Capacity is checked after leaving the old island, so a refusal below still leaves the
        // player without an island.
        int teamSize = island.getCurrentMemberSize();
        int maxTeamSize = island.getMaxMemberSize();

        if (teamSize >= maxTeamSize && !this.isOverriding()) {
            return false;
        }

        IslandJoinEvent islandJoinEvent = new IslandJoinEvent(this.getUuid(), island.getOwnerUUID(), island);
        EventUtil.callEvent(islandJoinEvent);
        if (islandJoinEvent.isCancelled()) return false;

        setRole(Conf.get().defaultPlayerRole);
        setIsland(island);
        island.addIslandMember(this.getUuid());
        IslandIndex.get().update(this);
        changed();
        return true;
    }

    public boolean leaveIsland() {
        Island oldIsland = this.getIsland();

        // We check if the player is the leader of this island (given that it's not the none island).
        // A leader may not leave while other members remain; leadership must be handed over first.
        if (oldIsland.isNormal()) {
            // The member count includes the leader, so a leader alone on the island (size 1) may
            // leave.
            if (oldIsland.getIslandMembers().size() > 1 && this.getRole() == Rel.LEADER) {
                msg(LangConf.get().msgMustGiveLeader);
                return false;
            }

            IslandLeaveEvent islandLeaveEvent = new IslandLeaveEvent(this.getUuid(), oldIsland.getOwnerUUID(), oldIsland);
            EventUtil.callEvent(islandLeaveEvent);
            if (islandLeaveEvent.isCancelled()) return false;

            // Membership and any pending invite are removed once the leave event passes.
            oldIsland.removeIslandMember(this.getUuid());
            oldIsland.removeInvitedUUID(this.getUuid());

            // getPlayer may be null for an offline player; an online one standing on the island
            // being left (same object) is sent to spawn.
            Player player = this.getPlayer();
            if (player != null) {
                Island island = GridEngine.get().getIslandAt(player.getLocation());
                if (island == oldIsland) {
                    Conf.get().sendPlayerToSpawn(player);
                }
            }
        }

        // Also reached when the old island is the none island, so an islandless player always gets
        // true and just has the data cleared.
        this.resetIslandData();
        return true;
    }

    /**
     * Does nothing unless the online player is standing on the given island; otherwise they go to
     * spawn or to their own island's home.
     */
    public void ejectFromIslandLand(Island island) {
        // Check if the player is actually online.
        if (this.isOffline()) return;

        Island islandAtLoc = this.getIslandAtLocation();
        if (!islandAtLoc.equals(island)) return;

        // If the player's home island is the same one they are ejecting from or their home island is the
        // none island, we must eject them to spawn.
        Island myIsland = this.getIsland();
        if (myIsland.equals(island) || !myIsland.isNormal()) {
            this.sendPlayerToSpawn();
            return;
        }

        // The player has another island of their own, send them there.
        GridEngine.get().homeTeleport(this.getPlayer());
    }

    public String getIslandName() {
        Island island = this.getIsland();
        // Islandless players get an empty name rather than the none island's name.
        if (island.isNone()) return "";
        return island.getName();
    }
    /**
     * Builds colour plus role prefix, then, if something is non-empty, something, a space and the
     * colour again so the name is recoloured, then the name. Example: colour c, prefix p,
     * something "Rock" give c+p+"Rock "+c+name.
     */
    public String getNameAndSomething(String color, String something)
    {
        StringBuilder ret = new StringBuilder();
        ret.append(color).append(this.getRole().getPrefix());
        if (something != null && something.length() > 0)
        {
            ret.append(something).append(" ").append(color);
        }
        ret.append(this.getName());
        return ret.toString();
    }

    public String getNameAndIslandName() {
        // Empty colour; an islandless player's empty island name skips the middle part, leaving
        // prefix and name.
        return this.getNameAndSomething("", this.getIslandName());
    }

    public String getNameAndTitle(String color) {
        return this.getNameAndSomething(color, null);
    }

    public String getNameAndTitle(Island island) {
        // The colour comes from this player's relation to the given island.
        return this.getNameAndTitle(this.getColorTo(island).toString());
    }
    public String getNameAndTitle(APlayer player) { return this.getNameAndTitle(this.getColorTo(player).toString()); }

    public boolean isInTeleport() {
        return this.inTeleport;
    }

    public void setInTeleport(boolean inTeleport) {
        this.inTeleport = inTeleport;
    }

    // Checks if the player can perform the specified islandPerm at their current location.
    public boolean hasPerm(IslandPerm islandPerm) {
        return this.hasPerm(islandPerm, false);
    }

    public boolean hasPerm(IslandPerm islandPerm, boolean verbose) {
        // Offline players have no location, so the check fails.
        if (this.isOffline()) return false;
        Player player = this.getPlayer();
        Location location = player.getLocation();
        return this.hasPerm(islandPerm, location, verbose);
    }

    public boolean hasPerm(IslandPerm islandPerm, Location location) {
        return this.hasPerm(islandPerm, location, false);
    }

    public boolean hasPerm(IslandPerm islandPerm, Location location, boolean verbose) {
        if (islandPerm == null) throw new NullPointerException("islandPerm");

        // Locations outside the skyblock world are denied before any island lookup.
        if (!GridEngine.get().inWorld(location)) return false;

        Island island = GridEngine.get().getIslandAt(location);
        // The island at the location decides, with this player as the actor.
        return island.hasPerm(this, islandPerm, verbose);
    }

    public void sendPlayerToSpawn() {
        if (this.isOffline()) return;
        Conf.get().sendPlayerToSpawn(this.getPlayer());
    }

    public Island getOpenIslandChest() {
        return this.openIslandChest;
    }

    public void setOpenIslandChest(Island island) {
        this.openIslandChest = island;
    }

    // -------------------------------------------- //
    // FIELD: island
    // -------------------------------------------- //

    private Island getIslandInternal() {
        // convertGet is given the none island's id as the fallback for a null stored id, and the
        // result is looked up through Island.get.
        String effectiveIslandId = this.convertGet(this.islandId, IslandColl.get().getIdNone());
        return Island.get(effectiveIslandId);
    }

    // -------------------------------------------- //
    // BORDER TASK
    // -------------------------------------------- //

    public Set<Location> getLastShownBorderBlocks()
    {
        // Returns the live set, not a copy; the setter replaces the reference.
        return lastShownBorderBlocks;
    }

    public void setLastShownBorderBlocks(Set<Location> someLoc)
    {
        lastShownBorderBlocks = someLoc;
    }

    // -------------------------------------------- //
    // Fly
    // -------------------------------------------- //

    public void addFlightTime(long time)
    {
        // Time is in milliseconds, the same unit as currentTimeMillis. With no expiry set, the
        // deadline starts from now. Otherwise the time is added to the existing deadline, or to now
        // if that deadline has passed: expiry T plus 60000 gives T+60000.
        if (flyingExpiration == null)
        {
            flyingExpiration = System.currentTimeMillis() + time;
        }
        else
        {
            flyingExpiration = Math.max(flyingExpiration, System.currentTimeMillis()) + time;
        }
        changed();
    }

    public boolean canFly()
    {
        // Checked in order: either essentials fly permission, then voteToFly being off lets anyone
        // fly, then the stored deadline.
        if (this.hasPermission("essentials.fly", false, false))
        {
            return true;
        }
        else if (this.hasPermission("essentials.fly.self", false, false))
        {
            return true;
        }
        else if (! Conf.get().voteToFly)
        {
            return true;
        }
        else if (flyingExpiration == null)
        {
            return false;
        }
        else
        {
            long curr = System.currentTimeMillis();
            if (flyingExpiration < curr)
            {
                // An expired deadline is cleared and saved, so doesFlyExpire then reports false.
                flyingExpiration = null;
                changed();
                return false;
            }
            return true;
        }
    }

    public boolean canEnableFly() {
        if (this.hasPermission("essentials.fly", false, false)) {
            return true;
        } else if (this.hasPermission("essentials.fly.self", false, false)) {
            return true;
        } else {
            // Without either permission, flight may be enabled only while standing on one's own
            // normal island.
            return this.hasIsland() && this.getIslandAtLocation().equals(this.getIsland());
        }
    }

    public boolean doesFlyExpire()
    {
        return flyingExpiration != null;
    }

    public Long getRemainingFlightTime()
    {
        long curr = System.currentTimeMillis();
        // Unboxes flyingExpiration, so call only when doesFlyExpire is true. A deadline 10000 ms
        // ahead gives 10000; a passed one not yet cleared by canFly gives a negative value.
        return flyingExpiration - curr;
    }

    // -------------------------------------------- //
    // LOWLEVEL SETTERS
    // -------------------------------------------- //

    private void setIslandId(String islandId) {
        String beforeId = this.islandId;
        // An equal id (null-safe) returns before re-indexing or marking changed.
        if (MUtil.equals(beforeId, islandId)) return;
        this.islandId = islandId;
        IslandIndex.get().update(this);
        changed();
    }
}
