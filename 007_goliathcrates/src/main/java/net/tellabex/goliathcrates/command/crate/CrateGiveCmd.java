/*
 * Subcommand give that adds keys for one crate to a named online player. It then messages that
 * player, not the sender, with the amount and the crate's display name. The amount defaults to 1
 * when it is left out.
 */
package net.tellabex.goliathcrates.command.crate;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathcrates.command.type.TypeCrateEntity;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

import org.bukkit.entity.Player;

public class CrateGiveCmd extends MassiveCommand {

    public CrateGiveCmd() {
        this.setAliases("give");
        this.setDesc("Give a target crate key(s).");

        this.addParameter(TypePlayer.get(), "target");
        this.addParameter(TypeCrateEntity.get(), "crate");
        this.addParameter(TypeInteger.get(), "amount", "1");
    }

    @Override
    public void perform() throws MassiveException {
        Player player = this.readArg();
        CrateEntity crateEntity = this.readArg();
        // The fallback of 1 matches the "1" given as the parameter's default, so naming only a
        // player and a crate adds one key.
        int amount = this.readArg(1);

        CPlayer cPlayer = CPlayer.get(player);
        // Keys are counted per crate id on the CPlayer record, the same id that the remove command
        // takes keys from.
        cPlayer.addKeys(crateEntity.getId(), amount);

        // Only the target is messaged; the sender gets no confirmation from this command.
        MixinMessage.get().msgOne(player, Conf.get().msgCrateReceived, NumberUtil.format(amount),
                Txt.colorize(crateEntity.getDisplayName()));
    }

}
