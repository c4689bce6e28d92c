/*
 * Sends debug messages about pet activations to admins who have toggled the feed. The map stores
 * each listener together with an optional focus. handleDebugMessage reads it when a pet acts for a
 * player, while the setter, remover and check methods are called by the debug command.
 */
package net.tellabex.goliathpets.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PetConf;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DebugEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final DebugEngine instance = new DebugEngine();
    public static DebugEngine get() { return instance; }

    // -------------------------------------------- //
    // TOGGLE MAP
    //
    // key = listening player, value = focused player (null for all).
    // -------------------------------------------- //

    private final Map<UUID, UUID> debugFocusedMap = new HashMap<>();

    /**
     * A listener receives the message if their value is null (listening to all) or equals the
     * acting player's UUID. Listeners who are offline are skipped, but their entries stay in the
     * map.
     */
    public void handleDebugMessage(Player target, PetType type)
    {
        // The stream runs over a copy of the map, so the map can change while messages are being
        // sent without breaking the iteration.
        new HashMap<>(this.debugFocusedMap).entrySet().stream()
            .filter(e -> e.getValue() == null || e.getValue().equals(target.getUniqueId()))
            .filter(e -> Bukkit.getPlayer(e.getKey()) != null)
                .forEach(e -> {
                    Player listener = Bukkit.getPlayer(e.getKey());
                    MixinMessage.get().msgOne(listener, Conf.get().msgDebug, target.getName(), PetConf.get().getPetDisplayName(type));
                });
    }

    public void setTargetedPlayer(UUID player, UUID target)
    {
        // Replaces any earlier focus. Null is a valid value and means listen to all.
        this.debugFocusedMap.put(player, target);
    }

    public void removeToggledPlayer(UUID player)
    {
        this.debugFocusedMap.remove(player);
    }

    public boolean isPlayerToggled(UUID player)
    {
        // Uses containsKey because a listener in all-mode has a null value but is still toggled
        // on.
        return this.debugFocusedMap.containsKey(player);
    }
}
