/*
 * Handles right-clicks with a bottle or voucher from the item engines. When the held item carries
 * the matching tag, the handler cancels the click, removes one item from the hand, and credits the
 * stored experience or money. Both handlers receive every interact event, and each filters to its
 * own tag, so an item carrying neither is left untouched.
 */
package net.tellabex.goliathwithdraw.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.XpUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathwithdraw.engine.item.ExpBottleItemEngine;
import net.tellabex.goliathwithdraw.engine.item.MoneyVoucherItemEngine;
import net.tellabex.goliathwithdraw.entity.Conf;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class RedeemEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final RedeemEngine instance = new RedeemEngine();
	public static RedeemEngine get() { return instance; }

	// -------------------------------------------- //
	// LISTENERS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW)
	public void onClickExpBottle(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		// The held item is fetched first but only used after the action check.
		ItemStack item = player.getItemInHand();

		// Only right-clicks, in the air or on a block, proceed; left-clicks and physical actions
		// pass through.
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if (!ExpBottleItemEngine.get().isExpBottle(item)) return;

		// The amount is read from the tag while the item is still in the hand.
		int amount = ExpBottleItemEngine.get().getExpBottleAmount(item);
		// Cancelling stops the normal use of the held item, such as throwing a bottle, so it is
		// consumed only here.
		event.setCancelled(true);

		InventoryUtil.removeSingleItemInHand(player, item);
		// Adds to the current total. For example, 50 xp plus a 120 bottle gives 170.
		XpUtil.setTotalExperience(player, XpUtil.getTotalExperience(player) + amount);
		// The formatted amount fills the message's %s, and the message goes only to this player.
		MixinMessage.get().msgOne(player, Conf.get().msgExpRedeemed, NumberUtil.format(amount));
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onClickMoneyVoucher(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();

		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if (!MoneyVoucherItemEngine.get().isMoneyVoucher(item)) return;

		// The amount is read as a long to match how the voucher engine stores it.
		long amount = MoneyVoucherItemEngine.get().getMoneyVoucherAmount(item);
		event.setCancelled(true);

		InventoryUtil.removeSingleItemInHand(player, item);
		// Money.spawn credits the amount after one voucher has been removed from the hand.
		Money.spawn(player, null, amount);
		MixinMessage.get().msgOne(player, Conf.get().msgMoneyRedeemed, NumberUtil.format(amount));
	}
}
