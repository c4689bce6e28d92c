/*
 * Subcommand giveall that adds the given amount of one crate's keys to online players, limited to
 * one account per IP address. Players are handled in the order the server lists them. The first
 * player with an IP not yet seen gets the keys and the received message. Later players who share
 * that IP get only a notice.
 */
package net.tellabex.goliathcrates.command.crate;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathcrates.command.type.TypeCrateEntity;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

import org.bukkit.Bukkit;

public class CrateGiveAllCmd extends MassiveCommand {

    public CrateGiveAllCmd() {
        this.setAliases("giveall");
        this.setDesc("Give every unique IP on the server a crate key.");

        this.addParameter(TypeCrateEntity.get(), "crate");
        this.addParameter(TypeInteger.get(), "amount");
    }

    @Override
    public void perform() throws MassiveException {
        CrateEntity crateEntity = this.readArg();
        int amount = this.readArg();

        // Holds the IPs already rewarded in this run; it starts empty each time, so one run never
        // blocks the next.
        List<String> addresses = new ArrayList<>();

        Bukkit.getOnlinePlayers().forEach(player -> {
            String ip = player.getAddress().getAddress().getHostAddress();
            if (addresses.contains(ip)) {
                MixinMessage.get().msgOne(player, Txt.colorize("&c&l(!) &cYou have received your key on another account that is online with the same IP."));
                return;
            }

            CPlayer cPlayer = CPlayer.get(player);
            cPlayer.addKeys(crateEntity.getId(), amount);

            // The IP is recorded only after the keys are added, so only a player who was actually
            // rewarded blocks later accounts.
            addresses.add(ip);
            MixinMessage.get().msgOne(player, Conf.get().msgCrateReceived, NumberUtil.format(amount),
                    Txt.colorize(crateEntity.getDisplayName()));
        });
    }

}
