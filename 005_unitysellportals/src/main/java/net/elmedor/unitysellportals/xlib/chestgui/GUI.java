/*
 * Holds per-player menu state: the viewing player and parent, fixed at construction, plus an
 * inventory and ChestGui that are set later. open() requires setChestGui to have been called and
 * forwards to that gui's open(player).
 */
package net.elmedor.unitysellportals.xlib.chestgui;

import com.massivecraft.massivecore.chestgui.ChestGui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class GUI {

    private final ChestGui parent;
    private final Player player;
    private Inventory inventory;
    private ChestGui chestGui;

    public GUI(Player player, ChestGui parent) {
        this.player = player;
        this.parent = parent;
    }

    public Player getPlayer() {
        return player;
    }

    public ChestGui getChestGui() {
        return chestGui;
    }

    public void setChestGui(ChestGui chestGui) {
        this.chestGui = chestGui;
    }

    public ChestGui getParent() {
        return parent;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public void open() {
        ChestGui chestGui = getChestGui();

        // Fails with an explicit message when no gui is set; the cast below also requires the gui
        // to be a RefreshableChestGui.
        if(chestGui == null) throw new NullPointerException("setChestGui must be called before attempting to open");

        ((RefreshableChestGui) chestGui).open(player);
    }

}
