/*
 * Tracks outgoing trade requests by mapping each requester's UUID to one target UUID, and expires
 * each request after the configured time with a message to the requester. A new request from the
 * same player replaces the stored target, and the delayed task removes the entry only if it still
 * points at the target that task was scheduled for.
 */
package net.tellabex.goliathtrade.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathtrade.GoliathTrade;
import net.tellabex.goliathtrade.entity.Conf;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActiveTradeEngine extends Engine
{
    private static final ActiveTradeEngine instance = new ActiveTradeEngine();
    public static ActiveTradeEngine get() { return instance; }

    private final Map<UUID, UUID> pendingTradeMap = new HashMap<>();

    public boolean isPendingTrade(Player player, Player target)
    {
        // containsKey is checked first so equals is never called on a null map value.
        return pendingTradeMap.containsKey(player.getUniqueId())
                && pendingTradeMap.get(player.getUniqueId()).equals(target.getUniqueId());
    }

    public void setPendingTrade(Player player, Player target)
    {
        pendingTradeMap.put(player.getUniqueId(), target.getUniqueId());

        String name = target.getName();
        UUID uuid = target.getUniqueId();
        Bukkit.getScheduler().runTaskLater(GoliathTrade.get(), () ->
        {
            UUID targetUUID = this.pendingTradeMap.getOrDefault(player.getUniqueId(), null);
            if (targetUUID != null && targetUUID.equals(uuid))
            {
                pendingTradeMap.remove(player.getUniqueId());
                MixinMessage.get().msgOne(player, Conf.get().msgTradeRequestExpired, name);
            }
        }, (long) TimeUnit.MILLISECONDS.to(TimeUnit.TICK, Conf.get().tradeExpireTimeMs));
    }

    public void removePendingTrade(Player player)
    {
        pendingTradeMap.remove(player.getUniqueId());
    }
}
