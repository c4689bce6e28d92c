/*
 * Lists one island's logged spawners, one spawn egg per PrimaryLogWrapper, and opens the
 * IndividualSpawnerLogsGui for the spawner that is clicked. The island name shown in the texts is
 * looked up once, at construction, from the first logged spawner's location, with the island id as
 * the fallback. getDisplayItem builds the egg both for the page item and for the individual GUI's
 * SPAWNER button, so the two show the same name and lore.
 */
package net.tellabex.goliathstacker.gui.logs;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.wrapper.PrimaryLogWrapper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The spawner logs of one island, a spawn egg per spawner (location and mob type), paged; a click opens the logs of
 * that spawner.
 */
public class MainSpawnerLogsGui extends PageGui<PrimaryLogWrapper>
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String islandName;
	/**
	 * Kept as passed in and paged directly; the GUI never copies or filters it.
	 */
	private final List<PrimaryLogWrapper> primaryLogWrappers;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public MainSpawnerLogsGui(Player player, String islandId, List<PrimaryLogWrapper> primaryLogWrappers)
	{
		super(player, Conf.get().mainSpawnerLogsGui);
		this.primaryLogWrappers = primaryLogWrappers;

		// The island is named by the core from a logged spawner's location; the id stands in when it has none.
		String islandName = null;
		// With no logged spawners, or with no skyblock core hooked, the lookup is skipped; a null
		// name from the core also falls back to the id.
		if (!primaryLogWrappers.isEmpty() && GoliathStacker.get().getSkyBlockCore() != null)
			islandName = GoliathStacker.get().getSkyBlockCore().getIslandName(primaryLogWrappers.get(0).getLocation());
		this.islandName = islandName != null ? islandName : islandId;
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
		// Replaces {islandName} in the configured texts with the name, or with the id when no name
		// was found.
		return MUtil.list("{islandName}", this.islandName);
	}

	@Override
	public List<Clickable> getClickables()
	{
		return Conf.get().mainSpawnerLogsActionButtons;
	}

	@Override
	public List<PrimaryLogWrapper> getCompleteList()
	{
		return this.primaryLogWrappers;
	}

	@Override
	public ItemStack getItemStack(int index, PrimaryLogWrapper primaryLogWrapper)
	{
		return getDisplayItem(primaryLogWrapper);
	}

	@Override
	public IGuiClick getGuiClick(int index, PrimaryLogWrapper primaryLogWrapper)
	{
		return event -> {
			// Sorts the wrapper in place before handing it on, so the individual GUI pages its
			// entries in sorted order.
			primaryLogWrapper.sort();
			// The display item is built again at click time, so its lastUpdated text reflects the
			// moment of the click.
			new IndividualSpawnerLogsGui(this.player, this.islandName, getDisplayItem(primaryLogWrapper), primaryLogWrapper).open();
		};
	}

	// -------------------------------------------- //
	// DISPLAY
	// -------------------------------------------- //

	/**
	 * A spawn egg of the spawner's mob type, named and described from Conf ({entityType} {location} {lastUpdated}
	 * {logs}).
	 */
	public static ItemStack getDisplayItem(PrimaryLogWrapper primaryLogWrapper)
	{
		// The wrapper's location and entity type must both be set; if either is null, building the
		// item throws.
		Location loc = primaryLogWrapper.getLocation();
		EntityType entityType = primaryLogWrapper.getEntityType();
		long currentMs = System.currentTimeMillis();

		// The spawn egg's damage value is the mob's type id, which selects the egg that is shown.
		ItemStack itemStack = new ItemStack(Material.MONSTER_EGG, 1, entityType.getTypeId());

		// For a spawner at 3, 120, 3 the location reads "3, 120, 3". lastUpdated is the time
		// elapsed since the wrapper's last update, and logs is the number of entries.
		List<String> replaceList = MUtil.list(
				"{location}", (loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ()),
				"{lastUpdated}", TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, currentMs - primaryLogWrapper.getLastUpdated(), null, true),
				"{logs}", NumberUtil.format(primaryLogWrapper.getLogEntries().size()),
				"{entityType}", Txt.getNicedEnum(entityType)
		);

		// The same replacement pairs feed both the name and a copy of the lore.
		InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(Conf.get().mainSpawnerDisplayItemName, replaceList.toArray(new String[0])));
		InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(Conf.get().mainSpawnerDisplayItemLore), replaceList.toArray(new String[0])));
		return itemStack;
	}
}
