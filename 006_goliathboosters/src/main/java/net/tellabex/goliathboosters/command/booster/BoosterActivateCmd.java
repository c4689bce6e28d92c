/*
 * Lets a sender with boosters.admin start a global booster. It reads the type, the percent, a
 * duration in seconds and an optional description. It then tells the sender, broadcasts to every
 * online player, and registers the booster through BoosterAPI.
 */
package net.tellabex.goliathboosters.command.booster;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.ArrayList;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.api.BoosterAPI;
import net.tellabex.goliathboosters.command.types.TypeBoosterType;
import net.tellabex.goliathboosters.entity.Conf;
import net.tellabex.goliathboosters.objects.BoosterType;

public class BoosterActivateCmd extends MassiveCommand {

    public BoosterActivateCmd() {

        this.setAliases("activate");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Activate a global booster");

        this.addParameter(TypeBoosterType.get(), "type");
        this.addParameter(TypeInteger.get(), "percentage");
        this.addParameter(TypeInteger.get(), "durationSec");
        this.addParameter(TypeString.get(), "description", "active");

        this.addRequirements(RequirementHasPerm.get("boosters.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        BoosterType booster_type = this.readArg();
        int percent = this.readArg();
        int durationSeconds = this.readArg();
        // When no description is given, the booster is named "Active Booster".
        String name = this.readArg("Active Booster");

        // Calculate duration in Miliseconds
        long durationMilis = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, (long) durationSeconds);

        // Send the initial message
        msgAndReplace(Conf.get().msgGlobalBoosterActivated, "{type}", Txt.getNicedEnum(booster_type), "{duration}", GoliathBoosters.get().getFormattedBoosterTime(durationMilis));

        // Alert all players to the new booster
        MixinMessage.get().msgAll(Txt.colorizeAndReplace(new ArrayList<>(Conf.get().msgGlobalBoosterBroadcast), "{type}", Txt.getNicedEnum(booster_type), "{duration}", GoliathBoosters.get().getFormattedBoosterTime(durationMilis)));

        // The booster is added only after both messages go out. Percent and duration are not
        // checked here, so zero or negative values reach BoosterAPI unchanged.
        BoosterAPI.get().addGlobalBooster(booster_type, percent, durationSeconds, name);
    }
}
