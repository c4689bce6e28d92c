/*
 * Gives a player a personal booster that never runs out. It builds a BoosterWrapper with
 * Long.MAX_VALUE as its duration and adds it either normally or through the override path. It then
 * messages both the admin and the receiving player.
 */
package net.tellabex.goliathboosters.command.booster;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.TypeBoolean;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathboosters.command.types.TypeBoosterType;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.entity.PlayerBoosters;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;

public class BoosterGivePermanentCmd extends MassiveCommand {

    public BoosterGivePermanentCmd() {
        this.setAliases("givepermanent");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Give a player a permanent booster");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeBoosterType.get(), "type");
        this.addParameter(TypeInteger.get(), "percentage");
        this.addParameter(TypeBoolean.get(), "override");
        this.addParameter(TypeString.get(), "description", true);

        this.addRequirements(RequirementHasPerm.get("boosters.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        Player player = this.readArg();
        BoosterType type = this.readArg();
        int percent = this.readArg();
        // readArg(true) makes an omitted override argument count as true, so by default the
        // booster goes through addBoosterAndOverride.
        boolean override = this.readArg(true);
        String name = this.readArg();

        // This is the same per-player entity that BoosterAPI.addPersonalBooster adds to.
        PlayerBoosters boosters = PlayerBoosters.get(player);

        // Long.MAX_VALUE as the duration is what marks the booster as permanent;
        // getFormattedBoosterTime shows this value as "Permanent".
        BoosterWrapper wrapper = new BoosterWrapper(name, type, BoosterTarget.PERSONAL, percent, Long.MAX_VALUE);
        // The override flag only chooses between the two PlayerBoosters methods; the wrapper is
        // the same either way.
        if (override)
            boosters.addBoosterAndOverride(wrapper);
        else
            boosters.addBooster(wrapper);

        // Inform the Admin
        this.msgAndReplace(Conf.get().msgPermanentBoosterGiven, "{player}", player.getName(), "{type}", Txt.getNicedEnum(type), "{percent}", NumberUtil.format(percent));
        // Inform the player
        Txt.colorizeAndSend(player, Txt.colorizeAndReplace(Conf.get().msgPermanentBoosterReceived, "{type}", Txt.getNicedEnum(type), "{percent}", NumberUtil.format(percent)));
    }
}
