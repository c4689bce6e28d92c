/*
 * Shows the PayPal address stored on an island, or a notice that none is set. A player may leave
 * out the island to check their own. A player asking about an island they do not lead also needs
 * PAYPAL_OTHERS, while console skips that check.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeIsland;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.objects.Rel;

public class CmdIslandCheckPaypal extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandCheckPaypal() {
        // Removal of spastic perms
        this.removeSpasticPerms();

        // Aliases
        this.setAliases("checkpaypal");

        // Secret visibility keeps the command out of help listings.
        this.setVisibility(Visibility.SECRET);

        // Description
        this.setDesc("Check the paypal account linked to the specified island");

        // Parameters
        this.addParameter(TypeIsland.get(), "island", "your island");

        // Requirements
        this.addRequirements(RequirementHasPerm.get(Permission.CHECKPAYPAL));
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        // Fetch
        Island island = this.readArg(null);

        // The default is null, not the sender's island, so only players fall back to their own
        // island; for console a missing argument stays null.
        if (!senderIsConsole && island == null)
            island = senderIsland;

        // Without an island there is nothing to show.
        if (island == null) {
            msg(LangConf.get().msgIslandPaypalMustSpecifyIsland);
            return;
        }

        // Returns without a message of its own when a player is neither the island's leader nor
        // holder of PAYPAL_OTHERS.
        if (!senderIsConsole && senderAPlayer.getRelationTo(island) != Rel.LEADER &&
                !Permission.PAYPAL_OTHERS.has(sender, true)) return;

        String paypal = island.getPayPal();
        // A null address and an empty one are both treated as not set.
        if (paypal == null || paypal.isEmpty()) {
            msg(LangConf.get().msgIslandPaypalNotSet, island.describeTo(senderAPlayer));
        } else {
            msg(LangConf.get().msgIslandPaypal, island.getName(), island.getPayPal());
        }
    }

}
