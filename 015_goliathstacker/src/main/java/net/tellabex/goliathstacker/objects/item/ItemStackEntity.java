/*
 * Wraps a dropped item entity that stands for a stack of similar items, with a count kept apart
 * from the item's own stack size and a registration with ItemStackEntityEngine. A copy of the item
 * taken at construction is what isSimilar compares against. Each count change refreshes the
 * visible name, and removing every item destroys the entity and unregisters it. Teleports through
 * updateLocation are rate limited by a configured delay.
 */
package net.tellabex.goliathstacker.objects.item;

import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.entity.Conf;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class ItemStackEntity {
	private final ItemStack storedItem;
	private final Item item;
	private long lastLocationUpdateMs = 0L;
	private int amount = 0;

	public ItemStackEntity(Item item) {
		// Copied before setup, so later changes to the entity's own ItemStack leave what this
		// stack matches unchanged.
		this.storedItem = item.getItemStack().clone();
		this.item = item;
		setupStack();
		addStack();
	}

	public Item getItem() {
		return this.item;
	}

	public ItemStack getStoredItem() {
		return this.storedItem;
	}

	public int getAmount() {
		return this.amount;
	}

	public boolean isSimilar(ItemStack itemStack) {
		return this.storedItem.isSimilar(itemStack);
	}

	public void addItemsToStack(int amount) {
		if (amount <= 0) return;
		this.amount += amount;
		updateName();
	}

	public boolean isFull() {
		return this.getAmount() >= Conf.get().itemStackLimit;
	}

	public void removeFromStack(int amount) {
		if (amount <= 0) return;

		// With 4 left, removing 4 or more destroys the entity and leaves 0.
		if (this.amount - amount <= 0) {
			destroy();
			this.amount = 0;
		} else {
			this.amount -= amount;
			updateName();
		}
	}

	public void destroy() {
		destroy(true);
	}

	public void destroy(boolean remove) {
		if (item == null)
			return;
		item.removeMetadata("itemstack", GoliathStacker.get());
		item.remove();
		if (remove) ItemStackEntityEngine.get().removeStack(this);
	}

	public void updateLocation(Location location) {
		// Calls that come sooner than the configured delay after the last teleport are ignored;
		// with a 500 ms delay, a call 200 ms later does nothing.
		if (System.currentTimeMillis() - lastLocationUpdateMs < Conf.get().itemStackLocationUpdateDelayMs) return;
		item.teleport(location.clone());
		lastLocationUpdateMs = System.currentTimeMillis();
	}

	private void setupStack() {
		item.setCustomNameVisible(true);
		if (!item.hasMetadata("itemstack")) {
			item.setMetadata("itemstack", new FixedMetadataValue(GoliathStacker.get(), "exampleserver"));
		}
		// Starting the clock at creation means the first teleport also waits out the delay.
		lastLocationUpdateMs = System.currentTimeMillis();
	}

	private void addStack() {
		ItemStackEntityEngine.get().addStack(this);
	}

	private void updateName() {
		final int amount = this.amount;
		if (storedItem == null) {
			destroy();
			return;
		}
		// Uses the same entityStackName template as mob stacks, with the item's name in place of
		// {entity}.
		final String name = Conf.get().entityStackName
				.replace("{amount}", NumberUtil.format(amount))
				.replace("{entity}", Txt.getItemName(storedItem));
		item.setCustomNameVisible(true);
		item.setCustomName(Txt.colorize(name));
	}
}
