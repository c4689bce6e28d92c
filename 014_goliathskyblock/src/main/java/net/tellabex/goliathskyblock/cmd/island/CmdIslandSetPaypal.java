/*
 * Stores a payout email on the sender's own island after checking its length against configured
 * bounds, and then logs and confirms it. Access control lies entirely in the requirements: having
 * an island, at least the leader role, and the SETPAYPAL server permission. There is no
 * island-level permission check.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasAtLeastRole;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.objects.Rel;

/**
 * This subcommand is meant to  handle setting paypals for islands
 */
public class CmdIslandSetPaypal extends IslandCommand {

    /**
     * Unlike the other setters, this one takes no island argument, so it always targets
     * senderIsland.
     */
    public CmdIslandSetPaypal() {
        removeSpasticPerms();
        setAliases("setpaypal");
        setDesc("Set your island paypal for payouts");

        // Parameters
        addParameter(TypeString.get(), "email");

        // Requirements
        addRequirements(ReqHasIsland.get(), ReqHasAtLeastRole.get(Rel.LEADER), RequirementHasPerm.get(Permission.SETPAYPAL));
    }

    @Override
    public void perform() throws MassiveException {
        // The email is a required argument. It is checked only for length, not for format.
        final String email = readArg();

        // Are we within the limits?
        if (email.length() < Conf.get().minPaypalCharacters || email.length() > Conf.get().maxPaypalCharacters) {
            // The bounds are inclusive. If the minimum were 6, a five-character value would be
            // refused and a six-character one accepted.
            msg(LangConf.get().msgSetPaypalCharacterLimits, NumberUtil.format(Conf.get().minPaypalCharacters), NumberUtil.format(Conf.get().maxPaypalCharacters));
        } else {
            // Update data
            senderIsland.setPayPal(email);
            // The log entry records the full email in plain text, along with the player's name.
            IslandLogsDatabase.get().addLog(senderIsland, new IslandLogsDatabase.LogEntry(
                    System.currentTimeMillis(),
                    senderAPlayer.getName() + " has changed the paypal email to " + email
            ));
            // The confirmation echoes the stored value back to the sender.
            msg(LangConf.get().msgSetPaypalUpdated, email);
        }
    }

}
