/*
 * Holds the player-facing message texts for island features as public, mutable fields of one
 * MassiveCore store entity, so the wording lives in data rather than in logic. A single shared
 * instance is installed with set and read back with get, and its fields are read directly since
 * there are no accessors. Most values are single strings with positional %s placeholders and
 * &-prefixed chat formatting codes, so the order of arguments a caller passes must match the order
 * of the placeholders. The two List fields hold multi-line blocks, and msgShow uses named {token}
 * placeholders instead of %s.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

/**
 * Extending Entity<LangConf> ties this class to MassiveCore's entity storage; the field
 * initializers below are the defaults a fresh entity starts with, and stored values, when loaded,
 * take their place.
 */
public class LangConf extends Entity<LangConf>
{
    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static LangConf instance;
    /**
     * Returns whatever set last stored; before any set call this is null, so reading a message
     * field through it at that point throws a NullPointerException.
     */
    public static LangConf get() { return instance; }
    /**
     * Replaces the shared reference with no null check or guard, so the most recent call wins and
     * passing null makes later get calls return null.
     */
    public static void set(LangConf langConf) { instance = langConf; }

    // -------------------------------------------- //
    // FIELDS: RAW
    // -------------------------------------------- //

    // Core

    public String defaultTeleportingMessage = "&e&lISLAND CORE &8» &fTeleporting...";
    /**
     * One placeholder, the destination; for example "spawn" yields "Teleporting you to spawn."
     * with the name shown in yellow (&e) and the period in white (&f).
     */
    public String teleportingMessageWithReason = "&e&lISLAND CORE &8» &fTeleporting you to &e%s&f.";
    /**
     * Two placeholders in order: sender name, then message text; ("PlayerOne", "hi") renders as
     * "[TC] PlayerOne » hi" with the codes applied.
     */
    public String teamChatFormat = "&8&l[&2&lTC&8&l] &a%s &8» &f%s";
    /**
     * Same two-argument layout as teamChatFormat, so both can be formatted with identical
     * arguments.
     */
    public String teamChatSpyFormat = "&8&l[&2&lTC-Spy&8&l] &a%s &8» &f%s";
    /**
     * Carries no prefix or color codes, only a count; 42 gives "42 islands left to recalculate."
     */
    public String islandsLeftRecalcFormat = "%s islands left to recalculate.";

    // Messages

