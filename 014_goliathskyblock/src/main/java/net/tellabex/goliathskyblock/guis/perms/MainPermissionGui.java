/*
 * Serves as the entry menu for island permission editing, with configured buttons that open either
 * the command or the interaction permission view for the same island. Each button's action string
 * is mapped to an Action constant, which decides the click handler.
 */
package net.tellabex.goliathskyblock.guis.perms;

import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.IClickableGui;

import java.util.List;

import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainPermissionGui extends BaseGui implements IClickableGui {
    private final Island island;

    public MainPermissionGui(Player player, Island island) {
        super(player, InventoryConf.get().mainPermissionGui);

        this.island = island;
    }

    @Override
    public List<Clickable> getClickables() {
        return InventoryConf.get().mainPermissionActionButtons;
    }

    @Override
    public void loadClicks() {
        // A button whose action string matches no Action constant makes valueOf throw. The catch
        // then skips it, so neither a handler nor an item is set for that slot.
        getClickablesFiltered(inventory).forEach(clickable -> {
            int slot = clickable.getSlot();
            final ItemStack itemStack = clickable.getDisplayItem().toItemStack();

            try {
                Action action = Action.valueOf(clickable.getAction());

                switch (action) {
                    case COMMANDS: {
                        setClickable(slot, event -> {
                            // A new sub-GUI is built on each click, so it reads the island's
                            // current permission settings when opened.
                            new CommandPermissionGui(player, island).open();
                        });

                        break;
                    }
                    case INTERACTIONS: {
                        setClickable(slot, event -> {
                            new IslandInteractionPermissionGui(player, island).open();
                        });

                        break;
                    }
                }

                // The item is placed only after the action parsed, so buttons with bad actions
                // stay invisible.
                inventory.setItem(slot, itemStack);
            } catch (Exception ignored) {

            }
        });
    }

    private enum Action {
        INTERACTIONS,
        COMMANDS;
    }
}
