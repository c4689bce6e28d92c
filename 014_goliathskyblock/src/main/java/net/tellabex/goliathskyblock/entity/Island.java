/*
 * Models one skyblock island as a persistent MassiveCore entity and acts as a SkyblockParticipator
 * for messaging and relations. Its state sits in a few direct fields and five wrapper objects for
 * members, region, settings, strikes and value. Most methods pass straight through to one wrapper,
 * and every method that changes state calls changed() afterwards so the store saves the island. A
 * few methods add their own logic: setting up a new island, deleting one, resolving the owner
 * through the LEADER role, and raising the level step by step from configured requirements. The
 * world handler is kept out of storage and rebuilt on demand from the region data.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.predicate.Predicate;
import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.IslandIndex;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.wrapper.StrikeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.island.IslandMemberWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.island.IslandRegionWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.island.IslandSettingsWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.island.IslandStrikeWrapper;
import net.tellabex.goliathskyblock.entity.wrapper.island.IslandValueWrapper;
import net.tellabex.goliathskyblock.events.IslandDeleteEvent;
import net.tellabex.goliathskyblock.events.IslandPreDeleteEvent;
import net.tellabex.goliathskyblock.handler.IslandWorldHandler;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.RelationParticipator;
import net.tellabex.goliathskyblock.objects.SettingsOption;
import net.tellabex.goliathskyblock.objects.SkyblockParticipator;
import net.tellabex.goliathskyblock.tasks.DeleteIslandChunkTask;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;
import net.tellabex.goliathskyblock.util.RelationUtil;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * An island, stored in IslandColl under "world;x;z" (the "None" island stands for having no island). Its state is
 * kept in the island wrappers; the setters save the island.
 */
public class Island extends Entity<Island> implements SkyblockParticipator
{
    // -------------------------------------------- //
    // META
    // -------------------------------------------- //

