/*
 * Give subcommand that reads a target player, a portal id resolved through TypePortalId and an
 * optional amount, builds the configured portal item, puts that many into the player's inventory
 * and confirms to the sender.
 */
package net.elmedor.unitysellportals.command.sellportal;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;

import java.text.NumberFormat;
import java.util.Locale;

import net.elmedor.unitysellportals.command.type.TypePortalId;
import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SellPortalGiveCmd extends MassiveCommand {

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    public SellPortalGiveCmd() {
        this.setAliases("give");

        this.setDesc("Give a player a sell portal");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypePortalId.get(), "portalId");
        // The third argument is optional and defaults to 1 when omitted.
        this.addParameter(TypeInteger.get(), "amount", "1");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() throws MassiveException {
        Player player = this.readArg();
        PortalItemWrapper portalItemWrapper = this.readArg();
        // Falls back to 1 when the amount argument is absent.
        int amount = this.readArg(1);

        ItemStack itemStack = portalItemWrapper.getItemStackWrapper().toItemStack();

        itemStack.setAmount(amount);
        // addItem returns the stacks that did not fit; each one is dropped at the player's
        // location so none are lost.
        for (ItemStack leftover : player.getInventory().addItem(itemStack).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), leftover);
        }

        // The amount is formatted with US grouping, e.g. 1500 becomes "1,500", and passed with the
        // player's name into the configured message.
        msg(Conf.get().msgPortalGiven, player.getName(), NumberFormat.getInstance(Locale.US).format(amount));
    }
}
