/*
 * Paged menu listing an island's warp names. The names are copied and sorted once when the menu is
 * built. Each page item is the configured warp item with {warp} replaced by the name, and the
 * action buttons come from InventoryConf. A click checks the WARP permission at that moment,
 * closes the menu and hands the warp's location to TeleportUtil for a next-tick teleport.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.util.TeleportUtil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Paged list of an island's warps, by name; a click by a player with WARP closes the menu and teleports to that warp.
 */
public class IslandWarpsGui extends PageGui<String>
{
    private final Island island;
    private final List<String> warpNames;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandWarpsGui(Player fPlayer, Island island)
    {
        super(fPlayer, InventoryConf.get().islandWarpsGui);
        this.island = island;
        // A snapshot: warps added or removed later are not listed until a new menu is opened.
        this.warpNames = new ArrayList<>(island.getIslandWarps().keySet());
        // Natural String order puts upper-case before lower-case, so "Zoo" comes before "apple".
        this.warpNames.sort(String::compareTo);
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public List<String> getCompleteList()
    {
        return this.warpNames;
    }

    @Override
    public List<Clickable> getClickables()
    {
        return InventoryConf.get().islandWarpsActionButtons;
    }

    @Override
    public ItemStack getItemStack(int i, String warpName)
    {
        return InventoryConf.get().islandWarpItem.toItemStack("{warp}", warpName);
    }

    @Override
    public IGuiClick getGuiClick(int i, String warpName)
    {
        return event -> {
            // Without the permission the click does nothing here, not even a message.
            if (!this.island.hasPerm(APlayer.get(this.player), IslandPerm.WARP, true)) return;
            this.player.closeInventory();
            // The location is read from the island's warps at click time, not from the name
            // snapshot.
            TeleportUtil.get().delayedPlayerTeleport(this.player, this.island.getIslandWarps().get(warpName).asBukkitLocation(), warpName);
        };
    }

    @Override
    public long getRefreshTicks()
    {
        return 0;
    }
}