    public String msgMustGiveLeader = "&e&lISLAND CORE &8» &cYou must give the leader role to someone else first.";
    /**
     * Each element is its own line of text; none has a placeholder, so the commands shown are
     * fixed text and only the first line carries the prefix.
     */
    public List<String> msgPostIslandCreate = MUtil.list(
            "&e&lISLAND CORE &8» &fYou should now:",
            "&e/is setpaypal [paypal]",
            "&e/is setdiscord [Discord]");
    /**
     * The placeholder is the chat mode being switched back to.
     */
    public String msgNoLongerInTeamChat = "&e&lISLAND CORE &8» &cYou are no longer in an island, therefore your chat mode has been set back to &f%s&c.";
    public String msgIslandTopRecalcBegun = "&e&lISLAND CORE &8» &fAn Island Top value recalculation has started.";
    /**
     * First the number of islands that succeeded, then the number that failed; (120, 3) reads
     * "with 120 completed, and 3 failed."
     */
    public String msgIslandTopRecalcComplete = "&e&lISLAND CORE &8» &fIsland Top recalculation has been complete with &e%s&f completed, and &e%s&f failed.";
    public String msgBreedingLimitReached = "&e&lISLAND CORE &8» &cIsland animal breeding limit of &f%s&c reached.";
    /**
     * The limit comes first and the limited thing second, for example (5, "Cow") gives "Limit of 5
     * has been reached for Cow."
     */
    public String msgEntityLimitReached = "&e&lISLAND CORE &8» &cLimit of &f%s&c has been reached for &f%s&c.";
    /**
     * The placeholder completes the phrase "allow you to", so it should be a verb phrase.
     */
    public String msgNoPermissionTo = "&e&lISLAND CORE &8» &cThe island does not allow you to &f%s&c.";
    public String msgIslandIsLocked = "&e&lISLAND CORE &8» &cThat island is locked to outsiders.";
    public String msgNowEnteringIsland = "&e&lISLAND CORE &8» &fYou are now entering &e%s&f's Island.";
    public String msgNowExitingIsland = "&e&lISLAND CORE &8» &fYou are now exiting &e%s&f's Island.";
    public String msgPvPNotAllowed = "&e&lISLAND CORE &8» &cPvP is not allowed on this island.";
    public String msgNoPvPArea = "&e&lISLAND CORE &8» &cYou are not currently within a PvP area.";
    public String msgIslandProtected = "&e&lISLAND CORE &8» &cYou cannot do that on this island.";
    /**
     * The placeholder completes "to", so it takes a verb phrase just like msgNoPermissionTo.
     */
    public String msgMustBeInIsland = "&e&lISLAND CORE &8» &cYou must be in an island to %s.";
    public String msgIslandDisbanded = "&e&lISLAND CORE &8» &fThe island &e%s&f was disbanded.";
    public String msgIslandReset = "&e&lISLAND CORE &8» &fThe island &e%s&f has been reset, so everyone apart from the leader was removed.";
    /**
     * Old leader name first, then the promoted player.
     */
    public String msgIslandLeaderReplaced = "&e&lISLAND CORE &8» &fThe old island leader &e%s&f has been removed, and &e%s&f has been promoted to the new leader.";
    public String msgIslandNotFound = "&e&lISLAND CORE &8» &cThe island you specified could not be found.";
    public String msgMustLeaveIsland = "&e&lISLAND CORE &8» &cYou must leave your island first in order to do that.";
    /**
     * Required role first, then the action; ("Moderator", "kick") reads "You must be Moderator or
     * higher to kick."
     */
    public String msgMustHaveRole = "&e&lISLAND CORE &8» &cYou must be &f%s&c or higher to &f%s.";
    public String msgAltsCommandNotEnabled = "&e&lISLAND CORE &8» &cThe island alts command is not currently enabled.";
    public String msgAltsClosedChanged = "&e&lISLAND CORE &8» &e%s&f have marked your island alts as closed.";
    /**
     * Acting player first, then the player who was deinvited; msgAltsInvitedIsland below uses the
     * same order.
     */
    public String msgAltsDeinvited = "&e&lISLAND CORE &8» &e%s&f has just deinvited &e%s&f from your island as an alt.";
    public String msgAltsDeinvitedNot = "&e&lISLAND CORE &8» &cThis player is not currently invited to your island.";
    public String msgAltsInvitedAlready = "&e&lISLAND CORE &8» &cYou cannot invite this player to become an alt as they're already invited.";
    public String msgAltsInvitedIsland = "&e&lISLAND CORE &8» &e%s&f has just invited &e%s&f to your island as an alt.";
    public String msgAltsInvitedAlreadyGot = "&e&lISLAND CORE &8» &cYou cannot invite this player to become an alt as they're already in an island.";
    public String msgAltsJoinCannot = "&e&lISLAND CORE &8» &cYou cannot join that island as an alt as you haven't been invited.";
    public String msgAltsJoinFull = "&e&lISLAND CORE &8» &cYou cannot join that island as an alt as they have reached their capacity.";
    public String msgAltsJoinedIsland = "&e&lISLAND CORE &8» &e%s&f joined your island&f.";
    public String msgAltsJoinJoined = "&e&lISLAND CORE &8» &e%s&f successfully joined &e%s&f.";
    public String msgAltsOpenChanged = "&e&lISLAND CORE &8» &e%s&f has marked your island alts as opened.";
    public String msgBanSelf = "&e&lISLAND CORE &8» &cYou cannot ban yourself.";
    public String msgBanLeader = "&e&lISLAND CORE &8» &cYou cannot ban the leader of the island.";
    public String msgBanHigherRel = "&e&lISLAND CORE &8» &cYou cannot ban players that have a higher role than you.";
    public String msgBanSameRel = "&e&lISLAND CORE &8» &cYou cannot ban players with the same role as you.";
    public String msgBanAlready = "&e&lISLAND CORE &8» &cThat player is already banned from the island.";
    public String msgBanCannot = "&e&lISLAND CORE &8» &cYou cannot ban that player.";
    public String msgBanBanned = "&e&lISLAND CORE &8» &e%s&f banned &e%s&f from the island!";
    /**
     * The player who banned first, then the island name.
     */
    public String msgBanSame = "&e&lISLAND CORE &8» &e%s&f banned you from &e%s&f!";
    public String msgBankLogsMustSpecifyIsland = "&e&lISLAND CORE &8» &cYou must specify an island to view bank logs from console.";
    public String msgBankLogsFetching = "&e&lISLAND CORE &8» &fFetching Island Bank logs..";
    public String msgIslandChatToggled = "&e&lISLAND CORE &8» &fYou just toggled chat mode to &e%s&f.";
    /**
     * Island name first, then the email address.
     */
    public String msgIslandPaypal = "&e&lISLAND CORE &8» &fPayPal email for &e%s&f: &a%s&f.";
    /**
     * The placeholder sits right after "» " with no color code of its own, so the inserted text
     * takes the &8 color left active by the prefix.
     */
    public String msgIslandPaypalNotSet = "&e&lISLAND CORE &8» %s&c PayPal is not currently set.";
    public String msgIslandPaypalMustSpecifyIsland = "&e&lISLAND CORE &8» &cYou must specify an island to check its PayPal from console.";
    public String msgChestMustBeInIsland = "&e&lISLAND CORE &8» &cYou must be in an island in order to access the Island Chest.";
    public String msgChestNotUnlocked = "&e&lISLAND CORE &8» &cYou have not unlocked the Island Chest yet. You can do this by from the &f/is upgrade&c menu.";
    public String msgChestFailedToOpen = "&e&lISLAND CORE &8» &cSomething went wrong while opening the island chest.";
    public String msgChestAlreadyOpen = "&e&lISLAND CORE &8» &cYou already have an island chest open.";
    public String msgChestLogsMustSpecifyIsland = "&e&lISLAND CORE &8» &cYou must specify an island to view chest logs from console.";
    public String msgChestLogsFetching = "&e&lISLAND CORE &8» &fFetching Island Chest logs..";
    /**
     * The placeholder is the queue position, e.g. 3 gives "Your island is now 3 in the queue".
     */
    public String msgCreatingIsland = "&e&lISLAND CORE &8» &fYour island is now &e%s&f in the queue to be created...";
    /**
     * The value is written directly before "ms", so the caller passes a bare millisecond count;
     * 1500 renders as "1500ms".
     */
    public String msgCreatedIsland = "&e&lISLAND CORE &8» &fYour island has been created! Island took &e%sms&f to be created since you joined the queue.";
    public String msgCreatingNameTaken = "&e&lISLAND CORE &8» &cThat island name is taken.";
    /**
     * The purchase address is part of this default text, so changing where players are sent means
     * editing this string.
     */
    public String msgCreateNoPermission = "&e&lISLAND CORE &8» &cYou do not have permission to use this schematic. Please purchase a rank at &fhttps://store.example/";
    public String msgDeinviteNoneInvited = "&e&lISLAND CORE &8» &cNo one is currently invited to your island.";
    public String msgDeinviteAlreadyMember = "&e&lISLAND CORE &8» &f%s&c is already a member of your island.";
    /**
     * Actor first, then island; msgDeinviteRevokedIsland below appends "'s" after its second
     * placeholder, so it takes a plain player name.
     */
    public String msgDeinviteRevoked = "&e&lISLAND CORE &8» &f%s&c revoked your invitation to &f%s&c.";
    public String msgDeinviteRevokedIsland = "&e&lISLAND CORE &8» &e%s&f revoked &e%s's&f invitation.";
    /**
     * Actor first, then the number of pending invitations removed.
     */
    public String msgDeinviteRevokedAll = "&e&lISLAND CORE &8» &e%s&f revoked all &e%s&f pending invitations from your island.";
    /**
     * The embedded \n splits this into two lines, with the new description on the second line in
     * gray (&7).
     */
    public String msgDescChanged = "&e&lISLAND CORE &8» &e%s&f set your island description to:\n&7%s";
    public String msgMustRemovePlayers = "&e&lISLAND CORE &8» &cYou must first kick all members of the island in order to disband it.";
    /**
     * No placeholders; the alternative command is only named in the text.
     */
    public String msgDisbandConfirmation = "&e&lISLAND CORE &8» &fYou are about to completely disband and remove your island. This includes all blocks, balance, upgrades and other data. Type the command again to confirm, or if you would like to reset your island instead type &e/is reset&f.";

