package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.Txt;

import java.util.UUID;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.tasks.IslandValueCalculationTask;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Singleton listener: on join it may recount the player's own island value, then removes the
 * player from a locked or banning island they log in on.
 */
public class JoinEngine extends Engine
{
    private static final JoinEngine instance = new JoinEngine();
    public static JoinEngine get() { return instance; }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @EventHandler(ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event)
    {
        // Grab Player
        Player player = event.getPlayer();

        // Grab UUID
        UUID uuid = player.getUniqueId();
        if (uuid == null) return;

        // Obtain Aplayer
        APlayer apl = APlayer.get(player);

        // Automatic Level Calculation
        if (Conf.get().calculateLevelOnPlayerJoin && apl.hasIsland())
        {
        	// Only reached for players who have an island, so this is their own island, not the
        	// one they stand on.
        	Island island = apl.getIsland();
        	// The callback only stamps the island's update time once counting reports back; the
        	// result itself is not read here.
        	new IslandValueCalculationTask(island).beginCounting(result -> island.setUpdatedMs(System.currentTimeMillis()));
        }

        // Obtain Island
        Island island = GridEngine.get().getIslandAt(player.getLocation());
        // Tests the island at the player's position, not their own; its members stay. Ops and
        // BYPASS_PROTECT holders stay put. Players with or without an island of their own are
        // checked alike.
        if (island.isNormal() && !island.isIslandMember(uuid) && (island.isLocked() || island.isBannedPlayer(uuid)) && (!player.isOp() && !Permission.BYPASS_PROTECT.has(player)))
        {
            Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);
            apl.sendPlayerToSpawn();
        }
    }
}
