/*
 * Lets island flight rights override the essentials plugin's flight rules. On join it turns flight
 * on, and before a toggle it grants access. Both happen only when the plugin itself said no and
 * the skyblock player passes both canFly and canEnableFly. toggleFlight sets the flying state
 * directly.
 */
package net.tellabex.goliathskyblock.integration.goliathessentials;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathessentials.entity.EPlayer;
import net.tellabex.goliathessentials.event.EssentialsFlightJoinEvent;
import net.tellabex.goliathessentials.event.EssentialsPreFlightToggleEvent;
import net.tellabex.goliathskyblock.entity.APlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class EngineGoliathEssentials extends Engine
{
    private static final EngineGoliathEssentials instance = new EngineGoliathEssentials();

    public static EngineGoliathEssentials get()
    {
        return instance;
    }

    public void toggleFlight(Player player, boolean mode)
    {
        EPlayer ePlayer = EPlayer.get(player);
        ePlayer.setFlying(mode);
    }

    @EventHandler
    protected void onFlightToggle(EssentialsFlightJoinEvent event)
    {
        EPlayer ePlayer = event.getTargetPlayer();
        boolean flying = event.isFlying();
        // The player is already flying, so there is nothing to grant; this handler never turns
        // flight off.
        if (flying) return;

        APlayer aPlayer = APlayer.get(ePlayer.getUuid());
        // Both checks must pass before flight is enabled.
        if (aPlayer.canFly() && aPlayer.canEnableFly())
            event.setFlying(true);
    }

    @EventHandler
    protected void onFlight(EssentialsPreFlightToggleEvent event)
    {
        EPlayer ePlayer = event.getTargetPlayer();
        boolean canAccess = event.canAccess();
        // Access was already allowed. This handler only overturns a denial and never revokes
        // access.
        if (canAccess) return;

        APlayer aPlayer = APlayer.get(ePlayer.getUuid());
        if (aPlayer.canFly() && aPlayer.canEnableFly())
            event.setAccess(true);
    }
}
