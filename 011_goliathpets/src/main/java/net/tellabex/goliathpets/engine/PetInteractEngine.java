/*
 * Turns a right-click with a pet item into an active pet. The pet is read from the item's data,
 * added to the player's PPlayer record, and one item is taken from the hand. It also cancels any
 * attempt to place a pet item as a block.
 */
package net.tellabex.goliathpets.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;

import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.PetConf;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PetInteractEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final PetInteractEngine instance = new PetInteractEngine();
    public static PetInteractEngine get() { return instance; }

    /**
     * There is no ignoreCancelled here, so a pet item is consumed even when an earlier handler has
     * already cancelled the interaction.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClick(PlayerInteractEvent e)
    {
        final Player player = e.getPlayer();
        final ItemStack hand = player.getItemInHand();

        // Only the two right-click actions count. Left clicks and physical interactions leave the
        // item alone.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (InventoryUtil.isNothing(hand)) return;

        // A null result means the item carries no pet data, and the event is left untouched.
        ActivePetWrapper pet = PetItemEngine.get().getPetItemWrapper(hand);
        if (pet == null) return;

        // Don't allow placing the items down.
        e.setCancelled(true);

        PPlayer p = PPlayer.get(player);
        p.addActivePet(pet);

        // Runs after addActivePet, so only one item of the stack is removed for each pet that is
        // added.
        InventoryUtil.removeSingleItemInHand(player, hand);
        MixinMessage.get().msgOne(player, Conf.get().msgPetAdded, PetConf.get().getPetDisplayName(pet.getPetType()));
    }

    /**
     * Covers pet items whose material is a placeable block. Without this handler the item would be
     * placed and its pet data lost.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e)
    {
        ItemStack hand = e.getItemInHand();
        if (InventoryUtil.isNothing(hand)) return;

        ActivePetWrapper pet = PetItemEngine.get().getPetItemWrapper(hand);
        if (pet == null) return;

        // Stop them from placing the pet down.
        e.setCancelled(true);
    }
}
