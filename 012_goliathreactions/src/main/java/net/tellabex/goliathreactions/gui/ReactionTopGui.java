/*
 * Builds a paged leaderboard GUI from a map of players to reaction counts. The constructor ranks
 * the map once, PageGui pages through that list, and loadClicks fills each configured PLAYER
 * button with the viewer's own entry. getItemStack draws any entry as the player's skull, with
 * placeholders filled from the configuration.
 */
package net.tellabex.goliathreactions.gui;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.SkullUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.tellabex.goliathreactions.entity.Conf;
import net.tellabex.goliathreactions.entity.wrapper.ReactionPositionWrapper;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ReactionTopGui extends PageGui<ReactionPositionWrapper>
{
	/**
	 * Built once in the constructor; positions start at 1 and follow the order of the sorted
	 * entries.
	 */
	private final List<ReactionPositionWrapper> reactionPositionWrappers;
	
	public ReactionTopGui(Player player, Map<OfflinePlayer, Long> reactionTopData)
	{
		super(player, Conf.get().reactionTopGui);
		List<ReactionPositionWrapper> reactionPositionWrappers = new ArrayList<>();
		
		// Holds the running position because the lambda cannot change a local int; the third
		// sorted entry gets position 3.
		final AtomicInteger atomicInteger = new AtomicInteger(1);
		MUtil.entriesSortedByValues(reactionTopData, false).forEach(entry -> {
			reactionPositionWrappers.add(new ReactionPositionWrapper(entry.getKey(), entry.getValue(), atomicInteger.get()));
			atomicInteger.getAndIncrement();
		});
		
		this.reactionPositionWrappers = reactionPositionWrappers;
	}
	
	public long getRefreshTicks()
	{
		return 0L;
	}
	
	public List<ReactionPositionWrapper> getCompleteList()
	{
		return this.reactionPositionWrappers;
	}
	
	public List<Clickable> getClickables()
	{
		return Conf.get().reactionTopActionButtons;
	}
	
	public void loadClicks()
	{
		super.loadClicks();
		
		ReactionPositionWrapper reactionPositionWrapper = this.reactionPositionWrappers.stream()
			.filter(reactionWrapper -> reactionWrapper.getOfflinePlayer().equals(this.player))
			.findFirst()
			.orElse(null);
		// A viewer missing from the ranking gets a zero-count entry one past the end, so with
		// three ranked players they show as position 4.
		if (reactionPositionWrapper == null)
		{
			reactionPositionWrapper = new ReactionPositionWrapper(this.player, 0, this.reactionPositionWrappers.size() + 1);
		}
		
		final ReactionPositionWrapper finalReactionPositionWrapper = reactionPositionWrapper;
		
		this.getClickablesFiltered(this.inventory)
			.forEach(clickable -> {
				try
				{
					// valueOf throws for any action other than PLAYER, and the empty catch leaves
					// that slot as super.loadClicks set it.
					Action.valueOf(clickable.getAction());
					
					final ItemStack itemStack = this.getItemStack(-1, finalReactionPositionWrapper);
					this.inventory.setItem(clickable.getSlot(), itemStack);
				}
				catch (Exception e)
				{
				}
			});
	}
	
	/**
	 * The index is not read; loadClicks passes -1. {player}, {position} and {reactions} are
	 * replaced in the configured name and in a copy of the configured lore.
	 */
	public ItemStack getItemStack(int index, ReactionPositionWrapper reactionPositionWrapper)
	{
		final OfflinePlayer offlinePlayer = reactionPositionWrapper.getOfflinePlayer();
		final ItemStack itemStack = SkullUtil.getSkullItem(offlinePlayer);
		
		final List<String> replaceList = MUtil.list(
			"{player}", offlinePlayer.getName(),
			"{position}", NumberUtil.format(reactionPositionWrapper.getPosition()),
			"{reactions}", NumberUtil.format(reactionPositionWrapper.getReactions())
		);
		InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(Conf.get().reactionTopName, replaceList.toArray(new String[0])));
		InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(Conf.get().reactionTopLore), replaceList.toArray(new String[0])));
		
		return itemStack;
	}
	
	private enum Action
	{
		PLAYER,
		;
	}
}
