/*
 * Guards players in the skyblock world by listening to Bukkit player events. It keeps movement
 * inside an island's protected space, and it turns joins, quits and teleports that cross island
 * borders into IslandEnterEvent and IslandExitEvent calls. Teleports enforce locks and bans, while
 * item drops, pickups, ender pearls and visitor commands are checked against island permissions.
 * Island lookups go through GridEngine and per-player data through APlayer. Two handler pairs
 * share state across a death: onDeath fills respawnUUIDs for onRespawn to consume, and
 * onVisitorDeath saves an inventory in InventorySaveEngine for onVisitorRespawn to restore.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.events.IslandEnterEvent;
import net.tellabex.goliathskyblock.events.IslandExitEvent;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerGuardEngine extends Engine
{
    /**
     * The one shared instance; its respawnUUIDs list carries death records from onDeath to
     * onRespawn, so both handlers must run on this same object.
     */
    private static PlayerGuardEngine instance = new PlayerGuardEngine();
    public static PlayerGuardEngine get() { return instance; }

    // -------------------------------------------
    // FIELDS
    // -------------------------------------------

    private List<UUID> respawnUUIDs = new ArrayList<>();

    // -------------------------------------------
    // EVENT
    // -------------------------------------------

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event)
    {
        // If move stayed in the same block
        if (MUtil.isSameBlock(event))
        {
            // Moves within one block are ignored, so the island checks below only run when a
            // player crosses a block boundary.
            return;
        }

        // Gather locations
        Location aLoc = event.getFrom(), bLoc = event.getTo();
        // Gather player
        Player player = event.getPlayer();

        // Check Island At A Location; Not Players Location
        Island iAtA = GridEngine.get().getIslandAt(aLoc);

        // If not on an island
        if(iAtA.isNone()) return;

        // The island is looked up from the from-location. A player already standing outside its
        // protected space is sent to that island's home, and the return skips the edge check
        // below.
        if(!iAtA.inProtectedSpace(aLoc))
        {
            // Teleport player back home
            GridEngine.get().homeTeleport(player, iAtA);
            return;
        }
        else if(iAtA.inProtectedSpace(aLoc) && !iAtA.inProtectedSpace(bLoc))
        {
            // A step from protected space into unprotected space is undone by teleporting back to
            // the from-location; the move event itself is not cancelled.
            player.teleport(aLoc);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onHungerChange(FoodLevelChangeEvent event)
    {
        // Field Declaration
        int level = event.getFoodLevel();
        Player player = (Player) event.getEntity();

        // Test if NOT Gaining Hunger
        if(level - player.getFoodLevel() > 0)
        {
            // The new level minus the current one is positive when food is gained, for example 18
            // to 20 gives 2, and gains are never blocked. A drop such as 20 to 19 gives -1 and
            // goes on to the checks.
            return;
        }

        // Test if NO Hunger Permission
        if(!Permission.NOHUNGER.has(player))
        {
            return;
        }

        // Test if in world
        if(isNotInWorld(player))
        {
            return;
        }

        // Test if on Island
        if(!GridEngine.get().playerIsOnIsland(player))
        {
            return;
        }

        // Hunger loss is cancelled only for NOHUNGER holders who are in the world and on an
        // island.
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event)
    {
        // Grab Player
        Player player = event.getPlayer();

        // Test if in world
        if (isNotInWorld(player))
        {
            return;
        }


        // Obtain Player & Island
        APlayer apl = APlayer.get(player);
        // This is the island at the player's login position, not the island they own, so the enter
        // event names where they appear.
        Island island = apl.getIslandAtLocation();

        // If Island is none
        if (island.isNone()) return;

        // Call Enter Island Event
        IslandEnterEvent enterEvent = new IslandEnterEvent(player.getUniqueId(), island, player.getLocation());
        EventUtil.callEvent(enterEvent);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onLeave(PlayerQuitEvent event)
    {
        // Grab Player
        Player player = event.getPlayer();

        // Test if in world
        if (isNotInWorld(player))
        {
            return;
        }

        // Obtain Player & Island
        APlayer apl = APlayer.get(player);
        // Mirrors onJoin: the exit event names the island at the position where the player quits.
        Island island = apl.getIslandAtLocation();

        // If Island is none
        if(island.isNone()) return;

        // Call Exit Island Event
        IslandExitEvent exitEvent = new IslandExitEvent(player.getUniqueId(), island, player.getLocation());
        EventUtil.callEvent(exitEvent);
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so the respawn location set here
     * replaces theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onRespawn(PlayerRespawnEvent event)
    {
        // Entries come from onDeath, so only players recorded there respawn at their island's safe
        // home, once per death.
        if (!Conf.get().respawnPlayersOnIsland) return;

        Player player = event.getPlayer();
        // remove returns false when no entry exists, so only players recorded by onDeath are
        // moved, and each death record is used once.
        if (!respawnUUIDs.remove(player.getUniqueId())) return;

        APlayer ap = APlayer.get(player);
        // The safe home comes from the player's own island, not from the island where they died.
        Location safe = GridEngine.get().getSafeHomeLocation(ap.getIsland());

        event.setRespawnLocation(safe);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDeath(PlayerDeathEvent event)
    {
        Player player = event.getEntity();

        if (isNotInWorld(player))
        {
            return;
        }

        APlayer aplayer = APlayer.get(player);

        Island island = aplayer.getIsland();

        // Players who have no island of their own get no record and respawn at the default
        // location.
        if(island.isNone())
        {
            return;
        }

        if (!Conf.get().respawnPlayersOnIsland)
        {
            return;
        }

        // Reached only in the world, with an island of one's own and the respawn option on;
        // onRespawn removes the entry again.
        respawnUUIDs.add(player.getUniqueId());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event)
    {
        Player player = event.getPlayer();
        Location to = event.getTo(), from = event.getFrom();

        // If not teleporting
        if(to == null || from == null) return;

        // If either location is not in world
        if(isNotInWorld(to) || isNotInWorld(from))
        {
            return;
        }

        // Get Player
        APlayer aplayer = APlayer.get(player);
        if (aplayer == null) return;

        // Get Islands
        Island fromIsland = GridEngine.get().getIslandAt(from);
        // Three cases follow: arriving on an island from outside, leaving an island for a spot
        // outside any island, and moving between two different islands. Teleports within one
        // island, or between two spots outside islands, fire no events here.
        Island toIsland = GridEngine.get().getIslandAt(to);

        // Do "ender pearl" check
        if (event.getCause() != null && event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL)
        {
            // Ender pearl teleports are checked only against ENDER_PEARL on the destination
            // island, and the return skips all enter and exit handling for them.
            if (!toIsland.hasPerm(aplayer, IslandPerm.ENDER_PEARL, true))
            {
                event.setCancelled(true);
            }
            return;
        }

        // None to Island Teleport. Invoke "Enter" message to the player.
        if (toIsland.isNormal() && fromIsland.isNone())
        {
            // Banned Player Check
            if (toIsland.getOwnerUUID() != null && (toIsland.isLocked() || toIsland.isBannedPlayer(player.getUniqueId())))
            {
                // The lock message is sent even when the teleport is then allowed, for example for
                // an op or for a destination on the player's own island.
                Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);
                // The teleport is cancelled only when none of the four exemptions holds: the
                // destination is on the player's own island, the player is an op, or they hold
                // BYPASS_PROTECT or BYPASS_LOCK.
                if (!GridEngine.get().locationIsOnOwnIsland(player, to) && !player.isOp() && !Permission.BYPASS_PROTECT.has(player) && !Permission.BYPASS_LOCK.has(player))
                {
                    event.setCancelled(true);
                    return;
                }
            }

            // If message enabled
            if (toIsland.getOwnerUUID() != null && LangConf.get().msgNowEnteringIsland != null && !LangConf.get().msgNowEnteringIsland.isEmpty() && toIsland.getName() != null)
                aplayer.msg(LangConf.get().msgNowEnteringIsland, toIsland.getName());

            // Invoke "Enter" event
            IslandEnterEvent enterEvent = new IslandEnterEvent(player.getUniqueId(), toIsland, to);
            EventUtil.callEvent(enterEvent);

            // Island to None Teleport. Invoke "Exit" message to the player.
        }
        else if (toIsland.isNone() && fromIsland.isNormal())
        {
            // If message enabled
            if (fromIsland.getOwnerUUID() != null && LangConf.get().msgNowExitingIsland != null && !LangConf.get().msgNowExitingIsland.isEmpty())
                aplayer.msg(LangConf.get().msgNowExitingIsland, fromIsland.getName());

            // Invoke "Exit" event
            IslandExitEvent exitEvent = new IslandExitEvent(player.getUniqueId(), fromIsland, from);
            // After the exit event, any teleport from an island to a spot outside every island
            // ends with the player sent to spawn.
            EventUtil.callEvent(exitEvent);

            if(player.isInsideVehicle())
            {
                // A living mount is only dismounted, while a non-living vehicle is removed, so it
                // is not left behind when the player goes to spawn.
                if(player.getVehicle() instanceof LivingEntity)
                {
                    player.leaveVehicle();
                }
                else
                {
                    player.getVehicle().remove();
                }

            }

            // Revert player to spawn.
            aplayer.sendPlayerToSpawn();

            // Island to Island Teleport. Invoke "Exit" message to the player and invoke "Enter" message to the player.
        }
        else if (toIsland.isNormal() && fromIsland.isNormal() && !(toIsland.equals(fromIsland)))
        {
            // Banned Player Check
            if (toIsland.getOwnerUUID() != null && (toIsland.isLocked() || toIsland.isBannedPlayer(player.getUniqueId())))
            {
                Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);
                // Same lock and ban rule as the arrival case above, applied to island-to-island
                // moves.
                if (!GridEngine.get().locationIsOnOwnIsland(player, to) && !player.isOp() && !Permission.BYPASS_PROTECT.has(player) && !Permission.BYPASS_LOCK.has(player))
                {
                    event.setCancelled(true);
                    return;
                }
            }

            // If message enabled
            if (fromIsland.getOwnerUUID() != null && LangConf.get().msgNowExitingIsland != null && !LangConf.get().msgNowExitingIsland.isEmpty())
                aplayer.msg(LangConf.get().msgNowExitingIsland, fromIsland.getName());

            // If message enabled
            if (toIsland.getOwnerUUID() != null && LangConf.get().msgNowEnteringIsland != null && !LangConf.get().msgNowEnteringIsland.isEmpty())
                aplayer.msg(LangConf.get().msgNowEnteringIsland, toIsland.getName());

            // Invoke "Exit" event
            IslandExitEvent exitEvent = new IslandExitEvent(player.getUniqueId(), fromIsland, from);
            // The exit event for the old island is fired before the enter event for the new one.
            EventUtil.callEvent(exitEvent);

            // Invoke "Enter" event
            IslandEnterEvent enterEvent = new IslandEnterEvent(player.getUniqueId(), toIsland, to);
            EventUtil.callEvent(enterEvent);
        }
    }

    /**
     * This handler has no ignoreCancelled. While the player is marked as teleporting, every damage
     * source is cancelled, and fall distance is reset so a landing straight after the teleport
     * does no harm.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerTeleportDamage(EntityDamageEvent event)
    {
        final Entity ent = event.getEntity();
        if (!(ent instanceof Player))
        {
            return;
        }
        final Player p = (Player) ent;
        final APlayer aplayer = APlayer.get(p);
        if (aplayer == null)
        {
            return;
        }
        if(aplayer.isInTeleport())
        {
            p.setFallDistance(0F);
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVisitorDeath(PlayerDeathEvent event)
    {
        Player player = event.getEntity();
        if(isNotInWorld(player)) return;

        // If muting island death messages
        if(Conf.get().muteIslandDeathMessages)
        {
            // Death messages are muted for every death in the world, before and apart from the
            // keep-inventory check.
            event.setDeathMessage(null);
        }

        // If not keeping inventory
        if(!Conf.get().islandVisitorKeepInvOnDeath)
        {
            return;
        }

        APlayer aplayer = APlayer.get(player);

        // Grab island from death location
        Island island = aplayer.getIslandAtLocation();

        // If no island || player is island member
        if(island.isNone() || island.isIslandMember(player.getUniqueId()))
        {
            // Members of the island where they died, and players who die outside any island, drop
            // items as usual; only visitors keep theirs.
            return;
        }

        // Save Inventory
        InventorySaveEngine.get().savePlayerInventory(player);

        // Clear Drops
        event.getDrops().clear();
        // Keep XP
        event.setKeepLevel(true);
        // The inventory is saved and the drops cleared, and the level is kept while dropped
        // experience is set to zero, so neither items nor XP are duplicated on the ground.
        event.setDroppedExp(0);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVisitorRespawn(PlayerRespawnEvent event)
    {
        Player player = event.getPlayer();

        if(!Conf.get().islandVisitorKeepInvOnDeath)
        {
            return;
        }

        // The saved inventory is restored and then cleared, so a later respawn does not restore it
        // a second time.
        InventorySaveEngine.get().loadPlayerInventory(player);
        InventorySaveEngine.get().clearSavedInventory(player);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVisitorDrop(PlayerDropItemEvent event)
    {
        Player player = event.getPlayer();

        // If not in world
        if(isNotInWorld(player)) return;

        // Obtain player
        APlayer aplayer = APlayer.get(player);

        // Permission is checked at the dropped item's location, not at the player's block.
        if(!aplayer.hasPerm(IslandPerm.ITEM_DROP, event.getItemDrop().getLocation(), true))
        {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onVisitorCommand(PlayerCommandPreprocessEvent event)
    {
        Player player = event.getPlayer();

        // If not in world
        if(isNotInWorld(player)) return;

        // If Bypass
        if(player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        // Test if on Island
        if(GridEngine.get().playerIsOnIsland(player))
        {
            // Only non-ops without BYPASS_PROTECT, in the world, and for whom playerIsOnIsland is
            // false reach the blacklist.
            return;
        }

        // Drops the leading slash, lowercases the text, and keeps the first word. For example,
        // "/Home set" becomes "home", which is then looked up in visitorCommandBlacklist.
        String[] cmdArg = event.getMessage().substring(1).toLowerCase().split(" ");
        if(Conf.get().visitorCommandBlacklist.contains(cmdArg[0]))
        {
            Txt.colorizeAndSend(player, LangConf.get().msgIslandProtected);
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVisitorPickup(PlayerPickupItemEvent event)
    {
        Player player = event.getPlayer();

        // If not in world
        if(isNotInWorld(player)) return;

        // Obtain player
        APlayer aplayer = APlayer.get(player);

        // As with drops, the pickup permission is checked at the item's location.
        if(!aplayer.hasPerm(IslandPerm.ITEM_PICKUP, event.getItem().getLocation(), true))
        {
            event.setCancelled(true);
        }
    }

    // -------------------------------------------
    // UTILITIES
    // -------------------------------------------

    private boolean isNotInWorld(Entity h)
    {
        // Tests an entity by its current location; the Location overload below is used for
        // teleport endpoints.
        return !GridEngine.get().inWorld(h.getLocation());
    }

    private boolean isNotInWorld(Location loc)
    {
        return !GridEngine.get().inWorld(loc);
    }
}
