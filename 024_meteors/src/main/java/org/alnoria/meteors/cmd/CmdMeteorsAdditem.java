/*
 * Lets a player with the additem permission register the item in their hand as a chest prize with
 * a chance value. The chance must be at least 1, and an empty hand is refused with a message.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.mixin.MixinMessage;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.alnoria.meteors.Perm;
import org.alnoria.meteors.entity.Chestprizes;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.entity.Prize;

public class CmdMeteorsAdditem extends MeteorsCommand
{

	public CmdMeteorsAdditem()
	{
		this.addParameter(TypeInteger.get(), "chance");
		this.addRequirements(RequirementIsPlayer.get());
		this.addRequirements(RequirementHasPerm.get(Perm.ADDITEM));
		this.setVisibility(Visibility.SECRET);
	}

	@Override
	public void perform() throws MassiveException
	{
		// readArg returns the parsed chance parameter; with chance 5 the held stack becomes
		// Prize(stack, 5).
		Integer chance = this.readArg();

		if (chance < 1)
		{
			MixinMessage.get().msgOne(me, "&cThe prize chance must be greater than 1.");
			return;
		}

		ItemStack itemStack = me.getItemInHand();

		if (itemStack == null || itemStack.getType() == Material.AIR)
		{
			MixinMessage.get().msgOne(me, "&cYou must have an item in your hand to add as a prize.");
		}
		else
		{
			MixinMessage.get().msgOne(me, "&aAdded the item in your hand as a prize with a %chance% chance.".replace("%chance%", String.valueOf(chance)));

			// A copy: the hand's stack changes as the player uses it.
			itemStack = itemStack.clone();
			// The same copy goes both to Chestprizes and to the current Game's rewards, so one
			// command registers the prize in both places.
			Chestprizes.get().addChestPrize(new Prize(itemStack, chance));
			Game.get().rewards.add(chance, itemStack);
		}
	}
}
