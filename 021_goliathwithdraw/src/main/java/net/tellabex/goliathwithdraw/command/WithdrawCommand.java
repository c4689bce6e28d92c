/*
 * Converts a player's money into a voucher item. It reads one text argument and resolves it to a
 * whole amount. It checks that amount against the player's balance, removes it through
 * Money.despawn, and gives a voucher from MoneyVoucherItemEngine. RedeemEngine later pays that
 * voucher back out.
 */
package net.tellabex.goliathwithdraw.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeLong;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathwithdraw.engine.item.MoneyVoucherItemEngine;
import net.tellabex.goliathwithdraw.entity.Conf;

import org.bukkit.entity.Player;

public class WithdrawCommand extends MassiveCommand
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final WithdrawCommand instance = new WithdrawCommand();
	public static WithdrawCommand get() { return instance; }
	private WithdrawCommand()
	{
		this.setDesc("Transfer your money into a voucher");

		this.addParameter(TypeString.get(), "amount/all");

		this.addRequirements(RequirementIsPlayer.get());
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public void perform() throws MassiveException
	{
		Player player = this.me;
		// The cast drops any fraction. For example, a balance of 99.75 becomes 99, so "all"
		// withdraws 99 and the 0.75 stays in the account.
		long money = (long) Money.get(player);

		String argAmount = this.readArg();
		long amount;
		if (argAmount.equalsIgnoreCase("all")) {
			amount = money;
		} else {
			// An unparsable or out-of-range number is reported to the sender by isValid, and the
			// command stops.
			if (!TypeLong.get().isValid(argAmount, this.sender)) return;
			amount = Long.parseLong(argAmount);
		}

		// Zero and negative amounts are refused here, as is anything above the truncated balance.
		if (amount <= 0 || amount > money) {
			this.msg(Conf.get().msgCannotAfford);
			return;
		}

		// The money is removed before the voucher is made and handed over.
		Money.despawn(player, null, amount);
		this.msg(Conf.get().msgVoucherCreated, NumberUtil.format(amount));
		InventoryUtil.giveItemStack(player, MoneyVoucherItemEngine.get().getMoneyVoucher(player, amount));
	}

	@Override
	public List<String> getAliases()
	{
		// Aliases are read from Conf, like the bottle command's.
		return Conf.get().withdrawAliases;
	}
}
