/*
 * Handles clicks on crate blocks: a left click opens the crate's reward view, and a right click
 * spends keys and gives rewards. Rewards are given in one of two ways. The first rolls one
 * weighted reward per key at once and fires a CrateOpenEvent with the count. The second starts a
 * per-tick TaskCrateOpenAnimation, stored on the player's CPlayer, which later clicks check.
 * Sneaking admins who left-click are passed through so that CrateAdminEngine can remove the crate
 * when the block breaks.
 */
package net.tellabex.goliathcrates.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.EventUtil;

import net.tellabex.goliathcrates.GoliathCrates;
import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;
import net.tellabex.goliathcrates.event.CrateOpenEvent;
import net.tellabex.goliathcrates.gui.CrateViewGui;
import net.tellabex.goliathcrates.task.TaskCrateOpenAnimation;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CrateInteractEngine extends Engine
{
    private static final CrateInteractEngine instance = new CrateInteractEngine();

    public static CrateInteractEngine get() { return instance; }

    /**
     * LOWEST priority lets this listener handle the click before listeners at higher priorities,
     * and they then see its cancellation.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent playerInteractEvent)
    {
        Player player = playerInteractEvent.getPlayer();
        Action action = playerInteractEvent.getAction();

        if ((action != Action.LEFT_CLICK_BLOCK)
                && (action != Action.RIGHT_CLICK_BLOCK))
            return;

        Block block = playerInteractEvent.getClickedBlock();

        // Finds the first crate that owns this block's location. Clicks on any other block are
        // left untouched.
        CrateEntity crateEntity = CrateEntityColl.get().getAll().stream().filter(cE -> cE.isCrateLocation(block.getLocation())).findFirst().orElse(null);

        if (crateEntity == null) return;

        if (player.isSneaking() && player.hasPermission("goliathcrates.admin") && (action == Action.LEFT_CLICK_BLOCK)) return; //let admins remove chests

        // Cancelling stops the block's own interaction on every remaining path, so only the crate
        // behaviour happens.
        playerInteractEvent.setCancelled(true);

        if (action == Action.LEFT_CLICK_BLOCK)
        {
            new CrateViewGui(player, crateEntity).open();
        }
        else
        {
            CPlayer cPlayer = CPlayer.get(player);

            int keys = cPlayer.getKeys(crateEntity.getId());
            // A plain right click opens exactly one crate. The count is raised only in the
            // sneaking branch.
            int opening = 1;

            if (player.isSneaking()) //multi-opening
            {
                // Sneaking opens up to 64 crates at once. With 100 keys, 64 are used; with 5 keys,
                // 5 are used; with 0 keys the player gets the no-keys message.
                opening = Math.min(keys, 64);

                if (opening <= 0)
                {
                    MixinMessage.get().msgOne(player, Conf.get().msgNoCrateKeys);
                    return;
                }

                // All keys are taken in one call before the rewards are rolled. This path never
                // animates, whatever the crate or player setting.
                cPlayer.useKey(crateEntity.getId(), opening);

                for (int i = 1; i <= opening; i++)
                {
                    RewardWrapper randomReward = crateEntity.getRandomWrapper();
                    randomReward.executeReward(player);
                }

                CrateOpenEvent crateOpenEvent = new CrateOpenEvent(player, crateEntity.getId(), opening);
                EventUtil.callEvent(crateOpenEvent);
                return;
            }

            boolean hasAnimation = crateEntity.isCrateAnimation();

            // While an animation task is running and showing its reward, another right click asks
            // that task for a new reward instead of starting a second task. This needs the player
            // to still hold at least one key.
            if (cPlayer.isOpeningCrate() && hasAnimation) //show new reward if scrolling sequence or is showing result.
            {
                TaskCrateOpenAnimation taskCrateOpenAnimation = cPlayer.getTaskCrateOpenAnimation();

                if (!taskCrateOpenAnimation.isComplete() && taskCrateOpenAnimation.isShowingReward())
                {
                    if (keys < opening)
                    {
                        MixinMessage.get().msgOne(player, Conf.get().msgNoCrateKeys);
                        return;
                    }

                    taskCrateOpenAnimation.showNewReward();
                    return;
                }
            }

            // For players with animations on, any other click during a running animation is
            // ignored.
            if (cPlayer.isCrateAnimation() && cPlayer.isOpeningCrate())
                return;

            if (keys < opening)
            {
                MixinMessage.get().msgOne(player, Conf.get().msgNoCrateKeys);
                return;
            }

            // The animation runs only when both the crate and the player allow it. It starts after
            // one tick and repeats every tick, and no key is taken on this line.
            if (hasAnimation && cPlayer.isCrateAnimation())
            {
                TaskCrateOpenAnimation task = new TaskCrateOpenAnimation(player, block, crateEntity);
                cPlayer.setTaskCrateOpenAnimation(task);
                task.runTaskTimer(GoliathCrates.get(), 1L, 1L);
            }
            else //execute reward without animation.
            {
                // Without animation, one key is used, which also queues the crate announcement
                // through CPlayer.addCrateOpen, and one weighted reward is given.
                cPlayer.useKey(crateEntity.getId(), opening);

                for (int i = 1; i <= opening; i++)
                {
                    RewardWrapper randomReward = crateEntity.getRandomWrapper();
                    randomReward.executeReward(player);
                }

                CrateOpenEvent crateOpenEvent = new CrateOpenEvent(player, crateEntity.getId(), opening);
                EventUtil.callEvent(crateOpenEvent);
            }
        }
    }
}
