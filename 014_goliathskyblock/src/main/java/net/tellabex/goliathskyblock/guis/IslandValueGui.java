/*
 * Pages through the configured block value entries, sorted alphabetically by each entry's
 * comparable string with case ignored, and shows each entry as its own value item next to the
 * configured action buttons.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;

import java.util.List;

import net.tellabex.goliathskyblock.entity.BlockValueConf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.wrapper.BlockValueWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IslandValueGui extends PageGui<BlockValueWrapper>
{
    private final List<BlockValueWrapper> blockValueWrappers;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandValueGui(Player fPlayer)
    {
        super(fPlayer, InventoryConf.get().islandValueGui);

        List<BlockValueWrapper> blockValueWrappers = BlockValueConf.get().getBlockValueWrappers();
        // List.sort reorders the list returned by getBlockValueWrappers in place; the sorted list
        // is kept for the lifetime of this GUI.
        blockValueWrappers.sort((o1, o2) -> o1.getComparable().compareToIgnoreCase(o2.getComparable()));
        this.blockValueWrappers = blockValueWrappers;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public List<BlockValueWrapper> getCompleteList()
    {
        return this.blockValueWrappers;
    }

    @Override
    public List<Clickable> getClickables()
    {
        return InventoryConf.get().islandValueActionButtons;
    }

    @Override
    public ItemStack getItemStack(int i, BlockValueWrapper blockValueWrapper)
    {
        // The item comes straight from the wrapper; no placeholders are replaced here.
        return blockValueWrapper.getValueItem();
    }

    @Override
    public long getRefreshTicks()
    {
        return 0;
    }
}
