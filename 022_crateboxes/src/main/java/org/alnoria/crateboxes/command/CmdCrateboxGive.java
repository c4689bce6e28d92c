/*
 * Handles "cratebox give player crate amount" for senders with crateboxes.give. It looks up the
 * crate by name and builds one stack from the crate's item type, durability, display name and
 * lore. The stack goes into the player's inventory, and whatever does not fit is dropped at their
 * feet. The sender and the receiver then get MConf messages with %player%, %amount% and %type%
 * filled in.
 */
package org.alnoria.crateboxes.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.alnoria.crateboxes.command.type.CrateIdType;
import org.alnoria.crateboxes.entity.Cratebox;
import org.alnoria.crateboxes.entity.Crateboxes;
import org.alnoria.crateboxes.entity.MConf;
import org.alnoria.crateboxes.util.ItemBuilder;

public class CmdCrateboxGive extends MassiveCommand {
	
	public CmdCrateboxGive() {
		this.setAliases("give");
		this.setDesc("Give crateboxes to a player");
		this.addParameter(TypePlayer.get(), "player");
		this.addParameter(CrateIdType.get(), "crate");
		this.addParameter(TypeInteger.get(), "amount");
		this.addRequirements(RequirementHasPerm.get("crateboxes.give"));
	}
	
	@Override
	public void perform() throws MassiveException {
		
		Player player = this.readArg();
		// The lookup relies on CrateIdType to have refused unknown names, since the crate is used
		// below without a null check.
		Cratebox cratebox = Crateboxes.get().getCrateboxByName(this.readArg());
		int amount = this.readArg();
		
		List<String> lore = new ArrayList<>();
		// In every lore line, %player% becomes the receiver's name before colour codes are parsed.
		cratebox.getCrateboxItemLore().forEach(line -> lore.add(Txt.parse(line.replace("%player%", player.getName()))));
		
		// addItem returns the stacks it could not place; each one is dropped naturally at the
		// player's location.
		for (ItemStack leftover : player.getInventory().addItem(new ItemBuilder(cratebox.getCrateboxItemType())
				.durability(cratebox.getCrateboxItemDurability())
				.displayName(Txt.parse(cratebox.getCrateDisplayName()))
				.addLore(lore)
				.amount(amount)).values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), leftover);
		}
		
		this.msg(replace(MConf.get().giveCrateboxMsg, player, amount, cratebox));
		// The receiver's text goes through Txt.parse here, before sendMessage.
		player.sendMessage(Txt.parse(replace(MConf.get().receivedCrateboxMsg, player, amount, cratebox)));
	}
	
	/**
	 * Placeholders are replaced one after another. %type% takes the raw display name, so any
	 * colour codes in it are parsed together with the rest of the message.
	 */
	private static String replace(String msg, Player player, int amount, Cratebox cratebox) {
		return msg.replace("%player%", player.getName()).replace("%amount%", String.valueOf(amount)).replace("%type%", cratebox.getCrateDisplayName());
	}
	
}