    /**
     * The order of the arguments differs across this group: given takes amount then island, set
     * takes island then value, and taken takes value then island.
     */
    public String msgExtraValueGiven = "&e&lISLAND CORE &8» &fYou have just given &e%s %s&f extra island value. Now recalculating their worth.";
    public String msgExtraValueSet = "&e&lISLAND CORE &8» &fYou have just set &e%s's&f extra island value to &e%s&f. Now recalculating their worth.";
    public String msgExtraValueTaken = "&e&lISLAND CORE &8» &fYou have just taken &e%s&f extra island value from &e%s&f. Now recalculating their worth.";
    public String msgExtraValueView = "&e&lISLAND CORE &8» &e%s&f's extra island value is &e%s&f.";

    public String msgFlyTimedOut = "&e&lISLAND CORE &8» &fYour island flight has ran out! Make sure to vote with &e/vote&f to receive more flight time.";
    public String msgFlyEnabled = "&e&lISLAND CORE &8» &fIsland Fly has just been &aenabled&f.";
    /**
     * The placeholder is the remaining fly duration, already formatted by the caller.
     */
    public String msgFlyEnabledExpires = "&e&lISLAND CORE &8» &fIsland Fly has just been &aenabled&f. Your fly will expire in &e%s&f.";
    public String msgFlyDisabled = "&e&lISLAND CORE &8» &fIsland Fly has just been &cdisabled&f.";
    public String msgFlyCannotFly = "&e&lISLAND CORE &8» &cYou can only enable fly at your own island.";

