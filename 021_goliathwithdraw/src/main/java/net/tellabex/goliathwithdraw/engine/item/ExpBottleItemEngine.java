/*
 * Builds and recognises experience bottles. The visible item comes from Conf's template with
 * placeholders filled. The real amount is stored under an NBT key, which isExpBottle and
 * getExpBottleAmount read back. Recognition depends only on that key, not on the material, name or
 * lore.
 */
package net.tellabex.goliathwithdraw.engine.item;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathwithdraw.entity.Conf;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ExpBottleItemEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final ExpBottleItemEngine instance = new ExpBottleItemEngine();
	public static ExpBottleItemEngine get() { return instance; }

	/**
	 * Differs from the voucher's key, so the two engines never claim the same item.
	 */
	private static final String AMOUNT_PATH = "ExpBottleContents";

	// -------------------------------------------- //
	// GET BOTTLE
	// -------------------------------------------- //

	public ItemStack getExpBottle(Player from, int amount)
	{
		// {amount} and {from} in the template are replaced; a null player is shown as "Console".
		ItemStack item = Conf.get().expBottleItem.toItemStack("{amount}", NumberUtil.format(amount), "{from}", from == null ? "Console" : from.getName());
		// setKey's result is reassigned, so the tagged stack is the one returned.
		item = NbtUtil.setKey(item, AMOUNT_PATH, amount);

		return item;
	}

	// -------------------------------------------- //
	// READ BOTTLE
	// -------------------------------------------- //

	public boolean isExpBottle(ItemStack item)
	{
		return NbtUtil.hasKey(item, AMOUNT_PATH);
	}

	/**
	 * Returns the stored int that RedeemEngine adds to the player's experience.
	 */
	public int getExpBottleAmount(ItemStack item)
	{
		return NbtUtil.getKeyIntValue(item, AMOUNT_PATH);
	}
}
