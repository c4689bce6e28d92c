/*
 * Enforces per-player cooldowns on eating golden apples and throwing ender pearls. Each of the
 * three maps from Core holds an expiry timestamp in milliseconds per Player. A use before that
 * time is cancelled and the player is told the remaining seconds. Otherwise a new expiry is stored
 * from the configured seconds under cooldowns, and a confirmation message key is sent through
 * MessageUtils. Golden apples with durability 1 use the gapple map and setting, durability 0 uses
 * the crapple ones, and any other durability value matches no case and is left alone.
 */
package me.brinetix.core.listeners;

import me.brinetix.core.Core;
import me.brinetix.core.utils.MessageUtils;
import me.brinetix.core.utils.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class CooldownListeners implements Listener {

    @EventHandler
    public void eatListener(PlayerItemConsumeEvent e) {
        if (e.getItem() == null || e.getItem().getType() != Material.GOLDEN_APPLE) {
            return;
        }

        switch (e.getItem().getDurability()) {
            case 1:
                // A missing entry or a past expiry lets the apple be eaten; stale entries are
                // simply overwritten below.
                if (Core.getInstance().getGappleCooldown().containsKey(e.getPlayer())
                        && Core.getInstance().getGappleCooldown().get(e.getPlayer()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                    long remainLong = Core.getInstance().getGappleCooldown().get(e.getPlayer()) - System.currentTimeMillis();
                    // Seconds are truncated, so 17500 ms left gives 17, and the final partial
                    // second shows as 0.
                    int remainSec = (int) (remainLong / 1000);
                    MessageUtils.getInstance().sendMessage(e.getPlayer(), "cooldown", "%cooldown%", Utils.formatSeconds(remainSec));
                    return;
                }
                Core.getInstance().getGappleCooldown().put(e.getPlayer(),
                        System.currentTimeMillis() + Core.getInstance().getConfig().getInt("cooldowns.gappleCooldown") * 1000);
                MessageUtils.getInstance().sendMessage(e.getPlayer(), "gapple");
                break;
            case 0:
                if (Core.getInstance().getCrappleCooldown().containsKey(e.getPlayer())
                        && Core.getInstance().getCrappleCooldown().get(e.getPlayer()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                    long remainLong = Core.getInstance().getCrappleCooldown().get(e.getPlayer()) - System.currentTimeMillis();
                    int remainSec = (int) (remainLong / 1000);
                    MessageUtils.getInstance().sendMessage(e.getPlayer(), "cooldown", "%cooldown%", Utils.formatSeconds(remainSec));
                    return;
                }
                Core.getInstance().getCrappleCooldown().put(e.getPlayer(),
                        System.currentTimeMillis() + Core.getInstance().getConfig().getInt("cooldowns.crappleCooldown") * 1000);
                MessageUtils.getInstance().sendMessage(e.getPlayer(), "crapple");
                break;
        }
    }

    @EventHandler
    public void enderpearl(PlayerInteractEvent e) {
        Action action = e.getAction();
        // Only right clicks while holding a pearl count, and cancelling the interact event stops
        // the pearl from being thrown.
        if ((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) && (e.getItem() != null && e.getItem().getType() == Material.ENDER_PEARL)) {
            if (Core.getInstance().getEnderpealCooldown().containsKey(e.getPlayer())
                    && Core.getInstance().getEnderpealCooldown().get(e.getPlayer()) > System.currentTimeMillis()) {
                e.setCancelled(true);
                long remainLong = Core.getInstance().getEnderpealCooldown().get(e.getPlayer()) - System.currentTimeMillis();
                int remainSec = (int) (remainLong / 1000);
                MessageUtils.getInstance().sendMessage(e.getPlayer(), "cooldown", "%cooldown%", Utils.formatSeconds(remainSec));
                return;
            }
            // The expiry is set only when the throw is allowed, using cooldowns.enderpearlCooldown
            // with the same int-seconds-times-1000 rule as the apples.
            Core.getInstance().getEnderpealCooldown().put(e.getPlayer(),
                    System.currentTimeMillis() + Core.getInstance().getConfig().getInt("cooldowns.enderpearlCooldown") * 1000);
            MessageUtils.getInstance().sendMessage(e.getPlayer(), "enderpearl");
        }
    }

}
