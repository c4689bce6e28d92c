/*
 * Holds the plugin's settings as one persisted entity: chat messages, the two item templates and
 * the command aliases. ConfColl loads it on activation and calls set. Every command and engine
 * reads it through get, which returns null before that happens.
 */
package net.tellabex.goliathwithdraw.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.bukkit.Material;

public class Conf extends Entity<Conf>
{
	// -------------------------------------------- //
	// INSTANCE AND CONSTRUCT
	// -------------------------------------------- //

	private static Conf i;
	public static Conf get() { return i; }
	public static void set(Conf i) { Conf.i = i; }

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	public String msgVoucherCreated = "&3&lACME CORE &8&l» &fYou have just put &a$%s&f into a money note.";
	public String msgBottleCreated = "&3&lACME CORE &8&l» &fYou have just put &b%s&f exp into an exp bottle.";
	/**
	 * Shared by both commands whenever the requested amount is zero, negative or above what the
	 * player holds.
	 */
	public String msgCannotAfford = "&3&lACME CORE &8&l» &cYou cannot afford to make that transaction.";

	public String msgMoneyRedeemed = "&3&lACME CORE &8&l» &a&l+ &a$&f%s";
	public String msgExpRedeemed = "&3&lACME CORE &8&l» &a&l+ &f%s EXP";

	/**
	 * Bottle template. Its {amount} and {from} placeholders are filled per bottle. Changing the
	 * material or text does not affect recognition, which relies on the NBT key.
	 */
	public ItemStackWrapper expBottleItem = new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short) 0, "&a&lExp Bottle &7(Right-Click)", MUtil.list("&7Right-click this exp bottle to","&7redeem it's contents.", " ", "&bAmount: &f{amount} EXP", "&bFrom: &f{from}"));
	/**
	 * Voucher template, filled the same way by MoneyVoucherItemEngine.
	 */
	public ItemStackWrapper moneyVoucherItem = new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&3&lMoney Voucher &7(Right-Click)", MUtil.list("&7Right-click this money voucher to","&7redeem it's contents.", " ", "&bAmount: &f{amount}", "&bFrom: &f{from}"));

	/**
	 * Returned from each command's getAliases, so they are read when the command is registered.
	 */
	public List<String> bottleExpAliases = MUtil.list("bottlexp", "bottleexp", "expbottle", "xpbottle", "xpb");
	public List<String> withdrawAliases = MUtil.list("withdraw", "withdrawmoney", "moneywithdraw");
}
