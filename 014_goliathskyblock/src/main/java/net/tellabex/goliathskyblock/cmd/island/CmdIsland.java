/*
 * Root island command, answering to "island" and "is". One instance is built when the class loads,
 * and building it constructs every subcommand held in its fields, so each subcommand's constructor
 * runs once at that moment. It keeps the description and permission setup inherited from
 * IslandCommand, because it never calls removeSpasticPerms.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathskyblock.cmd.IslandCommand;

public class CmdIsland extends IslandCommand {
	
	/**
	 * Created eagerly during class initialisation, together with all of its subcommand fields.
	 */
	private static final CmdIsland instance = new CmdIsland();
	
	/**
	 * Always returns the same instance. Code that changes a subcommand through these public fields
	 * affects every user of the command tree.
	 */
	public static CmdIsland get() {
		return instance;
	}
	
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //
	
	public CmdIslandAddVote cmdIslandAddVote = new CmdIslandAddVote();
	/**
	 * This class never calls addChild. The subcommands are tied to this command only through these
	 * public fields and whatever MassiveCore setup does with them. Adding a subcommand here means
	 * adding a field of this form.
	 */
	public CmdIslandAlts cmdIslandAlts = new CmdIslandAlts();
	public CmdIslandBan cmdIslandBan = new CmdIslandBan();
	public CmdIslandBank cmdIslandBank = new CmdIslandBank();
	public CmdIslandBanList cmdIslandBanList = new CmdIslandBanList();
	public CmdIslandChat cmdIslandChat = new CmdIslandChat();
	public CmdIslandCheckPaypal cmdIslandCheckPaypal = new CmdIslandCheckPaypal();
	public CmdIslandChest cmdIslandChest = new CmdIslandChest();
	public CmdIslandCreate cmdIslandCreate = new CmdIslandCreate();
	public CmdIslandDeinvite cmdIslandDeinvite = new CmdIslandDeinvite();
	public CmdIslandDescription cmdIslandDescription = new CmdIslandDescription();
	public CmdIslandDisband cmdIslandDisband = new CmdIslandDisband();
	public CmdIslandExtraValue cmdIslandExtraValue = new CmdIslandExtraValue();
	public CmdIslandFly cmdIslandFly = new CmdIslandFly();
	public CmdIslandGo cmdIslandGo = new CmdIslandGo();
	public CmdIslandInvite cmdIslandInvite = new CmdIslandInvite();
	public CmdIslandInviteList cmdIslandInviteList = new CmdIslandInviteList();
	public CmdIslandJoin cmdIslandJoin = new CmdIslandJoin();
	public CmdIslandKick cmdIslandKick = new CmdIslandKick();
	public CmdIslandLeader cmdIslandLeader = new CmdIslandLeader();
	public CmdIslandLeave cmdIslandLeave = new CmdIslandLeave();
	public CmdIslandLevel cmdIslandLevel = new CmdIslandLevel();
	public CmdIslandLock cmdIslandLock = new CmdIslandLock();
	public CmdIslandMenu cmdIslandMenu = new CmdIslandMenu();
	public CmdIslandName cmdIslandName = new CmdIslandName();
	public CmdIslandOverride cmdIslandOverride = new CmdIslandOverride();
	public CmdIslandPerms cmdIslandPerms = new CmdIslandPerms();
	public CmdIslandPoints cmdIslandPoints = new CmdIslandPoints();
	public CmdIslandRecalc cmdIslandRecalc = new CmdIslandRecalc();
	public CmdIslandSetDiscord cmdIslandSetDiscord = new CmdIslandSetDiscord();
	public CmdIslandSetHome cmdIslandSetHome = new CmdIslandSetHome();
	public CmdIslandSetPaypal cmdIslandSetPaypal = new CmdIslandSetPaypal();
	public CmdIslandSettings cmdIslandSettings = new CmdIslandSettings();
	public CmdIslandSetWarp cmdIslandSetWarp = new CmdIslandSetWarp();
	public CmdIslandShow cmdIslandShow = new CmdIslandShow();
	public CmdIslandSpy cmdIslandSpy = new CmdIslandSpy();
	public CmdIslandStrike cmdIslandStrike = new CmdIslandStrike();
	public CmdIslandTeam cmdIslandTeam = new CmdIslandTeam();
	public CmdIslandTop cmdIslandTop = new CmdIslandTop();
	public CmdIslandUnban cmdIslandUnban = new CmdIslandUnban();
	public CmdIslandUpgrade cmdIslandUpgrade = new CmdIslandUpgrade();
	public CmdIslandValue cmdIslandValue = new CmdIslandValue();
	
	// -------------------------------------------- //
	// META
	// -------------------------------------------- //
	
	@Override
	public List<String> getAliases() {
		// Replaces the alias lookup with a fixed pair. Any aliases set through setAliases on this
		// command are not what this method reports.
		return MUtil.list("island", "is");
	}

}
