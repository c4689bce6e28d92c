package org.alnoria.meteors.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.meteors.GameState;
import org.alnoria.meteors.MeteorsPlugin;
import org.alnoria.meteors.cmd.CmdMeteors;
import org.alnoria.meteors.entity.Chestlocations;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.entity.MConf;
import org.alnoria.meteors.event.MeteorsOpenEvent;
import org.alnoria.meteors.runnable.RunnableCleanup;
import org.alnoria.meteors.util.LocationUtil;

/**
 * Listens for meteor setup edits and for the opening of spawned meteor chests. One shared instance
 * is returned by get().
 */
public class EngineMeteor extends Engine {

    private static EngineMeteor i = new EngineMeteor();

    public static EngineMeteor get() {
        return i;
    }

    /*
        Setup events, only handled for players that are in meteor setup mode.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Players outside setup mode get no handling here, so their block breaks go through as
        // usual.
        if (!CmdMeteors.get().cmdMeteorsSetup.meteorsSetupIds.contains(event.getPlayer().getUniqueId())) {
            return;
        }

        //cancel the breaking
        event.setCancelled(true);

        //make sure the type is a beacon
        if (event.getBlock().getType() != Material.BEACON) {
            // The break is already cancelled at this point, so a setup player can never break any
            // other block.
            MixinMessage.get().msgOne(event.getPlayer(), "&cYou can only break beacons while in meteor setup mode.");
            return;
        }

        //do not allow while an event is active
        if (Game.get().getCurrentGameState() != GameState.WAITING) {
            MixinMessage.get().msgOne(event.getPlayer(), "&cYou cannot setup meteors while there is currently a meteor event active.");
            return;
        }

        //get the location this was broken at
        String clickedLocation = LocationUtil.serializeLocation(event.getBlock().getLocation());

        //make sure this location is a registered chest location
        if (!Chestlocations.get().chestLocations.contains(clickedLocation)) {
            // The match is on the exact serialized string, so it only hits a beacon whose location
            // was stored when its chest was placed.
            MixinMessage.get().msgOne(event.getPlayer(), "&cThis location does not has a possible chest registered.");
            return;
        }

        //delete the beacon
        event.getBlock().setType(Material.AIR);

        //notify player and delete from chestlocations
        MixinMessage.get().msgOne(event.getPlayer(), "&aRemoved %loc% from possible chest locations.".replace("%loc%", clickedLocation));
        // The beacon is cleared first, so the marker and the stored entry disappear together.
        Chestlocations.get().removeChestLocation(clickedLocation);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Same setup-mode gate as for breaking; other players place blocks as usual.
        if (!CmdMeteors.get().cmdMeteorsSetup.meteorsSetupIds.contains(event.getPlayer().getUniqueId())) {
            return;
        }

        //cancel this event
        event.setCancelled(true);

        //make sure they are placing a chest
        if (event.getBlock().getType() != Material.CHEST) {
            MixinMessage.get().msgOne(event.getPlayer(), "&cYou can only place chests while in meteor setup mode.");
            return;
        }

        //do not allow while an event is active
        if (Game.get().getCurrentGameState() != GameState.WAITING) {
            MixinMessage.get().msgOne(event.getPlayer(), "&cYou cannot setup meteors while there is currently a meteor event active.");
            return;
        }

        //get the location this was placed at
        String clickedLocation = LocationUtil.serializeLocation(event.getBlockPlaced().getLocation());

        //make sure this location is not already registered
        if (Chestlocations.get().chestLocations.contains(clickedLocation)) {
            MixinMessage.get().msgOne(event.getPlayer(), "&cThis location already has a possible chest registered.");
            return;
        }

        //make sure this is not beside a registered chest location
        if (LocationUtil.isBesideMeteorsChestLocation(event.getBlockPlaced())) {
            // Registered spots may not sit beside one another; the neighbour rule lives in
            // LocationUtil.
            MixinMessage.get().msgOne(event.getPlayer(), "&cThis location is too close to an already registered chest.");
            return;
        }

        //mark the location with a beacon on the next tick
        new BukkitRunnable() {
            @Override
            public void run() {
                // The placement is cancelled, and a cancelled placement is rolled back after the
                // handlers run. Setting the beacon one tick later keeps the rollback from wiping
                // out the marker.
                event.getBlockPlaced().setType(Material.BEACON);
            }
        }.runTaskLater(MeteorsPlugin.get(), (long) 1);

        //add to chest locations and report to user
        MixinMessage.get().msgOne(event.getPlayer(), "&aAdded %loc% as a possible chest location.".replace("%loc%", clickedLocation));
        // The location is stored right away, a tick before its beacon appears.
        Chestlocations.get().addChestLocation(clickedLocation);
    }

    //handle opening of spawned meteor chests
    @EventHandler
    public void onChestInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        // For RIGHT_CLICK_BLOCK the clicked block is never null, so no null check is needed.
        if (event.getClickedBlock().getType() != Material.CHEST) {
            return;
        }

        if (Game.get().getCurrentGameState() != GameState.ACTIVE) {
            return;
        }

        // The lookup works only when the stored key equals the clicked block's Location, which
        // means the same world and coordinates.
        if (!Game.get().getSpawnedChestLocations().containsKey(event.getClickedBlock().getLocation())) {
            return;
        }

        // True means this chest was already opened, so it fires the open event only once per
        // event.
        if (Game.get().getSpawnedChestLocations().get(event.getClickedBlock().getLocation())) {
            return;
        }

        //ok, all checks are complete
        Bukkit.getServer().getPluginManager().callEvent(new MeteorsOpenEvent(event.getPlayer(), event.getClickedBlock().getLocation()));
        // The chest is marked as found after the event is fired. That is why the all-found check
        // below counts this chest.
        Game.get().getSpawnedChestLocations().put(event.getClickedBlock().getLocation(), true);

        FireworkEffect effect = FireworkEffect.builder().withColor(Color.BLACK).withFade(Color.RED).with(FireworkEffect.Type.BURST).trail(false).flicker(true).build();
        // Adding 0.5 on each axis centres the firework in the chest block.
        Firework fw = (Firework)event.getClickedBlock().getWorld().spawnEntity(event.getClickedBlock().getLocation().clone().add(0.5, 0.5, 0.5), EntityType.FIREWORK);
        FireworkMeta meta = fw.getFireworkMeta();
        meta.addEffect(effect);
        meta.setPower(1);
        fw.setFireworkMeta(meta);
        // Detonating after 2 ticks bursts the firework at the chest instead of letting it fly off.
        Bukkit.getScheduler().scheduleSyncDelayedTask(MeteorsPlugin.get(), fw::detonate, 2);

        // Cleanup starts once every spawned chest is true. Only the opening of the last chest can
        // turn this true, and that happens once.
        boolean allFound = true;
        for (Boolean bool : Game.get().getSpawnedChestLocations().values()) {
            if (!bool) {
                allFound = false;
                break;
            }
        }

        if (allFound) {
            // Seconds become ticks at 20 per second. The default of 10 gives 200 ticks.
            new RunnableCleanup().runTaskLater(MeteorsPlugin.get(), MConf.get().allMeteorsFoundRemoveIn * 20);
        }
    }


}
