/*
 * Runs a trade-in window where a player offers enchanted items or enchant books and gets mystery
 * dust for each. Clicking such an item in the player's own inventory moves it into the first free
 * input slot and puts one mystery dust in that slot's paired output slot. Clicking an input slot
 * hands its item back and clears the pair. A configured action button pays out every filled output
 * slot, clears all pairs and sets the completed flag; closing without that flag returns the input
 * items instead.
 */
package net.tellabex.goliathenchants.gui;

import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.IGuiClose;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.InventoryConf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.ItemMysteryDust;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TinkererGui extends BaseGui implements IClickableGui {

	// Key is the slot in which you add items and value is the accompanying output slot.
	private final Map<Integer, Integer> slotMap;
	/**
	 * Set only by the action button, just before the window closes, so the close task skips
	 * refunding items that were already traded away.
	 */
	private       boolean               completed;

	public TinkererGui(Player player) {
		super(player, InventoryConf.get().tinkererGui);
		this.completed  = false;
		this.slotMap    = new HashMap<>(InventoryConf.get().tinkererSlotMap);

		// Prep
		addGuiCloseTask(getCloseRunnable());
		addGuiBottomClick(event ->
		{
			// Someone clicks an item in their own inventory!

			// Only let them move items that are a valid input.
			ItemStack itemStack = event.getCurrentItem();

			if (InventoryUtil.isNothing(itemStack)) return;

			// Accepted inputs are items carrying at least one custom enchantment, or enchant
			// books; anything else gets a refusal message and stays where it is.
			if (CustomEnchantment.getEnchantments(itemStack).isEmpty() && !ItemEnchantBook.get().isSimilar(itemStack)) {
				MixinMessage.get().msgOne(player, Conf.get().msgTinkererDoesntAccept);
				return;
			}

			// So now the item is valid. Place it into the first available slot, if there is any.
			int firstEmpty = getNextOpenSlot();

			// -1 means every pair already has something in its input or output slot, so the click
			// is ignored and the item stays with the player.
			if (firstEmpty < 0) return;

			if (!this.slotMap.containsKey(firstEmpty)) return;

			// Put the item into the input slot and mystery dust into its output slot
			this.setItem(firstEmpty, itemStack, ItemMysteryDust.get().getCustomItem(1));

			// remove original from player
			event.setCurrentItem(new ItemStack(Material.AIR));
		});
	}

	@Override
	public List<String> getReplacements() {
		return MUtil.list("{name}", this.player.getName());
	}

	@Override
	public List<Clickable> getClickables() {
		return InventoryConf.get().tinkererActionButtons;
	}

	@Override
	public void loadClicks() {
		getClickables().forEach(clickable ->
		{
			int slot = clickable.getSlot();

			ItemStack itemStack = clickable.getDisplayItem().toItemStack();

			inventory.setItem(slot, itemStack);

			// Every configured button gets this same handler. The rewards are read before
			// resetRewards clears the slots; in the other order nothing would be given.
			setClickable(slot, event ->
			{
				// Give the rewards and complete the trade
				getRewards().forEach(item -> InventoryUtil.giveItemStack(player, item));
				resetRewards();
				player.updateInventory();

				completed = true;

				// completed is set before closing because closing runs the close task, which would
				// otherwise also hand the inputs back.
				player.closeInventory();

				MixinMessage.get().msgOne(player, Conf.get().msgTinkererTradeAccept);
			});
		});

		slotMap.keySet().forEach(slot ->
		{
			// Clicking a filled input slot gives that item back and empties both it and its output
			// slot, so the dust goes away with the item.
			setClickable(slot, event ->
			{
				ItemStack itemStack = event.getCurrentItem();
				if (InventoryUtil.isNothing(itemStack)) return;

				InventoryUtil.giveItemStack(player, itemStack);
				setEmpty(slot);
			});
		});
	}

	private IGuiClose getCloseRunnable() {
		return event ->
		{
			if (completed) return;

			// Only input slots are refunded; the dust in output slots is not given.
			getKeys().stream()
			         .filter(slot -> InventoryUtil.isSomething(inventory.getItem(slot)))
			         .map(slot -> inventory.getItem(slot))
			         .forEach(itemStack -> InventoryUtil.giveItemStack(player, itemStack));
		};
	}

	private List<Integer> getKeys() {
		// A fresh list of the input slots, in the HashMap's iteration order rather than by slot
		// number.
		return new ArrayList<>(slotMap.keySet());
	}

	private List<ItemStack> getRewards() {
		return slotMap.values().stream()
		              .filter(integer -> InventoryUtil.isSomething(inventory.getItem(integer)))
		              .map(slot -> inventory.getItem(slot))
		              .collect(Collectors.toList());
	}

	private void resetRewards() {
		getKeys().forEach(this::setEmpty);
	}

	private void setEmpty(int slot) {
		inventory.setItem(slot, null);
		inventory.setItem(this.slotMap.get(slot), null);
	}

	private void setItem(int slot, ItemStack given, ItemStack received) {
		inventory.setItem(slot, given);
		inventory.setItem(this.slotMap.get(slot), received);
	}

	private int getNextOpenSlot() {
		// A pair counts as open only when both its input and output slots are empty. The first
		// such key in map order wins, or -1 if there is none.
		return getKeys().stream()
		                .filter(slot -> InventoryUtil.isNothing(inventory.getItem(slot)) &&
				                InventoryUtil.isNothing(inventory.getItem(this.slotMap.get(slot))))
		                .findFirst()
		                .orElse(-1);
	}

}
