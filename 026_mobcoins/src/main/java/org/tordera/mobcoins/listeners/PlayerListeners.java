/*
 * Turns held coin tokens back into balance and awards coins for mob kills. interact handles right
 * clicks in the air or on a block: when the held stack matches the plugin's token item, the event
 * is cancelled, the whole stack is removed from the hand and its amount is deposited. kill looks
 * up the killed entity's type in the configured chance map. On a successful roll it adds one coin
 * to the killer and then calls MobCoinEarnEvent.createEvent.
 */
package org.tordera.mobcoins.listeners;

import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.tordera.mobcoins.MobCoinAPI;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.events.MobCoinEarnEvent;
import org.tordera.mobcoins.util.ConfigUtils;

public class PlayerListeners implements Listener {

    @EventHandler
    public void interact(PlayerInteractEvent e){
        if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            ItemStack coinItem = MobCoinsPlugin.getInstance().getItemToken();

            Player p = e.getPlayer();
            if (!e.hasItem()) return;
            ItemStack current = e.getItem();
            if (current == null) return;
            // isSimilar compares type and meta but not amount, so a stack of any size counts as
            // tokens and all of it is redeemed at once; for example, 12 tokens deposit 12 coins.
            if (current.isSimilar(coinItem)) {
                e.setCancelled(true);
                p.getInventory().setItemInHand(new ItemStack(Material.AIR));
                MobCoinAPI.getInstance().depositCoins(p, current.getAmount());
            }
        }
    }

    @EventHandler
    public void kill(EntityDeathEvent e){
        LivingEntity killed = e.getEntity();
        Player p = killed.getKiller();
        // Deaths without a player killer earn nothing.
        if(p == null) return;
        EntityType killedType = killed.getType();
        Map<EntityType, Integer> chances = ConfigUtils.getInstance().getMobChances();
        for(EntityType mob : chances.keySet()){
            if(killedType.equals(mob)){
                int percentage = chances.get(mob);
                // nextInt(100) yields 0 to 99, so a configured 30 passes for 30 of the 100 values,
                // a 30 percent chance; 100 or more always passes and 0 or less never does.
                int chance = new Random().nextInt(100);
                if(chance < percentage){
                    int amount = 1;
                    MobCoinAPI.getInstance().addCoins(p, amount, "");
                    MobCoinEarnEvent.createEvent(p, amount);
                }
            }
        }
    }
}
