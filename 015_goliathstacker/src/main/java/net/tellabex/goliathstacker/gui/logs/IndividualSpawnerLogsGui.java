/*
 * Pages through one spawner's log entries, turning each entry into a coloured glass pane whose
 * name and lore carry the amount, the player and the time. The entries come straight from the
 * PrimaryLogWrapper, in the order it holds them. The SPAWNER button is overwritten with the
 * display item the caller passed in.
 */
package net.tellabex.goliathstacker.gui.logs;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.wrapper.PrimaryLogWrapper;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The deposits and withdrawals of one spawner, newest first, paged; the SPAWNER button shows the spawner.
 */
public class IndividualSpawnerLogsGui extends PageGui<SpawnerBlockLogDatabase.LogEntry>
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String islandName;
	private final ItemStack displayItem;
	private final PrimaryLogWrapper primaryLogWrapper;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public IndividualSpawnerLogsGui(Player player, String islandName, ItemStack displayItem, PrimaryLogWrapper primaryLogWrapper)
	{
		super(player, Conf.get().individualSpawnerLogsGui);
		this.islandName = islandName;
		this.displayItem = displayItem;
		this.primaryLogWrapper = primaryLogWrapper;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public long getRefreshTicks()
	{
		return 0;
	}

	@Override
	public List<String> getReplacements()
	{
		// A null island name becomes an empty string, so the {islandName} placeholder is still
		// replaced.
		return MUtil.list("{islandName}", this.islandName == null ? "" : this.islandName);
	}

	@Override
	public List<Clickable> getClickables()
	{
		return Conf.get().individualSpawnerLogsActionButtons;
	}

	@Override
	public List<SpawnerBlockLogDatabase.LogEntry> getCompleteList()
	{
		// The list is used as it is held; ordering is left to the caller, which sorts the wrapper
		// before opening this GUI.
		return this.primaryLogWrapper.getLogEntries();
	}

	@Override
	public void loadClicks()
	{
		// The paging buttons load first, and then every SPAWNER button slot is overwritten with
		// the spawner's display item.
		super.loadClicks();
		for (Clickable clickable : this.getClickablesFiltered(this.inventory))
		{
			if ("SPAWNER".equals(clickable.getAction())) this.inventory.setItem(clickable.getSlot(), this.displayItem);
		}
	}

	/**
	 * A deposit shows as a lime pane, a withdrawal as a red one, named with the amount; the lore tells who and when.
	 */
	@Override
	public ItemStack getItemStack(int index, SpawnerBlockLogDatabase.LogEntry logEntry)
	{
		boolean deposit = logEntry.getTransactionType() == SpawnerBlockLogDatabase.TransactionType.DEPOSIT;
		// A damage value of 5 for deposits and 14 for withdrawals picks the pane colour.
		ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) (deposit ? 5 : 14));

		// getName can be null for a player the server has no name for; in that case the lore shows
		// the UUID.
		String playerName = Bukkit.getOfflinePlayer(logEntry.getPlayerUUID()).getName();
		// The date and time are formatted from the entry's millisecond timestamp in the JVM's
		// default time zone.
		Date date = new Date(logEntry.getTimeMs());
		String name = deposit ? Conf.get().depositedSpawnerDisplayName : Conf.get().withdrawSpawnerDisplayName;

		InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(name, "{amount}", NumberUtil.format(logEntry.getAmount())));
		// A copy of the configured lore is passed in, so the replacements are made on a fresh list
		// rather than on Conf's own list.
		InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(Conf.get().individualSpawnerDisplayItemLore),
				"{player}", playerName == null ? logEntry.getPlayerUUID().toString() : playerName,
				"{date}", new SimpleDateFormat("dd/MM/yyyy").format(date),
				"{time}", new SimpleDateFormat("HH:mm:ss").format(date)
		));
		return itemStack;
	}
}
