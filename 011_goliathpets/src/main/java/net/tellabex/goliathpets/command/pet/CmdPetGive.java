/*
 * Admin command that creates pet items and adds them to a player's inventory. Level defaults to 1,
 * exp to 0 and amount to 1.
 */
package net.tellabex.goliathpets.command.pet;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.InventoryUtil;

import net.tellabex.goliathpets.command.type.TypePetEntity;
import net.tellabex.goliathpets.engine.PetItemEngine;
import net.tellabex.goliathpets.entity.wrapper.PetEntityWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdPetGive extends MassiveCommand
{
    public CmdPetGive()
    {
        this.setAliases("give");
        this.setDesc("Give a player a pet item");
        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypePetEntity.get(), "pet");
        this.addParameter(TypeInteger.get(), "level", "1");
        this.addParameter(TypeInteger.get(), "exp", "0");
        this.addParameter(TypeInteger.get(), "amount", "1");

        // Add Requirements
        this.addRequirements(RequirementHasPerm.get("goliathpets.admin"));
    }

    @Override
    public void perform() throws MassiveException
    {
        Player player = this.readArg();
        PetEntityWrapper petEntity = this.readArg();
        // The three readArg calls must follow the declared parameter order: level, exp, then
        // amount.
        int level = this.readArg(1), exp = this.readArg(0), amount = this.readArg(1);

        // An amount of zero or below skips the loop, so nothing is given and no message is sent.
        for (int i = 0; i < amount; i++)
        {
            // Each pass goes through the overload that draws a new random UUID, so five items from
            // one command carry five distinct pet ids.
            ItemStack itemStack = PetItemEngine.get().getPetItemStack(petEntity.getPetType(), level, exp);
            InventoryUtil.giveItemStack(player, itemStack);
        }
    }
}
