/*
 * Holds island permission configuration as a MassiveCore entity reached through a static instance:
 * which permissions count as world interactions and which as commands, each permission's
 * description, default minimum role and optional display material, and text templates for
 * permission menu items. The getters all read the islandPermSettings map, so a permission with no
 * entry there has no description or default role. set must be called before get, since the
 * instance stays null until then.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.wrapper.IslandPermWrapper;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Material;

public class IslandPermConf extends Entity<IslandPermConf> {

	/**
	 * Shared instance; get returns null until set has stored one, and a later set replaces it for
	 * every caller.
	 */
	private static IslandPermConf instance;
	public static IslandPermConf get() {
		return instance;
	}
	public static void set(IslandPermConf islandPermConf) {
		instance = islandPermConf;
	}

	/**
	 * Permissions about acting on blocks, entities and items on an island; every entry here has a
	 * map entry that also carries a display material.
	 */
	public List<IslandPerm> islandInteractPerms = MUtil.list(
		IslandPerm.PLACE,
		IslandPerm.BREAK,
		IslandPerm.CONTAINER,
		IslandPerm.ARMORSTAND,
		IslandPerm.DOOR,
		IslandPerm.LEVER,
		IslandPerm.GATE,
		IslandPerm.BUTTON,
		IslandPerm.PRESSURE_PLATE,
		IslandPerm.ITEM_DROP,
		IslandPerm.ITEM_PICKUP,
		IslandPerm.HURT_ANIMALS,
		IslandPerm.HURT_MOBS,
		IslandPerm.SPAWN_EGGS,
		IslandPerm.BREED,
		IslandPerm.ENDER_PEARL,
		IslandPerm.MUSIC,
		IslandPerm.ANIMALS
	);

	/**
	 * Permissions for island commands; SET_HOME, DISBAND and SET_DISCORD have map entries but are
	 * not listed here or in islandInteractPerms.
	 */
	public List<IslandPerm> commandPerms = MUtil.list(
		IslandPerm.NAME,
		IslandPerm.DESC,
		IslandPerm.HOME,
		IslandPerm.VIEW_PERMS,
		IslandPerm.SET_PERMS,
		IslandPerm.VIEW_SETTINGS,
		IslandPerm.SET_SETTINGS,
		IslandPerm.INVITE,
		IslandPerm.KICK,
		IslandPerm.DEPOSIT,
		IslandPerm.WITHDRAW,
		IslandPerm.FLY,
		IslandPerm.WARP,
		IslandPerm.MANAGE_WARPS,
		IslandPerm.VIEW_LOGS,
		IslandPerm.VIEW_CHEST,
		IslandPerm.MANAGE_CHEST,
		IslandPerm.RECALC,
		IslandPerm.VIEW_UPGRADES,
		IslandPerm.SET_UPGRADES,
		IslandPerm.PROMOTE,
		IslandPerm.DEMOTE,
		IslandPerm.BAN,
		IslandPerm.LOCK,
		IslandPerm.MANAGE_ALTS
	);

	/**
	 * Keyed by permission, each value gives a description, the lowest default role and, for the
	 * interaction permissions only, a display material; command entries use the two-argument
	 * constructor and give none.
	 */
	protected Map<IslandPerm, IslandPermWrapper> islandPermSettings = MUtil.map(IslandPerm.PLACE, new IslandPermWrapper("Place Blocks", Rel.MEMBER, Material.STONE), IslandPerm.BREAK, new IslandPermWrapper("Break Blocks", Rel.MEMBER, Material.STONE_PICKAXE), IslandPerm.CONTAINER, new IslandPermWrapper("Use Containers", Rel.MEMBER, Material.CHEST), IslandPerm.ARMORSTAND, new IslandPermWrapper("Armor Stand Interaction", Rel.MEMBER, Material.ARMOR_STAND), IslandPerm.DOOR, new IslandPermWrapper("Use Doors", Rel.MEMBER, Material.WOOD_DOOR), IslandPerm.LEVER, new IslandPermWrapper("Use Levers", Rel.MEMBER, Material.LEVER), IslandPerm.GATE, new IslandPermWrapper("Use Gates", Rel.MEMBER, Material.FENCE_GATE), IslandPerm.BUTTON, new IslandPermWrapper("Use Buttons", Rel.MEMBER, Material.STONE_BUTTON), IslandPerm.PRESSURE_PLATE, new IslandPermWrapper("Use Pressure Plates", Rel.MEMBER, Material.WOOD_PLATE), IslandPerm.ITEM_DROP, new IslandPermWrapper("Drop Items", Rel.MEMBER, Material.BOWL), IslandPerm.ITEM_PICKUP, new IslandPermWrapper("Pickup Items", Rel.MEMBER, Material.MUSHROOM_SOUP), IslandPerm.HURT_ANIMALS, new IslandPermWrapper("Hurt Animals", Rel.MEMBER, Material.PORK), IslandPerm.HURT_MOBS, new IslandPermWrapper("Hurt Mobs", Rel.MEMBER, Material.ROTTEN_FLESH), IslandPerm.SPAWN_EGGS, new IslandPermWrapper("Use Spawn Eggs", Rel.OFFICER, Material.MONSTER_EGG), IslandPerm.BREED, new IslandPermWrapper("Breed Animals", Rel.MEMBER, Material.WHEAT), IslandPerm.ENDER_PEARL, new IslandPermWrapper("Use Ender Pearls", Rel.MEMBER, Material.ENDER_PEARL), IslandPerm.MUSIC, new IslandPermWrapper("Interact with Music Blocks", Rel.MEMBER, Material.NOTE_BLOCK), IslandPerm.ANIMALS, new IslandPermWrapper("Interact with Animals", Rel.MEMBER, Material.SADDLE), IslandPerm.NAME, new IslandPermWrapper("Set Island Name", Rel.COLEADER), IslandPerm.DESC, new IslandPermWrapper("Set Island Description", Rel.OFFICER), IslandPerm.HOME, new IslandPermWrapper("Teleport to Island Home", Rel.MEMBER), IslandPerm.VIEW_PERMS, new IslandPermWrapper("View Island Perms", Rel.MEMBER), IslandPerm.SET_PERMS, new IslandPermWrapper("Set Island Perms", Rel.LEADER), IslandPerm.VIEW_SETTINGS, new IslandPermWrapper("View Island Settings", Rel.MEMBER), IslandPerm.SET_SETTINGS, new IslandPermWrapper("Set Island Settings", Rel.LEADER), IslandPerm.INVITE, new IslandPermWrapper("Invite Players", Rel.OFFICER), IslandPerm.KICK, new IslandPermWrapper("Kick Players", Rel.COLEADER), IslandPerm.SET_HOME, new IslandPermWrapper("Set your Island Home", Rel.OFFICER), IslandPerm.DEPOSIT, new IslandPermWrapper("Deposit to the Island Bank", Rel.MEMBER), IslandPerm.WITHDRAW, new IslandPermWrapper("Withdraw from the Island Bank", Rel.COLEADER), IslandPerm.FLY, new IslandPermWrapper("Toggle Island Fly", Rel.MEMBER), IslandPerm.WARP, new IslandPermWrapper("Use Island Warps", Rel.MEMBER), IslandPerm.MANAGE_WARPS, new IslandPermWrapper("Manage Island Warps", Rel.OFFICER), IslandPerm.VIEW_LOGS, new IslandPermWrapper("View Logs", Rel.COLEADER), IslandPerm.VIEW_CHEST, new IslandPermWrapper("View Island Chest", Rel.MEMBER), IslandPerm.MANAGE_CHEST, new IslandPermWrapper("Use Island Chest", Rel.MEMBER), IslandPerm.DISBAND, new IslandPermWrapper("Disband Island", Rel.LEADER), IslandPerm.RECALC, new IslandPermWrapper("Recalculate Island Level", Rel.OFFICER), IslandPerm.VIEW_UPGRADES, new IslandPermWrapper("View Island Upgrades", Rel.MEMBER), IslandPerm.SET_UPGRADES, new IslandPermWrapper("Use Island Upgrades", Rel.OFFICER), IslandPerm.PROMOTE, new IslandPermWrapper("Promote Players", Rel.COLEADER), IslandPerm.DEMOTE, new IslandPermWrapper("Demote Players", Rel.COLEADER), IslandPerm.BAN, new IslandPermWrapper("Ban Players", Rel.COLEADER), IslandPerm.LOCK, new IslandPermWrapper("Lock your Island", Rel.OFFICER), IslandPerm.SET_DISCORD, new IslandPermWrapper("Set your Island Discord", Rel.LEADER), IslandPerm.MANAGE_ALTS, new IslandPermWrapper("Manage your Island Alts", Rel.OFFICER));

	/**
	 * Five interaction permissions mapped to true: DOOR, HURT_ANIMALS, HURT_MOBS, ITEM_PICKUP and
	 * ITEM_DROP.
	 */
	public Map<IslandPerm, Boolean> overridePermsForNoneIsland = MUtil.map(IslandPerm.DOOR, true, IslandPerm.HURT_ANIMALS, true, IslandPerm.HURT_MOBS, true, IslandPerm.ITEM_PICKUP, true, IslandPerm.ITEM_DROP, true);
	/**
	 * Name template for a permission's menu item; {desc} is a placeholder and the &-prefixed pairs
	 * are colour codes.
	 */
	public String permDisplayItemName = "&3&l{desc}";
	/**
	 * Lore lines for the same item, with {descLower} and {role} as placeholders.
	 */
	public List<String> permDisplayItemLore = MUtil.list("&7Access to {descLower}.", "&7Role: &f{role}");
	/**
	 * Extra lore lines, starting with a blank spacer line, for when the viewer may not edit the
	 * permission.
	 */
	public List<String> permNoAccess = MUtil.list(" ", "&cYou do not have permission", "&cto edit this.");

	/**
	 * Returns null, not an exception, for a permission absent from islandPermSettings, so callers
	 * must check the result.
	 */
	public IslandPermWrapper getIslandPermWrapper(IslandPerm islandPerm) {
		return islandPermSettings.getOrDefault(islandPerm, null);
	}

	/**
	 * Precondition: islandPerm must have an entry, since get returns null for a missing key and
	 * getStandardRel would then be called on null.
	 */
	public Rel getDefaultRel(IslandPerm islandPerm) {
		return islandPermSettings.get(islandPerm).getStandardRel();
	}
	/**
	 * Compares the given rel with the permission's default role through Rel.isAtLeast; for
	 * SPAWN_EGGS it compares against OFFICER, for BREAK against MEMBER. A permission with no entry
	 * is denied by default.
	 */
	public boolean getDefaultPerm(IslandPerm islandPerm, Rel rel) {
		IslandPermWrapper islandPermWrapper = islandPermSettings.get(islandPerm);
		if (islandPermWrapper == null) return false;
		return rel.isAtLeast(islandPermWrapper.getStandardRel());
	}

	/**
	 * Checks both players and islands for null first so a bad call fails with a named
	 * NullPointerException before any lookup. Only the description is used: the LangConf message
	 * is colourised and given the description as its argument, so islandPerm must have a map
	 * entry.
	 */
	public void sendDeniedMessage(IslandPerm islandPerm, APlayer aPlayer, Island island) {
		if (aPlayer == null) throw new NullPointerException("aPlayer");
		if (island == null) throw new NullPointerException("island");

		String desc = islandPermSettings.get(islandPerm).getDescription();
		aPlayer.msg(Txt.colorize(LangConf.get().msgNoPermissionTo), desc);
	}
}
