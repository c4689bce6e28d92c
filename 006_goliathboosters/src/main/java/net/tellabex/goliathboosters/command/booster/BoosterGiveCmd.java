/*
 * Gives a player booster voucher items without activating any booster. BoosterItemEngine builds
 * the voucher from the requested type, target, percent, duration and amount. The item goes into
 * the player's inventory, or is dropped at their location when it does not fit, and the sender
 * gets a confirmation with every value filled in.
 */
package net.tellabex.goliathboosters.command.booster;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.command.types.TypeBoosterTarget;
import net.tellabex.goliathboosters.command.types.TypeBoosterType;
import net.tellabex.goliathboosters.engine.BoosterItemEngine;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BoosterGiveCmd extends MassiveCommand {

    public BoosterGiveCmd() {
        this.setAliases("give");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Give booster vouchers");

        // perform() reads the arguments in this same order, so the parameter order and the readArg
        // calls must stay in step.
        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeBoosterType.get(), "type");
        // The chosen target is passed to the voucher builder and is also named in the confirmation
        // message.
        this.addParameter(TypeBoosterTarget.get(), "target");
        this.addParameter(TypeInteger.get(), "percentage");
        this.addParameter(TypeInteger.get(), "durationSec");
        this.addParameter(TypeInteger.get(), "amount");

        this.addRequirements(RequirementHasPerm.get("boosters.admin"));
    }

    @Override
    public void perform() throws MassiveException {

        // Read required arguments
        Player player = this.readArg();
        BoosterType booster_type = this.readArg();
        BoosterTarget booster_target = this.readArg();
        int percent = this.readArg();
        int durationSeconds = this.readArg();
        // Placement follows two rules. With no empty slot the whole item is dropped. Otherwise
        // addItem stores what fits, and every leftover stack it returns is dropped at the player's
        // location, so nothing is lost when only part fits.
        int amount = this.readArg();

        // Generate the item
        ItemStack item = BoosterItemEngine.get().getBoosterItem(amount, percent, durationSeconds, booster_type, booster_target);

        // If the player has 0 slots free, then drop it on the ground else add it to their inventory
        if (player.getInventory().firstEmpty() == -1) player.getWorld().dropItemNaturally(player.getLocation(), item);
        else for (ItemStack left : player.getInventory().addItem(item).values()) player.getWorld().dropItemNaturally(player.getLocation(), left);

        // Calculate duration to formatted string
        long durationMilis = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, durationSeconds);
        // Turns the enum name into display form; for example, PERSONAL becomes "Personal".
        String target = Txt.upperCaseFirst(booster_target.name().toLowerCase());

        // Inform the sender
        msgAndReplace(Conf.get().msgBoosterVoucherGiven, "{player}", player.getName(), "{target}", target, "{type}", Txt.getNicedEnum(booster_type), "{duration}", GoliathBoosters.get().getFormattedBoosterTime(durationMilis), "{amount}", NumberUtil.format(amount), "{percent}", NumberUtil.format(percent));

    }

}