    public String islandGoNone = "&e&lISLAND CORE &8» &cYou must either specify an island or belong to an island yourself to go home.";
    public String msgInviteAlreadyMember = "&e&lISLAND CORE &8» &f%s&c is already a member of your island.";
    public String msgInviteBanned = "&e&lISLAND CORE &8» &f%s&c cannot be invited to your island, as they are currently banned.";
    public String msgInviteAlreadyInvited = "&e&lISLAND CORE &8» &f%s&c is already invited to your island.";
    /**
     * Inviting player first, then the island name; msgInvitedIsland takes inviter then invitee.
     */
    public String msgInvitedToIsland = "&e&lISLAND CORE &8» &e%s&f invited you to the island &e%s&f.";
    public String msgInvitedIsland = "&e&lISLAND CORE &8» &e%s&f invited &e%s&f to join your island.";
    public String msgInvitedClickHere = "&e&lISLAND CORE &8» &fClick here to join &e%s&f.";
    /**
     * Three placeholders: player, the word standing between the name and "already", then island
     * name; msgJoinBanned uses the same three-part pattern.
     */
    public String msgJoinAlreadyMember = "&e&lISLAND CORE &8» &e%s&f %s already a member of &e%s&f.";
    /**
     * Player name first, then the possessive word before "current island".
     */
    public String msgJoinAlreadyOnIsland = "&e&lISLAND CORE &8» &f%s&c must leave %s current island first.";
    /**
     * Island name, member limit, then player; ("Sky", 4, "PlayerOne") reads "The island Sky is at
     * the limit of 4 members, so PlayerOne cannot join."
     */
    public String msgJoinIslandFull = "&e&lISLAND CORE &8» &cThe island &f%s&c is at the limit of &f%s&c members, so &f%s&c cannot join.";
    public String msgJoinBanned = "&e&lISLAND CORE &8» &f%s&c %s banned from joining &f%s&c.";
    public String msgJoinRequiresInvite = "&e&lISLAND CORE &8» &cThis island requires invitation.";
    public String msgJoinTriedToJoin = "&e&lISLAND CORE &8» &f%s&c tried to join your island.";
    /**
     * Mover first, then the island joined.
     */
    public String msgJoinMoved = "&e&lISLAND CORE &8» &e%s&f moved you into the island &e%s&f.";
    public String msgJoinJoinedIsland = "&e&lISLAND CORE &8» &e%s&f joined your island&f.";
    public String msgJoinJoined = "&e&lISLAND CORE &8» &e%s&f successfully joined &e%s&f.";
    public String msgKickNotInIsland = "&e&lISLAND CORE &8» &cYou cannot kick that player as they do not belong to your island.";
    public String msgKickSelf = "&e&lISLAND CORE &8» &cYou cannot kick yourself.";
    public String msgKickLeader = "&e&lISLAND CORE &8» &cYou cannot kick the island leader.";
    public String msgKickHigherRank = "&e&lISLAND CORE &8» &cYou cannot kick someone with a higher rank than you.";
    public String msgKickRankEqual = "&e&lISLAND CORE &8» &cYou cannot kick someone with the same rank as you.";
    public String msgKickCannot = "&e&lISLAND CORE &8» &cYou cannot kick that player.";
    /**
     * Actor then target; msgKickKicked takes actor then island, and msgKickKickedOther takes
     * target then island.
     */
    public String msgKickKickedIsland = "&e&lISLAND CORE &8» &e%s&f kicked &e%s&f from the island.";
    public String msgKickKicked = "&e&lISLAND CORE &8» &e%s&f kicked you from &e%s&f!";
    public String msgKickKickedOther = "&e&lISLAND CORE &8» &fYou kicked &e%s&f from the island &e%s&f.";
    public String msgLeaderSelf = "&e&lISLAND CORE &8» &cYou are already the leader of the island.";
    public String msgLeaderNotInIsland = "&e&lISLAND CORE &8» &cThe target does not have an island.";
    public String msgLeaderNotSameIsland = "&e&lISLAND CORE &8» &cThe target is not on the same island as you.";
    public String msgLeaderNotCo = "&e&lISLAND CORE &8» &cThe target is not a co-leader of your island.";
    /**
     * The promoting player first, then the new leader.
     */
    public String msgLeaderPromoted = "&e&lISLAND CORE &8» &e%s&f has promoted &e%s&f to leader of your island.";
    public String msgLeaveLeader = "&e&lISLAND CORE &8» &cAs the island leader, you cannot leave. However you can &f/is reset&c or &f/is disband&c.";
    public String msgLeaveLeft = "&e&lISLAND CORE &8» &e%s&f has left your island.";

