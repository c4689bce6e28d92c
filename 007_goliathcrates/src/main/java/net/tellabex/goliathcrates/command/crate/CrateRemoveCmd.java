/*
 * Subcommand remove that takes keys for one crate from a player record. It clamps the amount to
 * the number of keys the player holds, then reports the removed count, the crate's display name
 * and the player's name to the sender.
 */
package net.tellabex.goliathcrates.command.crate;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathcrates.command.type.TypeCPlayer;
import net.tellabex.goliathcrates.command.type.TypeCrateEntity;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

public class CrateRemoveCmd extends MassiveCommand {

    public CrateRemoveCmd() {
        this.setAliases("remove");
        this.setDesc("Remove crates from a player");

        // Reads a CPlayer record directly, while give reads an online Player.
        this.addParameter(TypeCPlayer.get(), "player");
        this.addParameter(TypeCrateEntity.get(), "crate");
        this.addParameter(TypeInteger.get(), "amount");
    }

    @Override
    public void perform() throws MassiveException {
        CPlayer cPlayer = this.readArg();
        CrateEntity crateEntity = this.readArg();
        int amount = this.readArg();

        // Example: a player holds 3 keys and the request is for 5; only 3 are taken, and the
        // message reports 3.
        if (cPlayer.getKeys(crateEntity.getId()) < amount) {
            amount = cPlayer.getKeys(crateEntity.getId());
        }

        cPlayer.takeKeys(crateEntity.getId(), amount);

        msg(Conf.get().msgCratesRemoved, NumberUtil.format(amount), crateEntity.getDisplayName(),
                cPlayer.getName());
    }

}
