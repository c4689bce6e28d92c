/*
 * Pages through a ranking of islands shown as owner skulls. The constructor collects normal
 * islands that have an owner UUID, gives unranked ones a last-place position, and sorts them by
 * position into a fixed list. PageGui draws that list through getItemStack, and loadClicks also
 * places the viewer's own island item in each configured PLAYER button. The list is built once per
 * GUI instance, so the GUI must be reopened to show new positions.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.SkullUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.wrapper.StrikeWrapper;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IslandTopGui extends PageGui<Island>
{
    /**
     * Ranked islands in display order, fixed at construction.
     */
    private final List<Island> islands;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandTopGui(Player fPlayer)
    {
        super(fPlayer, InventoryConf.get().islandTopGui);

        // Maps each island to its top position; used only as input to the value sort below.
        Map<Island, Integer> islandTopPositions = new HashMap<>();
        IslandColl.get().getAll()
                .stream()
                .filter(Island::isNormal)
                .filter(island -> Objects.nonNull(island.getOwnerUUID()))
                .forEach(island -> {
                    // An island with no position gets a position equal to the total island count.
                    // With 50 islands, for example, every unranked island gets 50 and sorts after
                    // the ranked ones. This writes to the island entities themselves.
                    if (island.getIslandTopPosition() == null)
                    {
                        // place the island last
                        island.setIslandTopPosition(IslandColl.get().getAll().size());
                    }

                    islandTopPositions.put(island, island.getIslandTopPosition());
                });

        // MUtil.entriesSortedByValues orders the entries by their position values, with the flag
        // choosing the direction; only the keys are kept afterwards.
        SortedSet<Map.Entry<Island, Integer>> sortedByValue = MUtil.entriesSortedByValues(
                islandTopPositions,
                true
        );

        List<Island> islands = new ArrayList<>();

        sortedByValue.forEach(entry -> islands.add(entry.getKey()));

        this.islands = islands;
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
    public List<Island> getCompleteList()
    {
        return this.islands;
    }

    @Override
    public List<Clickable> getClickables()
    {
        return InventoryConf.get().islandTopActionButtons;
    }

    @Override
    public ItemStack getItemStack(int i, Island island)
    {
        ItemStack itemStack;
        try
        {
            // Uses the owner's skin; when the skull helper throws IllegalArgumentException, a
            // plain skull item is used instead.
            itemStack = SkullUtil.getSkullItem(Bukkit.getOfflinePlayer(island.getOwnerUUID()));
        }
        catch (IllegalArgumentException ignore)
        {
            itemStack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        }
        // Placeholder and value pairs applied to both the name and the lore. {value} shows 0 when
        // the island has no value yet, and {position} reads getIslandTopNumber rather than the
        // position used for sorting.
        List <String> replaceList = MUtil.list(
                "{islandName}", island.getName(),
                "{position}", NumberUtil.format(island.getIslandTopNumber()),
                "{level}", NumberUtil.format(island.getLevel()),
                "{points}", NumberUtil.format(island.getPoints()),
                "{totalPoints}", NumberUtil.format(island.getTotalPoints()),
                "{value}", NumberUtil.format((island.getIslandValue() == null ? 0.0 : island.getIslandValue()))
        );

        // Copied so that adding strike lines never changes the configured lore list.
        List <String> lore = new ArrayList<>(InventoryConf.get().islandTopPlayerLore);
        List<StrikeWrapper> strikeWrappers = island.getIslandStrikes();
        // Strike lines appear only when striking is enabled and the island has strikes: the strike
        // header lore, then one strikeFormat line per strike, each also passing through the
        // placeholder replacement below.
        if (Conf.get().islandStriking && !strikeWrappers.isEmpty())
        {
            lore.addAll(
                    new ArrayList<>(
                            InventoryConf.get().islandTopStrikeLore
                    )
            );

            strikeWrappers.forEach(strikeWrapper -> lore.add(
                    InventoryConf.get().strikeFormat.replace("{strike}", strikeWrapper.getStrikedFor())
            ));
        }

        InventoryUtil.setDisplayName(
                itemStack,
                Txt.colorizeAndReplace(
                        InventoryConf.get().islandTopPlayerName,
                        replaceList.toArray(new String[0])
                )
        );

        InventoryUtil.setLore(
                itemStack,
                Txt.colorizeAndReplace(
                        lore,
                        replaceList.toArray(new String[0])
                )
        );

        return itemStack;
    }

    @Override
    public void loadClicks()
    {
        super.loadClicks();
        this.getClickablesFiltered(this.inventory).forEach(clickable -> {
            try
            {
                // Skips clickables whose action is not a known Action
                Action.valueOf(clickable.getAction());
                // The index -1 marks an item that does not come from the paged list; getItemStack
                // does not use the index.
                ItemStack itemStack = this.getItemStack(-1, APlayer.get(this.player).getIsland());

                this.inventory.setItem(clickable.getSlot(), itemStack);
            }
            catch (Exception ignored) {}
        });
    }

    public enum Action
    {
        PLAYER
    }
}
