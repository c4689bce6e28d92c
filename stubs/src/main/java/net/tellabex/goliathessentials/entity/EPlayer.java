package net.tellabex.goliathessentials.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for GoliathEssentials' EPlayer: the plug-in's record of a player, with its flight state.
 */
public class EPlayer {
    private static final Map<UUID, EPlayer> players = new HashMap<>();

    public static EPlayer get(Player player) { return get(player.getUniqueId()); }

    public static EPlayer get(UUID uuid) { return players.computeIfAbsent(uuid, EPlayer::new); }

    private final UUID uuid;
    private boolean flying;

    private EPlayer(UUID uuid) { this.uuid = uuid; }

    public UUID getUuid() { return uuid; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
}