    /**
     * The island with that id, or null; never creates one.
     */
    public static Island get(Object oid)
    {
        return IslandColl.get().get(oid, false);
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private String name;
    /**
     * Name, description, discord and payPal stay null until they are set; name alone is also
     * written by loadDefaultIsland.
     */
    private String description;
    private String discord;
    private String payPal;
    /**
     * Set when the object is constructed, and set again by loadDefaultIsland, so a reused entity
     * reports the time it was last set up.
     */
    private long createdMs = System.currentTimeMillis();
    /**
     * Stays 0 until setUpdatedMs is called; nothing in this class updates it on its own.
     */
    private long updatedMs = 0L;

    /**
     * Each wrapper starts empty and, being a non-transient field, is stored along with the island;
     * the delegating methods below read and change these objects in place.
     */
    private IslandMemberWrapper memberWrapper = new IslandMemberWrapper();
    private IslandRegionWrapper regionWrapper = new IslandRegionWrapper();
    private IslandSettingsWrapper settingsWrapper = new IslandSettingsWrapper();
    private IslandStrikeWrapper strikeWrapper = new IslandStrikeWrapper();
    private IslandValueWrapper valueWrapper = new IslandValueWrapper();

    /**
     * Marked transient, so it is never stored; it is built on first use by getIslandWorldHandler
     * and cleared by loadDefaultIsland so the next use sees the new region.
     */
    private transient IslandWorldHandler islandWorldHandler;

    // -------------------------------------------- //
    // IDENTITY
    // -------------------------------------------- //

    public boolean isNone() { return IslandColl.get().getIdNone().equals(this.getId()); }
    /**
     * Every island except the one whose id equals the collection's "none" id counts as normal.
     */
    public boolean isNormal() { return !this.isNone(); }

    /**
     * Satisfies the participator interface and returns null for an island whose name was never
     * set.
     */
    @Override
    public String getName() { return this.name; }
    /**
     * Each setter marks the entity changed so that the collection persists the new value.
     */
    public void setName(String name) { this.name = name; this.changed(); }

    public String getDescription() { return this.description; }
    public void setDescription(String description) { this.description = description; this.changed(); }

    public String getDiscord() { return this.discord; }
    public void setDiscord(String discord) { this.discord = discord; this.changed(); }

    public String getPayPal() { return this.payPal; }
    public void setPayPal(String payPal) { this.payPal = payPal; this.changed(); }

    public long getCreatedMs() { return this.createdMs; }

    public long getUpdatedMs() { return this.updatedMs; }
    /**
     * The caller supplies the timestamp; the value is stored as given, without checks.
     */
    public void setUpdatedMs(long updatedMs) { this.updatedMs = updatedMs; this.changed(); }

    /**
     * Makes this a new island centred at x, z of the island world, owned and led by owner.
     */
    public void loadDefaultIsland(String name, int x, int z, UUID owner)
    {
        // The centre's Y comes from Conf.islandHeight and its world from the plugin's island
        // world, so a new island always sits at that configured height.
        Location center = new Location(net.tellabex.goliathskyblock.GoliathSkyBlock.getIslandWorld(), x, Conf.get().islandHeight, z);
        this.name = name;
        this.createdMs = System.currentTimeMillis();
        this.regionWrapper.setCenterLoc(PS.valueOf(center));
        this.regionWrapper.setIslandDistance(Conf.get().islandDistance);
        // The minimum corner is half the island distance below the centre on each axis. For
        // example, x = 1000 and a distance of 400 give minX = 800. Integer division drops the half
        // for odd distances, so 401 also gives an offset of 200.
        this.regionWrapper.setMinX(x - Conf.get().islandDistance / 2);
        this.regionWrapper.setMinZ(z - Conf.get().islandDistance / 2);
        // The protected range starts at the upgrade config's default border size, separately from
        // the island distance.
        this.regionWrapper.setProtectionRange(UpgradeConf.get().getDefaultBorderSize());
        this.settingsWrapper.setIslandHome(PS.valueOf(center));
        // The owner is stored and is also added as the first member, so membership checks pass for
        // the owner right away.
        this.memberWrapper.setOwnerUUID(owner);
        this.memberWrapper.addIslandMember(owner);
        // Dropping the cached handler makes the next use rebuild it from the region values set
        // above.
        this.islandWorldHandler = null;
        // Fields are written straight into the wrappers without going through the setters, so one
        // changed() at the end marks everything for saving.
        this.changed();
    }

    /**
     * Deletes the island: fires the pre-delete event, sends its players off and drops its members, queues its chunks
     * for regeneration (the island is detached once they are done) and fires the delete event.
     */
    public void deleteIsland(Player player)
    {
        // The "none" island is never deleted, and no events fire for it.
        if (this.isNone()) return;
        // The pre-delete event gets the player's UUID, or null when no player started the
        // deletion.
        EventUtil.callEvent(new IslandPreDeleteEvent(player == null ? null : player.getUniqueId(), this));

        // The centre is captured before the chunk task runs so that the final event can still
        // report where the island was.
        Location oldCenter = this.getCenter();
        // Everyone the grid engine reports as standing on the island is sent to spawn before
        // members are dropped and chunks are regenerated.
        for (Player onIsland : net.tellabex.goliathskyblock.engine.GridEngine.get().getPlayersOnIsland(this))
        {
            Conf.get().sendPlayerToSpawn(onIsland);
        }
        // Members are dropped first, then alts; each dropMember call also clears that player's
        // island data when it still points here.
        for (UUID member : this.getIslandMembers()) this.dropMember(member);
        for (UUID alt : this.getIslandAlts()) this.dropMember(alt);

        // The chunk task receives both the island and the player. Per the method comment, the
        // island is detached only after the task has processed its chunks.
        DeleteIslandChunkTask.get().deleteIsland(this, player);
        // Unlike the pre-delete event, this event receives the Player object itself, which may be
        // null, along with the centre captured earlier.
        EventUtil.callEvent(new IslandDeleteEvent(player, oldCenter, this));
    }

    /**
     * Removes the UUID from both the member list and the alt list, so one call covers either role.
     */
    private void dropMember(UUID uuid)
    {
        this.memberWrapper.removeIslandMember(uuid);
        this.memberWrapper.removeIslandAlt(uuid);
        APlayer aPlayer = APlayer.get(uuid);
        // Resets the player's island data only when their island is this very object (an identity
        // check), so a player already tied to another island keeps that data.
        if (aPlayer != null && aPlayer.getIsland() == this) aPlayer.resetIslandData();
        this.changed();
    }

    public IslandWorldHandler getIslandWorldHandler()
    {
        // Created once and cached, so every region check reuses the same handler until
        // loadDefaultIsland clears it.
        if (this.islandWorldHandler == null) this.islandWorldHandler = new IslandWorldHandler(this);
        return this.islandWorldHandler;
    }

    /**
     * All three space checks hand off to the world handler, which is created on first use.
     */
    public boolean inIslandSpace(int x, int z) { return this.getIslandWorldHandler().inIslandSpace(x, z); }
    public boolean inIslandSpace(Location location) { return this.getIslandWorldHandler().inIslandSpace(location); }
    public boolean inProtectedSpace(Location location) { return this.getIslandWorldHandler().inProtectedIslandSpace(location); }

    // -------------------------------------------- //
    // PARTICIPATOR
    // -------------------------------------------- //

    /**
     * Sends the message (colour codes and args filled in) to every online member.
     */
    @Override
    public boolean msg(String string, Object... args)
    {
        // String.format runs only when args are present. Because of this, a text with a stray '%'
        // and no args, such as "50% off", passes through unchanged instead of making format throw.
        String message = Txt.colorize(args.length == 0 ? string : String.format(string, args));
        // Only members who are online receive the message, and the method always returns true,
        // even when nobody was online.
        for (Player player : this.getOnlinePlayers()) MixinMessage.get().msgOne(player, message);
        return true;
    }

    /**
     * Every relation query passes this island as the "that" side to RelationUtil, which works out
     * the answer.
     */
    @Override
    public String describeTo(RelationParticipator to) { return RelationUtil.describeThatToMe(this, to); }
    @Override
    public String describeTo(RelationParticipator to, boolean ucfirst) { return RelationUtil.describeThatToMe(this, to, ucfirst); }
    @Override
    public Rel getRelationTo(RelationParticipator to) { return RelationUtil.getRelationOfThatToMe(this, to); }
    @Override
    public Rel getRelationTo(RelationParticipator to, boolean ignorePeaceful) { return RelationUtil.getRelationOfThatToMe(this, to, ignorePeaceful); }
    @Override
    public ChatColor getColorTo(RelationParticipator to) { return RelationUtil.getColorOfThatToMe(this, to); }

    // -------------------------------------------- //
    // MEMBERS: other forms
    // -------------------------------------------- //

    /**
     * The owner is the member who holds the LEADER role (roles change in /is leader and when a new leader is
     * found); the stored owner until one does.
     */
    public UUID getOwnerUUID()
    {
        // The first member that getAPlayersWhereRole returns with LEADER wins, so if several hold
        // the role, that list's order decides. The stored owner is used only when no one holds it.
        for (APlayer leader : this.getAPlayersWhereRole(Rel.LEADER)) return leader.getUuid();
        return this.memberWrapper.getOwnerUUID();
    }

    public APlayer getLeader()
    {
        UUID owner = this.getOwnerUUID();
        // Null when there is neither a LEADER nor a stored owner; otherwise it looks up the
        // APlayer for that UUID.
        return owner == null ? null : APlayer.get(owner);
    }

    /**
     * The member wrapper receives this island so it can inspect its players, and the island is
     * then marked changed, whatever the wrapper decided.
     */
    public void findNewLeader() { this.memberWrapper.findNewLeader(this); this.changed(); }

    public List<APlayer> getIslandAltPlayers()
    {
        List<APlayer> ret = new ArrayList<>();
        // Builds one APlayer.get result per alt UUID, in the order of the alt list.
        for (UUID alt : this.getIslandAlts()) ret.add(APlayer.get(alt));
        return ret;
    }

    public List<APlayer> getAPlayersWhere(java.util.function.Predicate<APlayer> predicate)
    {
        // Adapts the JDK predicate to MassiveCore's Predicate through a method reference so
        // callers can pass a lambda.
        return this.memberWrapper.getAPlayersWhere(this, (Predicate<APlayer>) predicate::test);
    }

    /**
     * Singular alias of addInvitedAlts, with the same effect and save.
     */
    public void addInvitedAlt(UUID uuid) { this.addInvitedAlts(uuid); }

    // -------------------------------------------- //
    // VALUE: other forms
    // -------------------------------------------- //

    public void removePoints(long points) { this.takePoints(points); }

    /**
     * Alias of getIslandTopPosition; the boxed Integer may be null when no position is stored.
     */
    public Integer getIslandTopNumber() { return this.getIslandTopPosition(); }

    public int getLevel() { return this.valueWrapper.getLevel(); }

    public void addIfFocusedEntity(EntityType entityType, int amount)
    {
        // Progress counts only for focused types; for others the method returns without touching
        // the wrapper or saving.
        if (!this.valueWrapper.isFocusedEntity(entityType)) return;
        this.valueWrapper.addLevelEntityProgression(entityType, amount);
        this.changed();
    }

    public void addIfFocusedMaterial(Material material, int amount)
    {
        // Same rule for materials: an unfocused material adds nothing and causes no save.
        if (!this.valueWrapper.isFocusedMaterial(material)) return;
        this.valueWrapper.addLevelMaterialProgression(material, amount);
        this.changed();
    }

    /**
     * Raises the level while the next level's requirements are met, telling the island of each new level.
     */
    public void recalculateLevel()
    {
        // Records whether at least one level was gained, so the focus reset and the save happen
        // only in that case.
        boolean raised = false;
        while (true)
        {
            // Levels are tried one at a time, using islandLevelMap keyed by level number.
            int next = this.getLevel() + 1;
            net.tellabex.goliathskyblock.entity.wrapper.IslandLevelRequirementWrapper requirement = ValueBlocksConf.get().islandLevelMap.get(next);
            // The loop ends at the first level with no configured entry or with unmet
            // requirements. Example: at level 2, with entries for 3 and 4 that are both met and no
            // entry for 5, it raises to 3, then to 4, then stops.
            if (requirement == null || !this.valueWrapper.isRequirementsMetToLevel(requirement.getRequiredEntities(), requirement.getRequiredMaterials())) break;
            this.valueWrapper.setLevel(next);
            // One message is sent for each level gained, so a jump of two levels sends two
            // messages.
            this.msg(LangConf.get().msgLevelLeveledUp, com.massivecraft.massivecore.util.NumberUtil.format(next));
            raised = true;
        }
        // When no level was gained, the focused sets are left as they are and nothing is marked
        // changed.
        if (!raised) return;
        // Both focused sets are cleared once, after the last raise, and then the island is saved a
        // single time.
        this.valueWrapper.resetFocusedEntities();
        this.valueWrapper.resetFocusedMaterials();
        this.changed();
    }

    /**
     * The level that unlocks the entity type, or null when none does or the island has not reached it.
     */
    public Integer getEntityLevel(EntityType entityType)
    {
        // Returns null both when the config ties no level to the type and when that level is above
        // the island's. Example: a type tied to level 3 gives null at island level 2 and 3 at
        // level 3 or higher.
        Integer level = ValueBlocksConf.get().getLevel(entityType);
        return level == null || level > this.getLevel() ? null : level;
    }

    public Integer getMaterialLevel(Material material)
    {
        // Same rule for materials, using the material lookup of ValueBlocksConf.
        Integer level = ValueBlocksConf.get().getLevel(material);
        return level == null || level > this.getLevel() ? null : level;
    }

    // -------------------------------------------- //
    // MEMBER
    // -------------------------------------------- //
    public List<UUID> getIslandAlts() { return this.memberWrapper.getIslandAlts(); }
    public int getMaxAltSize() { return this.memberWrapper.getMaxAltSize(); }
    public int getCurrentAltSize() { return this.memberWrapper.getCurrentAltSize(); }
    /**
     * Every alt and member mutator below marks the island changed; the getters and is-checks do
     * not.
     */
    public void addIslandAlt(UUID uuid) { this.memberWrapper.addIslandAlt(uuid); this.changed(); }
    public void removeIslandAlt(UUID uuid) { this.memberWrapper.removeIslandAlt(uuid); this.changed(); }
    public boolean isIslandAlt(UUID uuid) { return this.memberWrapper.isIslandAlt(uuid); }
    public List<UUID> getIslandMembers() { return this.memberWrapper.getIslandMembers(); }
    public List<APlayer> getAPlayers() { return this.memberWrapper.getAPlayers(this); }
    /**
     * Filter, order, limit and offset are passed unchanged to the member wrapper along with this
     * island.
     */
    public List<APlayer> getAPlayers(Predicate<? super APlayer> where, Comparator<? super APlayer> sortBy, Integer limit, Integer offset) { return this.memberWrapper.getAPlayers(this, where, sortBy, limit, offset); }
    public List<APlayer> getAPlayersWhereOnline(boolean online) { return this.memberWrapper.getAPlayersWhereOnline(this, online); }
    public List<APlayer> getAPlayersWhereOnlineTo(Object senderObject) { return this.memberWrapper.getAPlayersWhereOnlineTo(this, senderObject); }
    /**
     * getOwnerUUID uses this role lookup to find the LEADER.
     */
    public List<APlayer> getAPlayersWhereRole(Rel role) { return this.memberWrapper.getAPlayersWhereRole(this, role); }
    public List<Player> getOnlinePlayers() { return this.memberWrapper.getOnlinePlayers(this); }
    /**
     * Unlike getCurrentMemberSize, the maximum is computed with this island passed in.
     */
    public int getMaxMemberSize() { return this.memberWrapper.getMaxMemberSize(this); }
    public int getCurrentMemberSize() { return this.memberWrapper.getCurrentMemberSize(); }
    public void addIslandMember(UUID uuid) { this.memberWrapper.addIslandMember(uuid); this.changed(); }
    public void removeIslandMember(UUID uuid) { this.memberWrapper.removeIslandMember(uuid); this.changed(); }
    public boolean isIslandMember(UUID uuid) { return this.memberWrapper.isIslandMember(uuid); }
    public Set<UUID> getBannedPlayers() { return this.memberWrapper.getBannedPlayers(); }
    public void addBannedPlayer(UUID uuid) { this.memberWrapper.addBannedPlayer(uuid); this.changed(); }
    public void removeBannedPlayer(UUID uuid) { this.memberWrapper.removeBannedPlayer(uuid); this.changed(); }
    public boolean isBannedPlayer(UUID uuid) { return this.memberWrapper.isBannedPlayer(uuid); }
    /**
     * The stored owner is only the fallback of getOwnerUUID while someone holds LEADER.
     */
    public void setOwnerUUID(UUID uuid) { this.memberWrapper.setOwnerUUID(uuid); this.changed(); }
    /**
     * Asks the member wrapper, not the LEADER role lookup that getOwnerUUID uses, so the two can
     * disagree once the leader changes.
     */
    public boolean isOwner(UUID uuid) { return this.memberWrapper.isOwner(uuid); }
    public Set<UUID> getInvitedUUIDs() { return this.memberWrapper.getInvitedUUIDs(); }
    public void addInvitedUUID(UUID uuid) { this.memberWrapper.addInvitedUUID(uuid); this.changed(); }
    public boolean isInvited(UUID uuid) { return this.memberWrapper.isInvited(uuid); }
    public void removeInvitedUUID(UUID uuid) { this.memberWrapper.removeInvitedUUID(uuid); this.changed(); }
    public Set<UUID> getInvitedAlts() { return this.memberWrapper.getInvitedAlts(); }
    public void addInvitedAlts(UUID uuid) { this.memberWrapper.addInvitedAlts(uuid); this.changed(); }
    public boolean isInvitedAlt(UUID uuid) { return this.memberWrapper.isInvitedAlt(uuid); }
    public void removeInvitedAlts(UUID uuid) { this.memberWrapper.removeInvitedAlts(uuid); this.changed(); }

    // -------------------------------------------- //
    // REGION
    // -------------------------------------------- //
    public int getMinProtectedX() { return this.regionWrapper.getMinProtectedX(); }
    /**
     * Only the minimums of the protected area have setters here; the maximum getters read values
     * the region wrapper derives or keeps itself.
     */
    public void setMinProtectedX(int minProtectedX) { this.regionWrapper.setMinProtectedX(minProtectedX); this.changed(); }
    public int getMaxProtectedX() { return this.regionWrapper.getMaxProtectedX(); }
    public int getMinProtectedZ() { return this.regionWrapper.getMinProtectedZ(); }
    public void setMinProtectedZ(int minProtectedZ) { this.regionWrapper.setMinProtectedZ(minProtectedZ); this.changed(); }
    public int getMaxProtectedZ() { return this.regionWrapper.getMaxProtectedZ(); }
    public int getMinX() { return this.regionWrapper.getMinX(); }
    public void setMinX(int minX) { this.regionWrapper.setMinX(minX); this.changed(); }
    public int getMinZ() { return this.regionWrapper.getMinZ(); }
    public void setMinZ(int minZ) { this.regionWrapper.setMinZ(minZ); this.changed(); }
    public int getProtectionRange() { return this.regionWrapper.getProtectionRange(); }
    public void setProtectionRange(int protectionRange) { this.regionWrapper.setProtectionRange(protectionRange); this.changed(); }
    public int getIslandDistance() { return this.regionWrapper.getIslandDistance(); }
    public void setIslandDistance(int islandDistance) { this.regionWrapper.setIslandDistance(islandDistance); this.changed(); }
    /**
     * The centre comes back as a Location, while setCenterLoc takes a PS, the form
     * loadDefaultIsland stores.
     */
    public Location getCenter() { return this.regionWrapper.getCenter(); }
    public void setCenterLoc(PS ps) { this.regionWrapper.setCenterLoc(ps); this.changed(); }

    // -------------------------------------------- //
    // SETTINGS
    // -------------------------------------------- //
    public boolean isLocked() { return this.settingsWrapper.isLocked(); }
    /**
     * Every settings setter saves the island; the getters that receive this island let the wrapper
     * consult the island's own state.
     */
    public void setLocked(boolean locked) { this.settingsWrapper.setLocked(locked); this.changed(); }
    public boolean isAltsOpen() { return this.settingsWrapper.isAltsOpen(); }
    public void setAltsOpen(boolean altsOpen) { this.settingsWrapper.setAltsOpen(altsOpen); this.changed(); }
    public Biome getBiome() { return this.settingsWrapper.getBiome(); }
    public void setBiome(Biome biome) { this.settingsWrapper.setBiome(biome); this.changed(); }
    public Map<String, PS> getIslandWarps() { return this.settingsWrapper.getIslandWarps(); }
    public void setWarp(String warpName, PS warpLocation) { this.settingsWrapper.setWarp(warpName, warpLocation); this.changed(); }
    public void removeWarp(String warpName) { this.settingsWrapper.removeWarp(warpName); this.changed(); }
    public boolean isWarp(String warpName) { return this.settingsWrapper.isWarp(warpName); }
    public Location getIslandHome() { return this.settingsWrapper.getIslandHome(); }
    public void setIslandHome(PS home) { this.settingsWrapper.setIslandHome(home); this.changed(); }
    public Map<SettingsOption, Boolean> getIslandSettings() { return this.settingsWrapper.getIslandSettings(); }
    /**
     * Passes this island to the wrapper along with the option.
     */
    public boolean getSettingOption(SettingsOption settingsOption) { return this.settingsWrapper.getSettingOption(this, settingsOption); }
    public void setSettingsOption(SettingsOption settingsOption, boolean option) { this.settingsWrapper.setSettingsOption(settingsOption, option); this.changed(); }
    public Map<IslandPerm, Rel> getIslandPerms() { return this.settingsWrapper.getIslandPerms(); }
    /**
     * Like hasPerm, this passes the island so the wrapper can resolve the relation it needs.
     */
    public boolean getPermOption(IslandPerm islandPerm, Rel rel) { return this.settingsWrapper.getPermOption(this, islandPerm, rel); }
    public Rel getRequiredRel(IslandPerm islandPerm) { return this.settingsWrapper.getRequiredRel(islandPerm); }
    public boolean hasPerm(APlayer aPlayer, IslandPerm islandPerm) { return this.settingsWrapper.hasPerm(this, aPlayer, islandPerm); }
    /**
     * Same check as the two-argument form, with the verbose flag passed through to the wrapper.
     */
    public boolean hasPerm(APlayer aPlayer, IslandPerm islandPerm, boolean verbose) { return this.settingsWrapper.hasPerm(this, aPlayer, islandPerm, verbose); }
    public void setPermOption(IslandPerm islandPerm, Rel rel) { this.settingsWrapper.setPermOption(islandPerm, rel); this.changed(); }

    // -------------------------------------------- //
    // STRIKE
    // -------------------------------------------- //
    public List<StrikeWrapper> getIslandStrikes() { return this.strikeWrapper.getIslandStrikes(); }
    /**
     * The strike object is stored as passed, and the island is then marked changed.
     */
    public void addIslandStrike(StrikeWrapper strikeWrapper) { this.strikeWrapper.addIslandStrike(strikeWrapper); this.changed(); }

    // -------------------------------------------- //
    // VALUE
    // -------------------------------------------- //
    public long getPoints() { return this.valueWrapper.getPoints(); }
    public long getTotalPoints() { return this.valueWrapper.getTotalPoints(); }
    public boolean hasPoints(long cost) { return this.valueWrapper.hasPoints(cost); }
    /**
     * addPoints and setTotalPoints hand this island to the value wrapper, while takePoints and
     * setPoints do not.
     */
    public void addPoints(long points) { this.valueWrapper.addPoints(points, this); this.changed(); }
    public void takePoints(long points) { this.valueWrapper.takePoints(points); this.changed(); }
    public void setPoints(long points) { this.valueWrapper.setPoints(points); this.changed(); }
    public void setTotalPoints(long points) { this.valueWrapper.setTotalPoints(points, this); this.changed(); }
    public boolean isFocusedEntity(EntityType entityType) { return this.valueWrapper.isFocusedEntity(entityType); }
    public void resetFocusedEntities() { this.valueWrapper.resetFocusedEntities(); this.changed(); }
    public boolean isFocusedMaterial(Material material) { return this.valueWrapper.isFocusedMaterial(material); }
    public void resetFocusedMaterials() { this.valueWrapper.resetFocusedMaterials(); this.changed(); }
    public long getBlockValue() { return this.valueWrapper.getBlockValue(); }
    public void setBlockValue(long blockValue) { this.valueWrapper.setBlockValue(blockValue); this.changed(); }
    public long getSpawnerValue() { return this.valueWrapper.getSpawnerValue(); }
    public void setSpawnerValue(long spawnerValue) { this.valueWrapper.setSpawnerValue(spawnerValue); this.changed(); }
    public long getExtraValue() { return this.valueWrapper.getExtraValue(); }
    public void setExtraValue(long extraValue) { this.valueWrapper.setExtraValue(extraValue); this.changed(); }
    public void addExtraValue(long extraValue) { this.valueWrapper.addExtraValue(extraValue); this.changed(); }
    /**
     * Boxed Long, so it may be null when no value has been stored; getIslandValueLevels returns a
     * primitive long instead.
     */
    public Long getIslandValue() { return this.valueWrapper.getIslandValue(); }
    public long getIslandValueLevels() { return this.valueWrapper.getIslandValueLevels(); }
    public void setIslandValue(Long value) { this.valueWrapper.setIslandValue(value); this.changed(); }
    /**
     * Boxed Integer, so it may be null when the island holds no top position.
     */
    public Integer getIslandTopPosition() { return this.valueWrapper.getIslandTopPosition(); }
    public void setIslandTopPosition(Integer position) { this.valueWrapper.setIslandTopPosition(position); this.changed(); }
    public Map<UpgradeType, Integer> getIslandUpgradeLevels() { return this.valueWrapper.getIslandUpgradeLevels(); }
    public void setIslandUpgradeLevels(Map<UpgradeType, Integer> islandUpgradeLevels) { this.valueWrapper.setIslandUpgradeLevels(islandUpgradeLevels); this.changed(); }
    public int getUpgradeLevel(UpgradeType upgrade) { return this.valueWrapper.getUpgradeLevel(upgrade); }
    public Number getUpgradeThreshold(UpgradeType upgradeType) { return this.valueWrapper.getUpgradeThreshold(upgradeType); }
    public int getCurrentTotalUpgrades() { return this.valueWrapper.getCurrentTotalUpgrades(); }
    public int getAllUpgradeAmount() { return this.valueWrapper.getAllUpgradeAmount(); }
    public void setUpgradeLevel(UpgradeType upgrade, int level) { this.valueWrapper.setUpgradeLevel(upgrade, level); this.changed(); }
    public Map<String, Long> getBankTokenValues() { return this.valueWrapper.getBankTokenValues(); }
    /**
     * Token balances are keyed by token id string; the add, remove and has methods below take the
     * same id.
     */
    public long getBankTokenValue(String tokenId) { return this.valueWrapper.getBankTokenValue(tokenId); }
    public void setBankTokenValues(Map<String, Long> islandBankTokenValues) { this.valueWrapper.setBankTokenValues(islandBankTokenValues); this.changed(); }
    public void addBankTokenValue(String token, long amount) { this.valueWrapper.addBankTokenValue(token, amount); this.changed(); }
    public void removeBankTokenValue(String token, long amount) { this.valueWrapper.removeBankTokenValue(token, amount); this.changed(); }
    public boolean hasTokenValue(String token, long amount) { return this.valueWrapper.hasTokenValue(token, amount); }
    public long getBankMoneyValue() { return this.valueWrapper.getBankMoneyValue(); }
    public void setBankMoneyValue(long islandBankMoneyValue) { this.valueWrapper.setBankMoneyValue(islandBankMoneyValue); this.changed(); }
    public void addBankMoneyValue(long amount) { this.valueWrapper.addBankMoneyValue(amount); this.changed(); }
    public void removeBankMoneyValue(long amount) { this.valueWrapper.removeBankMoneyValue(amount); this.changed(); }
    public boolean hasMoneyValue(long amount) { return this.valueWrapper.hasMoneyValue(amount); }
    public long getBankExpValue() { return this.valueWrapper.getBankExpValue(); }
    public void setBankExpValue(long islandBankExpValue) { this.valueWrapper.setBankExpValue(islandBankExpValue); this.changed(); }
    public void addBankExpValue(long amount) { this.valueWrapper.addBankExpValue(amount); this.changed(); }
    public void removeBankExpValue(long amount) { this.valueWrapper.removeBankExpValue(amount); this.changed(); }
    public boolean hasExpValue(long amount) { return this.valueWrapper.hasExpValue(amount); }
    public Map<EntityType, Integer> getLevelEntityProgression() { return this.valueWrapper.getLevelEntityProgression(); }
    public void setLevelEntityProgression(Map<EntityType, Integer> levelEntityProgression) { this.valueWrapper.setLevelEntityProgression(levelEntityProgression); this.changed(); }
    public void addLevelEntityProgression(EntityType entityType, int amount) { this.valueWrapper.addLevelEntityProgression(entityType, amount); this.changed(); }
    public Map<Material, Integer> getLevelMaterialProgression() { return this.valueWrapper.getLevelMaterialProgression(); }
    public void setLevelMaterialProgression(Map<Material, Integer> levelMaterialProgression) { this.valueWrapper.setLevelMaterialProgression(levelMaterialProgression); this.changed(); }
    public void addLevelMaterialProgression(Material material, int amount) { this.valueWrapper.addLevelMaterialProgression(material, amount); this.changed(); }
    /**
     * Checks the given requirement maps against the stored progress; recalculateLevel performs the
     * same check on the value wrapper directly.
     */
    public boolean isRequirementsMetToLevel(Map<EntityType, Integer> entityMap, Map<Material, Integer> materialMap) { return this.valueWrapper.isRequirementsMetToLevel(entityMap, materialMap); }
}
