/*
 * Shows a player the custom enchantments on the item they hold. The held item is checked twice,
 * for being empty and then for having any custom enchantments, and only a list of the found
 * enchantments reaches EnchantsGui.
 */
package net.tellabex.goliathenchants.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.util.InventoryUtil;

import java.util.ArrayList;
import java.util.Map;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.gui.EnchantsGui;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.entity.Player;

public class EnchantsCommand extends MassiveCommand {

    public static EnchantsCommand get() {
        return instance;
    }

    private static final EnchantsCommand instance = new EnchantsCommand();

    // /enchants
    private EnchantsCommand() {
        this.setAliases("enchants");
        this.setDesc("View the enchants on your item");

        // Without this, me would be no player for console senders, and getItemInHand would have
        // nothing to call on.
        this.addRequirements(RequirementIsPlayer.get());
    }

    @Override
    public void perform() throws MassiveException {
        Player player = me;

        // Checked first because an empty hand has no enchantments to read.
        if (InventoryUtil.isNothing(player.getItemInHand()))
        {
            msg(Conf.get().msgCustomEnchantMustHaveItemInHand);
            return;
        }

        // Maps each custom enchantment on the item to its level; the GUI below uses only the keys.
        Map<CustomEnchantment, Integer> customEnchantments = CustomEnchantment.getEnchantments(player.getItemInHand());
        if (customEnchantments.isEmpty())
        {
            msg(Conf.get().msgCustomEnchantMustHaveItemInHand);
            return;
        }

        // The keys are copied into a new list, so their order follows the map's iteration order.
        new EnchantsGui(player, new ArrayList<>(customEnchantments.keySet())).open();
    }

}
