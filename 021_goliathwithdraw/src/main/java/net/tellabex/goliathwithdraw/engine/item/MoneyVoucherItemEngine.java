/*
 * Builds and recognises money vouchers in the same way as the bottle engine. The displayed amount
 * comes from Conf's template, while the amount that counts is stored as a long under its own NBT
 * key. isMoneyVoucher tests for that key, and getMoneyVoucherAmount reads it for RedeemEngine.
 */
package net.tellabex.goliathwithdraw.engine.item;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathwithdraw.entity.Conf;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MoneyVoucherItemEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final MoneyVoucherItemEngine instance = new MoneyVoucherItemEngine();
	public static MoneyVoucherItemEngine get() { return instance; }

	/**
	 * Kept separate from the bottle key, so a voucher is never redeemed as experience.
	 */
	private static final String AMOUNT_PATH = "MoneyVoucherContents";

	// -------------------------------------------- //
	// GET VOUCHER
	// -------------------------------------------- //

	public ItemStack getMoneyVoucher(Player from, long amount)
	{
		// The lore's {amount} is only for display. Editing the visible text does not change what
		// is paid, which comes from the tag.
		ItemStack item = Conf.get().moneyVoucherItem.toItemStack("{amount}", NumberUtil.format(amount), "{from}", from == null ? "Console" : from.getName());
		// The long overload stores the amount, and getKeyLongValue reads it back.
		item = NbtUtil.setKey(item, AMOUNT_PATH, amount);

		return item;
	}

	// -------------------------------------------- //
	// READ VOUCHER
	// -------------------------------------------- //

	public boolean isMoneyVoucher(ItemStack item)
	{
		return NbtUtil.hasKey(item, AMOUNT_PATH);
	}

	public long getMoneyVoucherAmount(ItemStack item)
	{
		// Returns the long that RedeemEngine passes to Money.spawn.
		return NbtUtil.getKeyLongValue(item, AMOUNT_PATH);
	}
}
