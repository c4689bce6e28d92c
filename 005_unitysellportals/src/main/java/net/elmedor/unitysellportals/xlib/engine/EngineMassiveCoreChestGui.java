/*
 * Manages the opening and closing of refreshable chest GUIs as a single shared engine instance, so
 * that closing a child GUI can reopen its parent. A per-player set of ignored ids is filled around
 * programmatic opens and closes. While a player's id is in that set, the close runnable built here
 * skips the parent reopen. Chains of auto-parenting GUIs are walked through getParent and removed
 * one by one.
 */
package net.elmedor.unitysellportals.xlib.engine;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.MassiveCore;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.elmedor.unitysellportals.xlib.chestgui.RefreshableChestGui;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class EngineMassiveCoreChestGui extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final EngineMassiveCoreChestGui instance = new EngineMassiveCoreChestGui();
    public static EngineMassiveCoreChestGui get() { return instance; }

    // -------------------------------------------- //
    // CLOSE HANDLING
    // -------------------------------------------- //

    private final Set<UUID> ignoreCloses = Sets.newHashSet();

    /**
     * The returned runnable reads the ignore flag only when it runs, not when it is built, so its
     * result depends on the set's state at close time.
     */
    public Runnable getCloseRunnable(HumanEntity human, RefreshableChestGui gui, Inventory inventory) {
        return () -> {
            boolean ignore = this.ignoreCloses.contains(human.getUniqueId());

            // Auto-refresh stops only once no viewer remains, so a GUI shared by several players
            // keeps refreshing for the others.
            if (inventory.getViewers().isEmpty()) {
                gui.stopAutoRefreshing();
            }

            if (!ignore && gui.isAutoParenting() && gui.getParent() != null && !human.isDead()) {
                RefreshableChestGui parent = gui.getParent();

                MassiveCore p = MassiveCore.get();
                // The parent is reopened in a scheduled task rather than directly inside the close
                // runnable.
                p.getServer().getScheduler().runTask(p, () -> {
                    parent.refresh();
                    parent.open((Player) human);
                    ((Player) human).updateInventory();
                    parent.setAutoRefreshing(parent.getAutoRefreshTicks());
                });
            }
        };
    }

    public void openInventory(Player player, Inventory inventory, RefreshableChestGui parent) {
        // Marks this player so that any close runnable triggered while the new inventory opens
        // does not reopen a parent.
        this.ignoreCloses.add(player.getUniqueId());

        // Close previous inventories recursively if a new instance is opened.
        if (parent == null && player.getOpenInventory().getTopInventory() != null) {
            RefreshableChestGui chestGui = RefreshableChestGui.get(player.getOpenInventory().getTopInventory());

            // Removes the current GUI and each auto-parenting ancestor, stopping at the first
            // non-auto-parenting one or at null.
            while (chestGui != null && chestGui.isAutoParenting()) {
                chestGui.remove();
                chestGui = chestGui.getParent();
            }
        }

        player.openInventory(inventory);
        this.ignoreCloses.remove(player.getUniqueId());
    }

    public void closeAll(RefreshableChestGui chestGui) {
        Inventory inv = chestGui.getInventory();
        // Copied because closing an inventory changes its live viewer list while it is being
        // iterated.
        List<HumanEntity> viewers = Lists.newArrayList(inv.getViewers());

        viewers.forEach(human -> {
            ignoreCloses.add(human.getUniqueId());
            human.closeInventory();
        });

        RefreshableChestGui parent = chestGui;

        // Remove this gui and its chain of auto-parenting parents.
        while (parent != null && parent.isAutoParenting()) {
            parent.remove();
            parent = parent.getParent();
        }

        // Unmarked only after the chain is removed, so the closes above never reopen a parent.
        viewers.forEach(human -> ignoreCloses.remove(human.getUniqueId()));
    }
}
