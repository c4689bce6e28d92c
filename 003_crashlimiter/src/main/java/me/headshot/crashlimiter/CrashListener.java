/*
 * Counts each player's arm swings, interactions and held-item switches within a fixed time window,
 * and kicks the player once a count passes its configured limit. All three handlers follow the
 * same scheme, and each has its own pair of maps keyed by player name: one holds the window start
 * time, the other the number of events counted since then. The limits and window lengths are read
 * from CrashLimiter's static fields on every event.
 */
package me.headshot.crashlimiter;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;

public class CrashListener implements Listener {
    /**
     * Counts per name since the window start stored in playerAnimationTime. The event that opens a
     * new window resets this count to 0 and is not itself counted.
     */
    private HashMap<String, Integer> playerAnimationCount = new HashMap<>();

    private HashMap<String, Long> playerAnimationTime = new HashMap<>();

    private HashMap<String, Integer> playerInteractCount = new HashMap<>();

    private HashMap<String, Long> playerInteractTime = new HashMap<>();

    private HashMap<String, Integer> playerSwitchCount = new HashMap<>();

    private HashMap<String, Long> playerSwitchTime = new HashMap<>();

    @EventHandler
    public void onArmAnimation(PlayerAnimationEvent event) {
        Player player = event.getPlayer();
        if (event.getAnimationType() != PlayerAnimationType.ARM_SWING)
            return;
        // On a player's first swing this seeds the window start with the current time, so the
        // elapsed time is about 0 and the else branch counts that swing as 1.
        this.playerAnimationTime.putIfAbsent(player.getName(), System.currentTimeMillis());
        long lastArmAnimationSent = this.playerAnimationTime.get(player.getName()).longValue();
        long timeTillLastAnimation = System.currentTimeMillis() - lastArmAnimationSent;
        // The window start moves only after more than ARM_ANIMATION_TIME ms have passed, so this
        // is a fixed window, not a sliding one.
        if (timeTillLastAnimation > CrashLimiter.ARM_ANIMATION_TIME) {
            this.playerAnimationCount.put(player.getName(), 0);
            this.playerAnimationTime.put(player.getName(), System.currentTimeMillis());
        } else {
            int playerCount = this.playerAnimationCount.getOrDefault(player.getName(), 0).intValue();
            this.playerAnimationCount.put(player.getName(), ++playerCount);
            // With ARM_ANIMATION_LIMIT at 150, the 151st swing counted in one window triggers the
            // kick. The letter prefix in the message shows which limiter fired.
            if (playerCount > CrashLimiter.ARM_ANIMATION_LIMIT)
                player.kickPlayer("A Too many packets!");
        }
    }

    /**
     * Same scheme as onArmAnimation, using the interact maps and limits and running at LOWEST
     * priority. Every interaction counts, whatever its action.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        this.playerInteractTime.putIfAbsent(player.getName(), System.currentTimeMillis());
        long lastArmAnimationSent = this.playerInteractTime.get(player.getName()).longValue();
        long timeTillLastAnimation = System.currentTimeMillis() - lastArmAnimationSent;
        if (timeTillLastAnimation > CrashLimiter.INTERACT_TIME) {
            this.playerInteractCount.put(player.getName(), 0);
            this.playerInteractTime.put(player.getName(), System.currentTimeMillis());
        } else {
            int playerCount = this.playerInteractCount.getOrDefault(player.getName(), 0).intValue();
            this.playerInteractCount.put(player.getName(), ++playerCount);
            if (playerCount > CrashLimiter.INTERACT_LIMIT)
                player.kickPlayer("I Too many packets!");
        }
    }

    /**
     * Same scheme for held-slot changes. With a limit of 10 and a 250 ms window, eleven switches
     * within 250 ms of the window start cause the kick.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onItemHold(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        this.playerSwitchTime.putIfAbsent(player.getName(), System.currentTimeMillis());
        long lastArmAnimationSent = this.playerSwitchTime.get(player.getName()).longValue();
        long timeTillLastAnimation = System.currentTimeMillis() - lastArmAnimationSent;
        if (timeTillLastAnimation > CrashLimiter.SWITCH_TIME) {
            this.playerSwitchCount.put(player.getName(), 0);
            this.playerSwitchTime.put(player.getName(), System.currentTimeMillis());
        } else {
            int playerCount = this.playerSwitchCount.getOrDefault(player.getName(), 0).intValue();
            this.playerSwitchCount.put(player.getName(), ++playerCount);
            if (playerCount > CrashLimiter.SWITCH_LIMIT)
                player.kickPlayer("S Too many packets!");
        }
    }
}
