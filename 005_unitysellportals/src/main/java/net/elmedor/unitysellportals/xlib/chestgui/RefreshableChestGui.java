/*
 * Extends MassiveCore's ChestGui with a parent chain for back-navigation and an optional periodic
 * refresh. open() maps the inventory of this gui and each ancestor in the shared inventoryToGui
 * map. It then hands opening to EngineMassiveCoreChestGui and adds that engine's close runnable.
 * setAutoRefreshing schedules a repeating Bukkit task that calls the subclass's refresh() and
 * resends contents to viewers, cancelling itself once nobody is viewing.
 */
package net.elmedor.unitysellportals.xlib.chestgui;

import com.massivecraft.massivecore.MassiveCore;
import com.massivecraft.massivecore.chestgui.ChestGui;

import net.elmedor.unitysellportals.xlib.engine.EngineMassiveCoreChestGui;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class RefreshableChestGui extends ChestGui {

    /**
     * Returns null when the inventory is unmapped or is mapped to a ChestGui of another kind.
     */
    public static RefreshableChestGui get(Inventory inventory) {
        ChestGui chestGui = inventoryToGui.get(inventory);
        if (chestGui instanceof RefreshableChestGui) {
            return (RefreshableChestGui)chestGui;
        }

        return null;
    }

    public RefreshableChestGui(Inventory inventory, RefreshableChestGui parent) {
        // Checked before setInventory and add(), so a null inventory never reaches them.
        if(inventory == null) throw new NullPointerException("inventory");

        this.setInventory(inventory);
        this.add();
        this.setParent(parent);
    }

     // Important to keep for GUI switch / back
    private RefreshableChestGui parent = null;
    public RefreshableChestGui getParent() { return this.parent; }
    public void setParent(RefreshableChestGui chestGui) { this.parent = chestGui; }

    // Set to true by default
    private boolean autoParenting = true;
    /**
     * Bukkit task id of the running refresh timer, or null when none runs; isAutoRefreshing is
     * derived from it.
     */
    private Integer refreshRunnableId;
    private int autoRefreshTicks;

    public boolean isAutoParenting() { return this.autoParenting; }
    public void setAutoParenting(boolean autoParenting) { this.autoParenting = autoParenting; }

    public void setAutoRefreshing(int ticks) {
        this.autoRefreshTicks = ticks;

        // Any earlier timer is cancelled first, so repeated calls replace the timer rather than
        // stack timers. Ticks of zero or less only stop refreshing, though the value is still
        // recorded.
        stopAutoRefreshing();

        if (ticks > 0) {
            refreshRunnableId = new BukkitRunnable() {
                @Override
                public void run() {
                    // The task cancels itself when there are no viewers, when every viewer is
                    // dead, or when no viewer has this inventory as its open top inventory.
                    if ((RefreshableChestGui.this.getInventory().getViewers().isEmpty()) || (RefreshableChestGui.this.getInventory().getViewers().stream().allMatch(Entity::isDead)) || (RefreshableChestGui.this.getInventory().getViewers().stream().noneMatch(input -> input.getOpenInventory().getTopInventory().equals(RefreshableChestGui.this.getInventory())))) {
                        RefreshableChestGui.this.stopAutoRefreshing();
                    } else {
                        RefreshableChestGui.this.refresh();
                        // Each viewer is cast to Player so updateInventory can resend the
                        // refreshed contents.
                        RefreshableChestGui.this.getInventory().getViewers().forEach(input -> ((Player)input).updateInventory());
                    }
                }
            }
                    .runTaskTimer(MassiveCore.get(), ticks, ticks)
                    .getTaskId();
        }
    }

    public void stopAutoRefreshing() {
        if (this.refreshRunnableId != null) {
            MassiveCore.get().getServer().getScheduler().cancelTask(this.refreshRunnableId);
            this.refreshRunnableId = null;
        }
    }

    public boolean isAutoRefreshing() { return (this.refreshRunnableId != null); }

    public int getAutoRefreshTicks() { return this.autoRefreshTicks; }

    public abstract void refresh();

    /**
     * Removes the action registered for that slot index.
     */
    public void clearAction(int index) { getIndexToAction().remove(Integer.valueOf(index)); }

    public void open(Player player) {
        // Registration runs only when this inventory is not yet mapped. It then follows getParent
        // from this gui upward, mapping every inventory on the chain so get(Inventory) can resolve
        // each one.
        if(!inventoryToGui.containsKey(getInventory())) {
            for(RefreshableChestGui chestGui = this; chestGui != null; chestGui = chestGui.getParent()) {
                inventoryToGui.put(chestGui.getInventory(), chestGui);
            }
        }

        EngineMassiveCoreChestGui.get().openInventory(player, this.getInventory(), this.getParent());
        // Each open call adds the engine's close runnable for this player and inventory.
        this.getRunnablesClose().add(EngineMassiveCoreChestGui.get().getCloseRunnable(player, this, this.getInventory()));
    }

    public void closeAndAllParents() {
        EngineMassiveCoreChestGui.get().closeAll(this);
    }
}