    /**
     * Starts with &6 instead of the &e most prefixes here use, so the prefix shows in a different
     * color.
     */
    public String msgLevelLeveledUp = "&6&lISLAND CORE &8» &eYour island just just leveled up to &6%s&e!";
    public String msgLevelNotInIsland = "&e&lISLAND CORE &8» &cYou must be in an island in order to pickup island value.";
    public String msgLevelCollected = "&e&lISLAND CORE &8» &fYou have collected &e%s&f island value.";
    /**
     * The first placeholder comes right before " island", so the caller supplies the owner
     * wording, for example "Your"; the level follows.
     */
    public String msgLevelView = "&e&lISLAND CORE &8» &f%s island is level &e%s&f.";
    public String msgLockLocked = "&e&lISLAND CORE &8» &e%s&f has just locked your island, removing access to anyone outside your island.";
    public String msgLockUnlocked = "&e&lISLAND CORE &8» &e%s&f has just unlocked your island, allowing anyone outside your island to access it again.";
    public String msgNameChanged = "&e&lISLAND CORE &8» &fThe island name has been changed to &e%s&f.";
    /**
     * The toggled state follows the colon with no code of its own, so it takes the &f set just
     * before.
     */
    public String msgOverrideToggled = "&e&lISLAND CORE &8» &fYou have just toggled override mode to: %s";
    public String msgPointsCommandNotEnabled = "&e&lISLAND CORE &8» &cThe island points command is not currently enabled.";
    public String msgPointsLeveledUp = "&e&lISLAND CORE &8» &eYour island has just leveled up to &6%s&e!";
    /**
     * Amount and target sit next to each other as "%s %s"; msgPointsSet takes name then value, and
     * msgPointsTaken takes amount first.
     */
    public String msgPointsGiven = "&e&lISLAND CORE &8» &fYou have just given &e%s %s&f island point(s).";
    public String msgPointsSet = "&e&lISLAND CORE &8» &fYou have just set &e%s's&f island points to &e%s&f.";
    public String msgPointsTaken = "&e&lISLAND CORE &8» &fYou have just taken &e%s&f island point(s) &e%s&f.";
    /**
     * The placeholder is the remaining cooldown, already formatted as text.
     */
    public String msgMustWaitToCalc = "&e&lISLAND CORE &8» &cYou must wait &f%s&c before you can calculate your island value again.";
    /**
     * Points first, then levels; msgRecalcFinished uses the same pair in the same order.
     */
    public String msgIslandLevel = "&e&lISLAND CORE &8» &fYour island value is &e%s points&f which equals &e%s levels&f.";

