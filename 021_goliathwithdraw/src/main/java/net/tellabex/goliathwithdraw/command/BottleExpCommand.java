/*
 * Turns part or all of a player's total experience into a tagged bottle item. It reads one text
 * argument and resolves it to a count. It checks that count against the player's current total,
 * subtracts it, and gives a bottle from ExpBottleItemEngine. RedeemEngine later turns that bottle
 * back into experience.
 */
package net.tellabex.goliathwithdraw.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.util.XpUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathwithdraw.engine.item.ExpBottleItemEngine;
import net.tellabex.goliathwithdraw.entity.Conf;

import org.bukkit.entity.Player;

public class BottleExpCommand extends MassiveCommand
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final BottleExpCommand instance = new BottleExpCommand();
	public static BottleExpCommand get() { return instance; }
	private BottleExpCommand()
	{
		this.setDesc("Transfer your exp into a bottle");

		// The argument is read as text so the literal "all" is accepted alongside numbers.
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
		// The total is read once, and both "all" and the affordability check use this snapshot.
		int xp = XpUtil.getTotalExperience(player);

		String argAmount = this.readArg();
		int amount;
		if (argAmount.equalsIgnoreCase("all")) {
			amount = xp;
		} else {
			// isValid reports its own error to the sender, so the command only needs to stop.
			if (!TypeInteger.get().isValid(argAmount, this.sender)) return;
			amount = Integer.parseInt(argAmount);
		}

		// Rejects zero, negatives and more than the player has. For example, with 120 xp, "150" is
		// refused and "all" becomes 120. With 0 xp, "all" gives 0 and is refused.
		if (amount <= 0 || amount > xp) {
			this.msg(Conf.get().msgCannotAfford);
			return;
		}

		// Experience is taken before the bottle is created and given.
		XpUtil.setTotalExperience(player, xp - amount);
		this.msg(Conf.get().msgBottleCreated, NumberUtil.format(amount));
		InventoryUtil.giveItemStack(player, ExpBottleItemEngine.get().getExpBottle(player, amount));
	}

	@Override
	public List<String> getAliases()
	{
		// Aliases come from Conf, so Conf must be active before this command is registered.
		return Conf.get().bottleExpAliases;
	}
}
