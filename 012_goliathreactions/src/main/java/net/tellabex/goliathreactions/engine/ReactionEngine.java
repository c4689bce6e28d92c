/*
 * Bukkit listener that turns player actions into attempts at the active reaction held by
 * TaskReactionDelay. Chat messages are tested against the active reaction whatever its type.
 * Crafts and block breaks are tested only when the reaction's type is CRAFT or BREAK. A match
 * calls handleCompletion with the acting player.
 */
package net.tellabex.goliathreactions.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathreactions.object.ReactionType;
import net.tellabex.goliathreactions.task.TaskReactionDelay;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Recipe;

public class ReactionEngine extends Engine {
    private static final ReactionEngine instance = new ReactionEngine();

    public static ReactionEngine get() {
        return instance;
    }

    /**
     * LOWEST priority runs this before other chat listeners, so a matching answer is cancelled
     * early and is not broadcast as a normal chat message.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();

        if (!TaskReactionDelay.get().isActiveReaction()) return;
        if (!TaskReactionDelay.get().isSimilar(message)) return;

        event.setCancelled(true);
        TaskReactionDelay.get().handleCompletion(player);
    }

    /**
     * MONITOR with ignoreCancelled only counts crafts that no other listener cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        // getWhoClicked returns a HumanEntity, so non-players are filtered out before the cast.
        if (MUtil.isntPlayer(event.getWhoClicked())) return;
        Player player = (Player) event.getWhoClicked();
        Recipe recipe = event.getRecipe();

        TaskReactionDelay task = TaskReactionDelay.get();
        if (!task.isActiveReaction()) return;
        if (task.getType() != ReactionType.CRAFT) return;
        if (!task.isSimilar(recipe)) return;

        task.handleCompletion(player);
    }

    /**
     * Same gating as onCraft: the break must not be cancelled, a reaction must be active, and its
     * type must be BREAK before the block is compared.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        TaskReactionDelay task = TaskReactionDelay.get();
        if (!task.isActiveReaction()) return;
        if (task.getType() != ReactionType.BREAK) return;
        if (!task.isSimilar(block)) return;

        task.handleCompletion(player);
    }
}
