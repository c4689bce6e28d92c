/*
 * Fills a configured inventory with the stack's buttons and binds the TAKE_ and ADD_ actions to
 * withdrawing or depositing spawner items. Each action changes the SpawnerStack count, fires a
 * break or place event, messages the player and writes a log entry when logging is on. It then
 * redraws the buttons or closes the GUI. The IslandSpawners that holds the stack is told about
 * every change: through changed() on a withdrawal and through the chunk save engine on a deposit.
 */
package net.tellabex.goliathstacker.gui;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;
import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.engine.SpawnerChunkSaveEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.event.SpawnerStackBreakEvent;
import net.tellabex.goliathstacker.event.SpawnerStackPlaceEvent;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The stack of one spawner: TAKE_ALL/64/32/1 withdraw spawner items to the inventory, ADD_1/32/64/ALL deposit
 * spawner items of the same type from the inventory up to the stack limit, DISPLAY shows {amount} and {type}.
 */
public class SpawnerGui extends RefreshGui implements IClickableGui
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final IslandSpawners islandSpawners;
	private final SpawnerStack spawnerStack;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public SpawnerGui(Player player, IslandSpawners islandSpawners, SpawnerStack spawnerStack)
	{
		// The layout comes from Conf's spawnerGui, and the buttons come from spawnerActionButtons.
		super(player, Conf.get().spawnerGui);
		this.islandSpawners = islandSpawners;
		this.spawnerStack = spawnerStack;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public long getRefreshTicks()
	{
		// There is no timed redraw; refresh() redraws the buttons after each take or add.
		return 0;
	}

	@Override
	public List<Clickable> getClickables()
	{
		return Conf.get().spawnerActionButtons;
	}

	@Override
	public void refresh()
	{
		// Refreshing only rebuilds the buttons, which is enough for the displayed amounts to
		// follow the stack's current count.
		this.loadClicks();
	}

	@Override
	public void loadClicks()
	{
		for (Clickable clickable : this.getClickablesFiltered(this.inventory))
		{
			int slot = clickable.getSlot();
			String action = clickable.getAction();

			if (clickable.getDisplayItem() != null)
			{
				EntityType entityType = this.spawnerStack.getEntityType();
				// {amount} gets the formatted stack count and {type} gets the mob name, or an
				// empty string when the stack has no type.
				this.inventory.setItem(slot, clickable.getDisplayItem().toItemStack(
						"{amount}", NumberUtil.format(this.spawnerStack.getStacked()),
						"{type}", entityType == null ? "" : Txt.getNicedEnum(entityType)
				));
			}

			// The action's suffix is the amount: "TAKE_64".substring(5) gives "64" and
			// "ADD_ALL".substring(4) gives "ALL". Actions with neither prefix, such as DISPLAY,
			// get no click handler.
			if (action.startsWith("TAKE_")) this.setClickable(slot, event -> this.take(this.getAmount(action.substring(5))));
			else if (action.startsWith("ADD_")) this.setClickable(slot, event -> this.add(this.getAmount(action.substring(4))));
		}
	}

	// -------------------------------------------- //
	// ACTIONS
	// -------------------------------------------- //

	/**
	 * The amount an action names: a number, or -1 for ALL.
	 */
	private int getAmount(String amount)
	{
		if (amount.equals("ALL")) return -1;
		// Any suffix other than ALL or a number makes parseInt throw NumberFormatException when
		// the button is clicked.
		return Integer.parseInt(amount);
	}

	/**
	 * Withdraws up to that many spawners (-1: all) from the stack as spawner items.
	 */
	private void take(int amount)
	{
		Location location = this.spawnerStack.getLocation();
		EntityType entityType = this.spawnerStack.getEntityType();
		int stacked = this.spawnerStack.getStacked();
		// A stack with no location, no type or nothing stacked cannot be withdrawn from, so the
		// GUI just closes.
		if (location == null || entityType == null || stacked <= 0)
		{
			this.player.closeInventory();
			return;
		}

		// Never gives more than the stack holds: with 40 stacked, TAKE_64 gives 40, TAKE_32 gives
		// 32 and leaves 8, and ALL gives 40.
		int amountToGive = amount < 0 ? stacked : Math.min(amount, stacked);
		// The count is lowered before the break event fires, so listeners already see the reduced
		// stack.
		this.spawnerStack.setStacked(stacked - amountToGive);

		SpawnerStackBreakEvent spawnerStackBreakEvent = new SpawnerStackBreakEvent(this.player, amountToGive, false, entityType.name(), location);
		EventUtil.callEvent(spawnerStackBreakEvent);

		// The last spawner taken removes the stack and its block.
		if (this.spawnerStack.getStacked() <= 0) this.islandSpawners.removeSpawnerStack(this.spawnerStack);
		this.islandSpawners.changed();

		MixinMessage.get().msgOne(this.player, Conf.get().msgRemovedFromStack, NumberUtil.format(amountToGive));
		// The player receives one spawner item stack of the taken amount and mob type.
		InventoryUtil.giveItemStack(this.player, IntegrationSilkSpawners.get().getSpawnerItem(amountToGive, entityType));

		this.log(location, amountToGive, entityType, SpawnerBlockLogDatabase.TransactionType.WITHDRAW);

		// An emptied stack has already been removed, so the GUI closes instead of redrawing a
		// stack that no longer exists.
		if (this.spawnerStack.getStacked() <= 0) this.player.closeInventory();
		else this.refresh();
	}

	/**
	 * Deposits that many spawners (-1: all) of the stack's type from the inventory, up to the stack limit.
	 */
	private void add(int amount)
	{
		Location location = this.spawnerStack.getLocation();
		EntityType entityType = this.spawnerStack.getEntityType();
		if (location == null || entityType == null)
		{
			this.player.closeInventory();
			return;
		}

		// Counts the matching spawner items across all storage slots, so one deposit may draw from
		// several slots.
		int inInventory = 0;
		for (ItemStack itemStack : this.player.getInventory().getStorageContents())
		{
			if (this.isSpawnerOfType(itemStack, entityType)) inInventory += itemStack.getAmount();
		}

		if (inInventory <= 0)
		{
			Txt.colorizeAndSend(this.player, Conf.get().msgNoneInInv);
			return;
		}
		// ALL means every matching spawner the player holds; after this, a number larger than the
		// count is refused with the not-enough message.
		if (amount < 0) amount = inInventory;
		if (inInventory < amount)
		{
			Txt.colorizeAndSend(this.player, Conf.get().msgNotEnoughInInv);
			return;
		}

		int stacked = this.spawnerStack.getStacked();
		// The stack limit caps the deposit: with a limit of 100, 90 stacked and ADD_32, only 10 go
		// in and the rest stay in the inventory. A full stack gives 0 and the cannot-place
		// message.
		int amountToStack = Math.min(amount, Conf.get().spawnerStackLimit - stacked);
		if (amountToStack <= 0)
		{
			Txt.colorizeAndSend(this.player, Conf.get().msgCannotPlace);
			return;
		}

		// Takes the spawner items from the inventory, slot by slot.
		ItemStack[] contents = this.player.getInventory().getStorageContents();
		// Removes from the lowest slot first: with 10 to take and slots holding 4 and 16, the
		// first slot is emptied and the second is left with 10.
		int toTake = amountToStack;
		for (int slot = 0; slot < contents.length && toTake > 0; slot++)
		{
			ItemStack itemStack = contents[slot];
			if (!this.isSpawnerOfType(itemStack, entityType)) continue;
			int taken = Math.min(toTake, itemStack.getAmount());
			toTake -= taken;
			// A slot whose whole amount is taken is set to null rather than left at amount 0.
			if (taken >= itemStack.getAmount()) this.player.getInventory().setItem(slot, null);
			else itemStack.setAmount(itemStack.getAmount() - taken);
		}

		this.spawnerStack.setStacked(stacked + amountToStack);
		// A deposit hands the island's spawners to the chunk save engine instead of calling
		// changed() as a withdrawal does.
		SpawnerChunkSaveEngine.get().add(this.islandSpawners);

		// A single spawner gets the single-add message; more than one gets the bulk message with
		// the count.
		if (amountToStack <= 1) Txt.colorizeAndSend(this.player, Conf.get().msgAddedToSpawnerStack);
		else MixinMessage.get().msgOne(this.player, Conf.get().msgBulkAdded, NumberUtil.format(amountToStack));

		this.log(location, amountToStack, entityType, SpawnerBlockLogDatabase.TransactionType.DEPOSIT);

		SpawnerStackPlaceEvent spawnerStackPlaceEvent = new SpawnerStackPlaceEvent(this.player, amountToStack, false, entityType.name(), location);
		EventUtil.callEvent(spawnerStackPlaceEvent);

		this.refresh();
	}

	private boolean isSpawnerOfType(ItemStack itemStack, EntityType entityType)
	{
		if (InventoryUtil.isNothing(itemStack)) return false;
		if (itemStack.getType() != Material.MOB_SPAWNER) return false;
		// The mob type is read from the item through the silk spawners integration and compared
		// with the stack's type.
		return IntegrationSilkSpawners.get().getEntityTypeFromItemStack(itemStack) == entityType;
	}

	private void log(Location location, int amount, EntityType entityType, SpawnerBlockLogDatabase.TransactionType transactionType)
	{
		// With spawner logs disabled, no entry is written and the action carries on.
		if (!GoliathStacker.get().isSpawnerLogsEnabled()) return;
		try
		{
			SpawnerBlockLogDatabase.get().addLog(
					this.islandSpawners.getId(),
					new SpawnerBlockLogDatabase.LogEntry(location, System.currentTimeMillis(), this.player.getUniqueId(), amount, entityType, transactionType)
			);
		}
		catch (Exception ex)
		{
			// Any failure while writing the entry is only logged, and the take or add it records
			// has already completed by then.
			GoliathStacker.get().log("SPAWNER LOG DATABASE NOT SETUP CORRECTLY");
		}
	}
}