    public String msgGlobalRecalc = "&e&lISLAND CORE &8» &cThere is currently a global recalculation in progress.";
    public String msgRecalcBeginning = "&e&lISLAND CORE &8» &fYou have begun your island recalculation...";
    /**
     * No placeholder; it is a fixed failure notice.
     */
    public String msgRecalcIslandIssue ="&e&lISLAND CORE &8» &cYour island is detached and therefore your island recalculation failed.";
    public String msgRecalcFinished = "&e&lISLAND CORE &8» &fYour island recalculation has been complete, and you have &e%s points&f which equals &e%s levels&f.";

    public String msgSetDiscordRemoved = "&e&lISLAND CORE &8» &cYou have just removed the discord URL from your island.";
    /**
     * Minimum length first, then maximum; (5, 40) reads "between 5 and 40 characters long". The
     * PayPal and warp length messages follow the same order.
     */
    public String msgSetDiscordCharacterLimits = "&e&lISLAND CORE &8» &cYour discord link must be between &f%s&c and &f%s&c characters long.";
    public String msgSetDiscordInvalidLink = "&e&lISLAND CORE &8» &cThe link you have entered has some invalid characters in it.";
    public String msgSetDiscordUpdated = "&e&lISLAND CORE &8» &fYou have just set your discord link to &e%s&f.";
    public String msgSetHomeTerritory = "&e&lISLAND CORE &8» &cYou can only set the island home within your land.";
    public String msgSetHomeUpdated = "&e&lISLAND CORE &8» &fYou have updated the island home for &e%s&f.";
    public String msgSetPaypalCharacterLimits = "&e&lISLAND CORE &8» &cYour paypal link must be between &f%s&c and &f%s&c characters long.";
    public String msgSetPaypalUpdated = "&e&lISLAND CORE &8» &fYou have just set your paypal link to &e%s&f.";
    public String msgSettingsPvPEnabled = "&e&lISLAND CORE &8» &fPvP has just been &aenabled&f on this island, beware!";
    public String msgSettingsPvPDisabled = "&e&lISLAND CORE &8» &fPvP has just been &cdisabled&f on this island, you can now relax.";
    public String msgSetWarpAlready = "&e&lISLAND CORE &8» &cThe name you have specified is already taken as a warp name.";
    public String msgSetWarpLimit = "&e&lISLAND CORE &8» &cYou cannot set anymore warps on your island.";
    public String msgSetWarpNotOnIsland = "&e&lISLAND CORE &8» &cThe location for your island warp is not on your island.";
    public String msgSetWarpCreatedIsland = "&e&lISLAND CORE &8» &e%s&f has created a new island warp.";
    public String msgSetWarpCharacterLimits = "&e&lISLAND CORE &8» &cYour warp name must be between &f%s&c and &f%s&c characters long.";
    public String msgShowNoIsland = "&e&lISLAND CORE &8» &cYou are not in an island and did not specify an island to show information for.";
    /**
     * Unlike the %s fields, these lines use named {token} placeholders, so filling them does not
     * depend on argument order; the lone " " element gives a blank spacer line, and &m draws the
     * strikethrough rule in the header.
     */
    public List<String> msgShow = MUtil.list(
            "&8&m----------&6&l {name} &8(&f#{position}&8) &8&m----------",
            "&eID: &f{id}",
            "&eAge: &f{age}",
            "&eDescription: &f{description}",
            "&eUpgrades Unlocked: &f{upgrades}",
            "&eIsland Value: &f{islandValue}",
            "&eBank Values: &f{bankValues}",
            " ",
            "&eMembers Online ({onlineCount}): &f{onlineMembers}",
            "&eMembers Offline ({offlineCount}): &f{offlineMembers}");
    public String msgSpyNoPerms = "&e&lISLAND CORE &8» &cYou do not have access to toggle island spy!";
    public String msgSpyToggled = "&e&lISLAND CORE &8» &fYou have just toggled island chat spy.";
    /**
     * Island name first, then the reason for the strike.
     */
    public String msgIslandStrike = "&e&lISLAND CORE &8» &fYou have just striked &e%s&f for &e%s&f. It can be viewed from the &e/is top&f list.";
    public String msgTeamCannotDemoteLeader = "&e&lISLAND CORE &8» &cYou cannot demote the leader.";
    public String msgTeamCannotChangeAltRel = "&e&lISLAND CORE &8» &cYou cannot change an alt's role.";
    /**
     * Four placeholders: actor, the action word, the next word of the phrase, then the target
     * player.
     */
    public String msgTeamAction = "&e&lISLAND CORE &8» &e%s&f has just &e%s %s&f to &e%s&f.";
    public String msgTopUpdateNoPerm = "&e&lISLAND CORE &8» &cYou do not have permission to recalculate the island top.";
    public String msgTopUpdateInProgress = "&e&lISLAND CORE &8» &cThere is already a top recalculation in progress.";
    /**
     * The placeholder is the total number of islands queued for recalculation.
     */
    public String msgTopUpdateStarted = "&e&lISLAND CORE &8» &fYou have begun an island top recalculation for a total of &e%s&f islands.";
    public String msgUnbanNotBanned = "&e&lISLAND CORE &8» &cThat player is not banned from your island.";
    public String msgUnbanUnbanned = "&e&lISLAND CORE &8» &e%s&f unbanned &e%s&f from the island.";
    /**
     * The placeholder is the bank action verb that completes "afford to".
     */
    public String msgBankCannotAfford = "&e&lISLAND CORE &8» &cYou cannot afford to &f%s&c that amount.";
    /**
     * The \n puts the current balance on a second line; msgBankWithdraw below has the same layout.
     */
    public String msgBankDeposit = "&e&lISLAND CORE &8» &fPlease input in chat the amount you would like to deposit to your island, enter in &e0&f if you have changed your mind.\n&fYou currently have: &e%s.";
    public String msgBankWithdraw = "&e&lISLAND CORE &8» &fPlease input in chat the amount you would like to withdraw from your island, enter in &e0&f if you have changed your mind.\n&fYou currently have: &e%s.";
    public String msgBankInvalidNumber = "&e&lISLAND CORE &8» &cThe amount you have entered in is invalid.";
    public String msgBankCannotBeLessThanZero = "&e&lISLAND CORE &8» &cThe amount you have entered cannot be less than 0.";
    public String msgBankCannotAffordDeposit = "&e&lISLAND CORE &8» &cYou cannot afford to deposit that amount.";
    public String msgBankCannotAffordWithdraw = "&e&lISLAND CORE &8» &cYou cannot afford to withdraw that amount.";
    public String msgUpgradeMaxLevel = "&e&lISLAND CORE &8» &cThat upgrade cannot be upgraded anymore as it is already at max level.";
    /**
     * The placeholder is the missing amount, already formatted by the caller.
     */
    public String msgUpgradeCannotAfford = "&e&lISLAND CORE &8» &cYou cannot afford that upgrade, as you are missing &f%s&c.";
    /**
     * Actor, level number, then upgrade name; ("PlayerOne", 3, "Generator") reads "purchased Level
     * 3 Generator Upgrade!"
     */
    public String msgUpgradePurchased = "&e&lISLAND CORE &8» &e%s&f has just purchased &eLevel %s %s&f Upgrade!";
    public String msgValueCommandNotEnabled = "&e&lISLAND CORE &8» &cThe island value command is not currently enabled.";
    /**
     * No placeholder; the whole notice is fixed text.
     */
    public String msgMustWaitForCreation = "&e&lISLAND CORE &8» &cYou are currently in the queue to create an island, you must wait for that to be completed before you can interact with other islands.";
}
