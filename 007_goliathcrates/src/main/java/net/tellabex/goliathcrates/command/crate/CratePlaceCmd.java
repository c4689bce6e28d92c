/*
 * Subcommand place that gives the sending player a configured item for marking crate locations.
 * Any {crate} in the item's text is replaced with the crate id. The item is also tagged with a
 * CrateType NBT key holding that id, so the crate's identity travels with the item. The player is
 * then told which crate the item is for.
 */
package net.tellabex.goliathcrates.command.crate;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathcrates.command.type.TypeCrateEntity;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePlaceCmd extends MassiveCommand {

    public CratePlaceCmd() {
        this.setAliases("place");
        this.setDesc("Obtain a chest to place down for crate locations.");

        this.addParameter(TypeCrateEntity.get(), "crate");

        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        CrateEntity crateEntity = this.readArg();

        Player player = me;
        ItemStack itemStack = Conf.get().cratePlaceItem.toItemStack("{crate}", crateEntity.getId());
        // setKey returns the stack to hand out, so its result replaces the local reference before
        // the item is given.
        itemStack = NbtUtil.setKey(itemStack, "CrateType", crateEntity.getId());

        // addItem returns the stacks that did not fit; each is dropped at the player's location,
        // so a full inventory loses nothing.
        for (ItemStack leftover : player.getInventory().addItem(itemStack).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), leftover);
        }
        msg(Conf.get().msgItemReceived, Txt.colorize(crateEntity.getDisplayName()));
    }

}
