/*
 * Guards the island world by cancelling or changing Bukkit events when a player lacks the needed
 * IslandPerm, or when a Conf switch turns a behaviour off. Almost every handler first drops events
 * outside the world that GridEngine manages. It then looks up the acting APlayer and the Island at
 * the relevant location from GridEngine, and cancels the event, trims its block list or zeroes its
 * effect. The move handlers push non-members away from locked or banning islands and pass every
 * other move to handleMovementEvents, which fires IslandEnterEvent and IslandExitEvent. Three sets
 * hold state shared between handlers: creepers charged with flint and steel, TNT locations hit by
 * burning projectiles, and players stopped on pressure plates.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.events.IslandEnterEvent;
import net.tellabex.goliathskyblock.events.IslandExitEvent;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Permission;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Golem;
import org.bukkit.entity.Horse;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Squid;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.Potion;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * Most handlers set ignoreCancelled, so they skip events another listener already cancelled; the
 * priority on each annotation fixes where it runs relative to other plugins.
 */
public class IslandGuardEngine extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //
    private static IslandGuardEngine instance = new IslandGuardEngine();
    /**
     * The instance is built when the class loads and every caller gets the same object, so the
     * sets below are shared by all handlers.
     */
    public static IslandGuardEngine get() { return instance; }

    // -------------------------------------------- //
    // TNT AND CHARGED CREEPER HANDLING
    // -------------------------------------------- //

    private final Set<UUID> chargedCreepers = new HashSet<>(); // charged creepers will be put in here
    /**
     * Filled by onTNTPrimed and emptied by a task 20 ticks later; while a location is present,
     * another burning projectile on the same TNT schedules no second removal task.
     */
    private final Set<Location> tntBlocks = new HashSet<>(); // TNT locations that need to be remove until a loop completes
    /**
     * Added in onStepOnPlate when stepping is denied and removed in onStepOffPlate once the player
     * reaches another block.
     */
    private final Set<UUID> onPlateUUIDs = new HashSet<>(); // players stopped on a pressure plate

    /**
     * Covers clicks in an inventory whose holder is an Animals entity, such as a horse's saddle
     * and chest slots; the clicker needs CONTAINER.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onHorseClick(InventoryClickEvent event) {

        InventoryHolder invUncasted = event.getInventory().getHolder();
        HumanEntity humanEntity = event.getWhoClicked();

        // Inventories with no holder, such as plugin-made ones, have nothing to guard.
        if (invUncasted == null) return;

        // The world check uses the clicker's location, not the animal's.
        if (this.isNotInWorld(humanEntity)) return;

        if(!(invUncasted instanceof Animals)) return;

        // For the time being, we only support players
        if(!(humanEntity instanceof Player)) return;

        Player player = (Player) humanEntity;
        APlayer aEntity = APlayer.get(player);

        // This overload takes no location, so APlayer decides where the permission is checked.
        if (aEntity.hasPerm(IslandPerm.CONTAINER, true)) return;
        else event.setCancelled(true);
    }

    /**
     * Only player attackers are checked; damage to a vehicle from mobs, projectiles or the
     * environment is left alone.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVehicleDamage(VehicleDamageEvent event) {
        final Vehicle vehicle = event.getVehicle();
        final Entity entity = event.getAttacker();

        // If the vehicle is not in our world then return
        if (this.isNotInWorld(vehicle)) return;

        if (!(entity instanceof Player)) return;

        Player player = (Player) event.getAttacker();
        APlayer aEntity = APlayer.get(player);

        // If the player may break things at the vehicle's location...
        if(aEntity.hasPerm(IslandPerm.BREAK, vehicle.getLocation(), true)) return;
        else event.setCancelled(true);
    }

    /**
     * Does the same lock check as onPlayerMove for a player riding a vehicle, but pushes the
     * vehicle instead of the player.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onVehicleMove(VehicleMoveEvent event) {

        Vehicle vehicle = event.getVehicle();
        // The passenger may be null or a non-player; the instanceof test below filters both.
        Entity passenger = vehicle.getPassenger();

        // If the vehicle is not in our world then return.
        if (this.isNotInWorld(vehicle)) return;
        if (!(passenger instanceof Player)) return;

        Player player = (Player) passenger;

        // Grab the location events...
        Location to = event.getTo();
        Location from = event.getFrom();

        APlayer aPlayer = APlayer.get(player);

        UUID uuid = player.getUniqueId();

        // Get our islands so that we can work locked logic
        Island islandToLarge = GridEngine.get().getIslandAt(to);

        // All conditions must hold: a normal island with an owner, locked or banning this player,
        // and the player is not a member, not an op and holds neither bypass permission.
        if (islandToLarge.isNormal() && islandToLarge.getOwnerUUID() != null
                && (islandToLarge.isLocked() || islandToLarge.isBannedPlayer(uuid))
                && !islandToLarge.isIslandMember(uuid) && !player.isOp()
                && !Permission.BYPASS_LOCK.has(player) && !Permission.BYPASS_PROTECT.has(player)) {
            Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);

            // Signed distance of the target block outside the protected square on X, positive
            // outside and zero or less inside. Example: min X 100, range 50, target X 148 gives
            // max(100-148, 148-150) = max(-48, -2) = -2.
            int alongX = Math.max(islandToLarge.getMinProtectedX() - to.getBlockX(), to.getBlockX() - (islandToLarge.getMinProtectedX() + islandToLarge.getProtectionRange()));
            // Same as alongX on Z, from the island's minimum protected Z.
            int alongZ = Math.max(islandToLarge.getMinProtectedZ() - to.getBlockZ(), to.getBlockZ() - (islandToLarge.getMinProtectedZ() + islandToLarge.getProtectionRange()));

            // Taking the larger value gives, inside the square, the negative distance to the
            // nearest edge. Example: alongX -2 and alongZ -20 give side -2.
            int side = Math.max(alongX, alongZ);

            // Side 0 or less means the target is inside or on the edge. The push points from the
            // island centre outwards, scaled 1.2 on X and Z with Y zeroed so it is purely
            // horizontal.
            if (side < 1) {
                // Figure out the direction and set the velocity.
                Vector velocity = vehicle.getLocation().toVector().subtract(islandToLarge.getCenter().toVector()).normalize().multiply(new Vector(1.2, 0, 1.2));
                vehicle.setVelocity(velocity);
            }
            // More than one block inside the edge also sends the rider to spawn. Example: side -20
            // both pushes and sends to spawn, while side 0 or -1 only pushes.
            if (side < -1) {
                // Try to knock them out of the locked area
                aPlayer.sendPlayerToSpawn();
            }
            // Returning here means no enter or exit event fires for a blocked move.
            return;
        }
        // It is not locked, handle the normal movement events
        handleMovementEvents(player, to, from);
    }

    /**
     * Stops players who may not enter a locked or banning island. Every other move is handed to
     * handleMovementEvents, which turns it into entry and exit messages and events.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();

        // If the player is dead then return.
        // When a player respawns, it fires this event, and the saved location
        // isn't in the correct world.
        if(player.isDead()) return;

        // If we are not in our configured island world then return...
        if(this.isNotInWorld(player)) return;

        // If we only rotated the players camera then return...
        if (MUtil.isSameBlock(event)) return;

        // Grab the location events...
        Location to = event.getTo();
        Location from = event.getFrom();

        APlayer aPlayer = APlayer.get(player);

        UUID uuid = player.getUniqueId();

        // Get our islands so that we can work locked logic
        Island islandToLarge = GridEngine.get().getIslandAt(to);

        // Same entry rule as in onVehicleMove: every listed condition must be true before the
        // player is pushed back.
        if (islandToLarge.isNormal() && islandToLarge.getOwnerUUID() != null
                && (islandToLarge.isLocked() || islandToLarge.isBannedPlayer(uuid))
                && !islandToLarge.isIslandMember(uuid) && !player.isOp()
                && !Permission.BYPASS_LOCK.has(player) && !Permission.BYPASS_PROTECT.has(player)) {
            Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);
            // If the person is in a vehicle try to get them out of it
            if (player.isInsideVehicle()) {
                // Only a living mount, such as a horse or pig, is dismounted with the move
                // cancelled; a player in a boat or minecart gets the message but no push here, and
                // the vehicle itself is handled by onVehicleMove.
                if (player.getVehicle() instanceof LivingEntity) {
                    player.leaveVehicle();
                    event.setCancelled(true);
                }
            } else {
                // Same edge-distance maths as in onVehicleMove. Example: min Z 0, range 100,
                // target Z 50 gives alongZ = max(-50, -50) = -50.
                int alongX = Math.max(islandToLarge.getMinProtectedX() - to.getBlockX(), to.getBlockX() - (islandToLarge.getMinProtectedX() + islandToLarge.getProtectionRange()));
                int alongZ = Math.max(islandToLarge.getMinProtectedZ() - to.getBlockZ(), to.getBlockZ() - (islandToLarge.getMinProtectedZ() + islandToLarge.getProtectionRange()));

                int side = Math.max(alongX, alongZ);

                if (side < 1) {
                    // Figure out the direction and set the velocity.
                    Vector velocity = player.getLocation().toVector().subtract(islandToLarge.getCenter().toVector()).normalize().multiply(new Vector(1.2, 0, 1.2));
                    // The push is applied to the player, from their current location rather than
                    // the target location.
                    player.setVelocity(velocity);
                }
                if (side < -1) {
                    // Try to knock them out of the locked area
                    aPlayer.sendPlayerToSpawn();
                }


            }

            // Skipping handleMovementEvents keeps a pushed player from firing enter events or the
            // exit-to-spawn branch.
            return;
        }

        // Finish with the normal movement...
        handleMovementEvents(player, to, from);
    }

    /**
     * Explosions are trimmed by editing blockList rather than cancelled. Entity damage from the
     * blast goes through EntityDamageByEntityEvent, which onEntityDamage checks.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onExplosion(EntityExplodeEvent event) {
        final Location loc = event.getLocation();

        if (this.isNotInWorld(loc)) return;

        Entity entity = event.getEntity();

        // Explosions without a source entity are treated like TNT
        if (entity == null) {
            // An explosion with no source entity follows the TNT switch.
            if (!Conf.get().allowTNTDamage) {
                event.blockList().clear();
            } else {
                this.removeChestBlocksFromExplosion(event);
            }
            return;
        }

        // The entity type drives the choice below; the null check guards against an explosion that
        // reports no type.
        EntityType type = event.getEntityType();
        if (type == null) {
            return;
        }

        // Creepers and the two TNT types are handled here; every other source, such as fireballs,
        // keeps its block list.
        switch(type) {
            case CREEPER:
                // With creeper damage off, the blast destroys no blocks at all.
                if (!Conf.get().allowCreeperDamage) {
                    event.blockList().clear();
                } else {
                    // handleCreeperGriefing may cancel the event, based on the creeper's target or
                    // an earlier charge recorded in chargedCreepers.
                    this.handleCreeperGriefing(event, entity);

                    // A cancel also empties the block list. If the event is not cancelled, only
                    // chest-type blocks are kept out of the blast.
                    if (event.isCancelled())
                        event.blockList().clear();
                    else this.removeChestBlocksFromExplosion(event);
                }
                break;
            case PRIMED_TNT:
            case MINECART_TNT:
                // Primed TNT and TNT minecarts use the same switch as explosions with no source.
                if (!Conf.get().allowTNTDamage) {
                    event.blockList().clear();
                } else {
                    this.removeChestBlocksFromExplosion(event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only endermen are handled; the same event type is also read by onTNTPrimed for players and
     * projectiles.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEndermanGrief(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();

        if (!(entity instanceof Enderman)) return;

        if (this.isNotInWorld(entity)) return;

        // If the configuration says its okay to grief then don't try and cancel the event.
        if (Conf.get().allowEndermanGriefing) return;

        event.setCancelled(true);
    }

    /**
     * Runs even when griefing is off, so an enderman that picked up a block before the setting
     * changed still gives it back.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEndermanDeath(EntityDeathEvent event) {
        Entity entity = event.getEntity();

        if (!Conf.get().endermanDropHeldItemOnDeath) return;
        if (!(entity instanceof Enderman)) return;
        if (this.isNotInWorld(entity)) return;

        // getCarriedMaterial returns null or air when the enderman is carrying nothing; both are
        // skipped below.
        Enderman enderman = (Enderman) entity;

        // Get the enderman held item
        MaterialData data = enderman.getCarriedMaterial();

        // If there isn't one, or the enderman isn't holding it then just return
        if (data == null || data.getItemType() == Material.AIR) return;

        // Drop the item naturally
        entity.getWorld().dropItemNaturally(entity.getLocation(), data.toItemStack(1));
    }

    /**
     * BREAK is checked through the location-less overload for any block broken in the island
     * world.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        final Player player = event.getPlayer();

        APlayer aPlayer = APlayer.get(player);

        // The APlayer is fetched before this check, so it is looked up even for players outside
        // the world.
        if (this.isNotInWorld(event.getPlayer()))
            return;

        if (aPlayer.hasPerm(IslandPerm.BREAK, true))
            return;
        else event.setCancelled(true);
    }

    /**
     * Placing a block needs PLACE, checked the same way as breaking.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {

        final Player player = event.getPlayer();

        APlayer aPlayer = APlayer.get(player);

        if (this.isNotInWorld(event.getPlayer())) return;

        if (aPlayer.hasPerm(IslandPerm.PLACE, true)) return;
        else event.setCancelled(true);
    }

    /**
     * Arrows hitting an item frame arrive as entity damage; handleItemFrameMobEvent decides
     * whether to cancel.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onItemFrameDamage(EntityDamageByEntityEvent event) {
        final Entity entity = event.getEntity();
        final Entity remover = event.getDamager();

        this.handleItemFrameMobEvent(event, entity, remover);
    }

    /**
     * Frames popped off by a projectile arrive as a hanging break; this overload passes the same
     * arguments to the shared helper.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onItemFrameDamage(HangingBreakByEntityEvent event) {
        final Entity entity = event.getEntity();
        final Entity remover = event.getRemover();

        this.handleItemFrameMobEvent(event, entity, remover);
    }

    /**
     * The main damage gate. Steps run in this order: world check, TNT and firework damage, creeper
     * damage, creeper griefing, bypass, finding the attacking player, then a permission check that
     * depends on the kind of victim.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();
        Entity remover = event.getDamager();

        // If we are not in our world then return
        if(this.isNotInWorld(entity)) return;

        // The island is taken at the victim's location, so the victim's island rules apply, not
        // the attacker's.
        Island island = GridEngine.get().getIslandAt(entity.getLocation());

        // Turn off ALL TNT damage from explosions.
        if (!Conf.get().allowTNTDamage && (remover.getType() == EntityType.PRIMED_TNT || remover.getType() == EntityType.FIREWORK)) {
            event.setCancelled(true);
            return;
        }

        // Creeper hits on non-players are cancelled; players still take creeper damage here.
        if (!Conf.get().allowCreeperDamage && remover.getType() == EntityType.CREEPER
                && !(entity instanceof Player)) {
            event.setCancelled(true);
            return;
        }

        // handleCreeperGriefing cancels when the creeper's target is off their own island or when
        // the creeper was charged earlier.
        if (!Conf.get().allowCreeperGriefing && remover.getType() == EntityType.CREEPER) {
            this.handleCreeperGriefing(event, remover);

            // if the creeper griefing event is cancelled. We can skip this listener
            if (event.isCancelled()) return;
        }

        // Admin or plugins has bypassed the grid protection.
        if(remover instanceof Player) {
            // Ops and bypass holders skip every check below.
            Player player = (Player) remover;
            if(player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;
        }

        // arrow is set for any projectile, but only a player-shot one gets past the null check at
        // 445. flamingArrow is set only when that player-shot projectile is burning.
        boolean flamingArrow = false;
        boolean arrow = false;
        Player playerAttacker = null;

        if (remover instanceof Player) {
            playerAttacker = (Player) remover;
        } else if (remover instanceof Projectile) {
            arrow = true;
            Projectile projectile = (Projectile) remover;
            if (projectile.getShooter() instanceof Player) {
                playerAttacker = (Player) ((Projectile) remover).getShooter();

                if (projectile.getFireTicks() > 0) {
                    flamingArrow = true;
                }
            }
        }

        // Mobs, non-player projectiles and other sources are not restricted beyond this point.
        if (playerAttacker == null) {
            return;
        }

        // Hitting yourself, such as with your own arrow, is always allowed.
        if((entity instanceof Player) && playerAttacker.equals(entity)) {
            return;
        }

        APlayer aPlayer = APlayer.get(playerAttacker);

        if (entity instanceof ItemFrame || entity instanceof ArmorStand) {
            // The condition is negated as a whole, so off a normal island frames and stands are
            // always protected, and on one the attacker needs BREAK.
            if (!(island.isNormal() && island.hasPerm(aPlayer, IslandPerm.BREAK, true))) {
                // A denied hit is cleaned up: the victim's fire is put out and the projectile is
                // deleted so it does not stay in the world.
                if(flamingArrow) {
                    entity.setFireTicks(0);
                }
                if(arrow) {
                    remover.remove();
                }
                event.setCancelled(true);
            }
        } else if (entity instanceof Monster || entity instanceof Slime
                || entity instanceof Squid) {
            // Mobs are only protected on a normal island; elsewhere anyone may hurt them.
            if (island.isNormal() && !(island.hasPerm(aPlayer, IslandPerm.HURT_MOBS, true))) {
                if(flamingArrow) {
                    entity.setFireTicks(0);
                }
                if(arrow) {
                    remover.remove();
                }
                event.setCancelled(true);
            } else {
                // When the hit is allowed and creeper griefing is on, a player holding flint and
                // steel marks the creeper's UUID in chargedCreepers.
                if (Conf.get().allowCreeperGriefing && entity instanceof Creeper
                        && playerAttacker.getItemInHand().getType() == Material.FLINT_AND_STEEL)
                    this.chargedCreepers.add(entity.getUniqueId());
            }
        } else if (entity instanceof Animals || entity instanceof IronGolem
                || entity instanceof Snowman || entity instanceof Villager) {
            // Like frames, passive creatures off a normal island are always protected, and on one
            // the attacker needs HURT_ANIMALS.
            if (!(island.isNormal() &&
                    island.hasPerm(aPlayer, IslandPerm.HURT_ANIMALS, true))) {
                if(flamingArrow) {
                    entity.setFireTicks(0);
                }
                if(arrow) {
                    remover.remove();
                }
                event.setCancelled(true);
            }
        } else if (entity instanceof Player) {
            // PvP follows the island's PVP setting at the victim's location; if it is off, the
            // attacker gets a message and the hit is undone the same way as above.
            if (island.getSettingOption(SettingsOption.PVP)) return;
            else {
                Txt.colorizeAndSend(playerAttacker, LangConf.get().msgPvPNotAllowed);
                event.setCancelled(true);
                if (flamingArrow)
                    entity.setFireTicks(0);
                if(arrow)
                    remover.remove();
            }
        }
    }

    /**
     * Runs at LOWEST. Leash hitches are skipped by the check below; every other hanging entity,
     * such as a painting or frame, needs ANIMALS.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerLeashHitch(HangingPlaceEvent event) {
        final Player player = event.getPlayer();
        final Entity entity = event.getEntity();

        if (this.isNotInWorld(player)) return;

        // A null entity or a leash hitch ends the check without cancelling.
        if (entity == null || entity.getType() == EntityType.LEASH_HITCH) return;

        APlayer aPlayer = APlayer.get(player);
        // Check the permission at the block the hanging entity is placed on.
        Location anchor = event.getBlock().getLocation();

        // The check uses the block the entity hangs on, not the player's position.
        if (aPlayer.hasPerm(IslandPerm.ANIMALS, anchor, true)) return;
        else {
            event.setCancelled(true);
        }
    }

    /**
     * Sleeping in a bed is treated like opening a container and needs CONTAINER.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {

        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        APlayer aPlayer = APlayer.get(player);

        // Check if we can enter the bed...
        if (aPlayer.hasPerm(IslandPerm.CONTAINER, true)) return;
        else event.setCancelled(true);
    }

    /**
     * Shares HangingBreakByEntityEvent with onItemFrameDamage; this handler covers creepers and
     * players.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBreakHanging(HangingBreakByEntityEvent event) {
        Entity entity = event.getEntity();
        Entity remover = event.getRemover();

        if (this.isNotInWorld(entity)) return;

        // Turn off damages for Creepers
        if (remover instanceof Creeper && !Conf.get().allowCreeperDamage) {
            // Creeper damage off stops every hanging break by a creeper, whatever its target.
            event.setCancelled(true);
            return;

        } else if (remover instanceof Creeper && !Conf.get().allowCreeperGriefing) {
            // With damage on but griefing off, the target and charge rules in
            // handleCreeperGriefing decide.
            this.handleCreeperGriefing(event, remover);

            if (event.isCancelled()) return;
        }

        // Only player removers need BREAK here; other removers pass this handler.
        if (remover instanceof Player) {
            Player player = (Player) remover;
            if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

            APlayer aPlayer = APlayer.get(player);

            // Check if we can remove the fixture in the island...
            if (aPlayer.hasPerm(IslandPerm.BREAK, true))
                return;
            else event.setCancelled(true);
        }
    }

    /**
     * Putting a leash on any entity needs ANIMALS.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onLeashUse(PlayerLeashEntityEvent event) {
        Entity entity = event.getEntity();
        Player player = event.getPlayer();

        if (this.isNotInWorld(entity)) return;

        // Checked because the player is read after the world check, which uses the entity.
        if (player == null) return;

        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.hasPerm(IslandPerm.ANIMALS, true)) return;

        // Cancel and resync the inventory so the leash shows up again.
        event.setCancelled(true);
        // Resending the inventory makes the client show the leash that the cancel kept.
        player.updateInventory();
    }

    /**
     * Taking a leash off needs the same ANIMALS permission as putting it on.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onLeashUse(PlayerUnleashEntityEvent event) {
        Entity entity = event.getEntity();
        Player player = event.getPlayer();

        if(this.isNotInWorld(entity)) return;

        if(player == null) return;

        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.hasPerm(IslandPerm.ANIMALS, true)) return;

        // Cancel and resync the inventory so the leash shows up again.
        event.setCancelled(true);
        player.updateInventory();
    }

    /**
     * Emptying a bucket adds liquid, so it needs PLACE; a click with no block is not checked.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBucketEmpty(PlayerBucketEmptyEvent event) {

        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        Block clickedBlock = event.getBlockClicked();

        if (clickedBlock == null) return;

        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.hasPerm(IslandPerm.PLACE, true)) return;
        else event.setCancelled(true);
    }

    /**
     * Filling a bucket removes liquid, so it needs BREAK, mirroring onBucketEmpty.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBucketFill(PlayerBucketFillEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        Block clickedBlock = event.getBlockClicked();

        if (clickedBlock == null) return;

        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.hasPerm(IslandPerm.BREAK, true)) return;
        else event.setCancelled(true);
    }

    /**
     * Shearing any entity needs ANIMALS at that entity's location, not at the player's.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onShearSheep(PlayerShearEntityEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        APlayer aPlayer = APlayer.get(player);
        Location entityLocation = event.getEntity().getLocation();

        if (aPlayer.hasPerm(IslandPerm.ANIMALS, entityLocation, true)) return;
        else event.setCancelled(true);
    }

    /**
     * The main block-interaction gate, running at LOWEST. Order: bypass, own-island shortcut,
     * blocks in the line of sight, fireworks, the clicked block's type, then the held item.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        // If player is an Admin or bypass island protection pass through
        if(player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;
            // Clicked block is null for air clicks; getMaterial gives the held item type.
            Block block = event.getClickedBlock();
            Material item = event.getMaterial();

            // If the clicked block is on our own island, allow it.
            if (block != null && GridEngine.get().locationIsOnOwnIsland(player, block.getLocation())) return;


            // This will catch swinging the hands
            if (block == null && item != null && GridEngine.get().locationIsOnOwnIsland(player, player.getLocation())) return;

            // This APlayer and island are only reached when the click is not on the player's own
            // island.
            APlayer aPlayer = APlayer.get(player);
            // The island comes from where the player stands, not from the clicked block, so the
            // rules of the player's own spot apply.
            Island island = GridEngine.get().getIslandAt(player.getLocation());

            // Build and break permission checks...
            IslandPerm buildPerm = event.getAction().name().contains("RIGHT_CLICK") ? IslandPerm.PLACE : IslandPerm.BREAK;

            // Right-click actions map to PLACE and all others to BREAK. Example: LEFT_CLICK_BLOCK
            // gives BREAK, RIGHT_CLICK_AIR gives PLACE.
            if (block != null) {
                try {
                    // Walks up to 10 blocks along the player's line of sight, stopping at the
                    // clicked block. A skull or fire met before it needs buildPerm, which covers
                    // hitting those blocks when the event names another block.
                    BlockIterator bi = new BlockIterator(player, 10);
                    while (bi.hasNext()) {
                        Block b = bi.next();
                        if (b.equals(block)) {
                            break;
                        } else if (b.getType() == Material.SKULL) {
                            if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                                b.getState().update(); // Fix client-server rotation mismatch
                                event.setCancelled(true);
                                return;
                            }
                        } else if (b.getType() == Material.FIRE) {
                            if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                                event.setCancelled(true);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An error while walking is printed and the checks below still run.
                    e.printStackTrace();
                }

                // A firework used on a block needs buildPerm; the return skips the block and item
                // checks that follow.
                if (item == Material.FIREWORK) {
                    if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                        event.setCancelled(true);
                    }
                    return;
                }
                // Allowed cases break rather than return, so the held-item checks below still run
                // for them.
                switch (block.getType()) {
                    case WOODEN_DOOR:
                    case SPRUCE_DOOR:
                    case ACACIA_DOOR:
                    case DARK_OAK_DOOR:
                    case BIRCH_DOOR:
                    case JUNGLE_DOOR:
                    case TRAP_DOOR:
                        // Wooden doors and trapdoors need DOOR; the iron door block is not in this
                        // list.
                        if (!(island.hasPerm(aPlayer, IslandPerm.DOOR, true))) {
                            event.setCancelled(true);
                            return;
                        }
                        break;

                    case FENCE_GATE:
                    case SPRUCE_FENCE_GATE:
                    case ACACIA_FENCE_GATE:
                    case DARK_OAK_FENCE_GATE:
                    case BIRCH_FENCE_GATE:
                    case JUNGLE_FENCE_GATE:
                        // All fence gate types need GATE.
                        if (!(island.hasPerm(aPlayer, IslandPerm.GATE, true))) {
                            event.setCancelled(true);
                            return;
                        }
                        break;
                    case CHEST:
                    case TRAPPED_CHEST:
                    case DISPENSER:
                    case DROPPER:
                    case HOPPER:
                    case HOPPER_MINECART:
                    case STORAGE_MINECART:
                    case BREWING_STAND:
                    case CAULDRON:
                    case WORKBENCH:
                    case ANVIL:
                    case BEACON:
                    case ENCHANTMENT_TABLE:
                    case FURNACE:
                    case JUKEBOX:
                    case NOTE_BLOCK:
                        // Storage blocks, workstations, jukeboxes and note blocks all need
                        // CONTAINER.
                        if (!(island.hasPerm(aPlayer, IslandPerm.CONTAINER, true))) {
                            event.setCancelled(true);
                            return;
                        }
                        break;
                    case SOIL:
                    case DIODE:
                    case DIODE_BLOCK_OFF:
                    case DIODE_BLOCK_ON:
                    case REDSTONE_COMPARATOR_ON:
                    case REDSTONE_COMPARATOR_OFF:
                    case DAYLIGHT_DETECTOR:
                    case DAYLIGHT_DETECTOR_INVERTED:
                    case RAILS:
                    case POWERED_RAIL:
                    case DETECTOR_RAIL:
                    case ACTIVATOR_RAIL:
                    case CAKE_BLOCK:
                    case DRAGON_EGG:
                    case MOB_SPAWNER: // Change Mob type for spawner
                        // Redstone parts, rails, farmland, cake, dragon eggs and spawners need
                        // buildPerm, so right-clicking needs PLACE and left-clicking needs BREAK.
                        if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                            event.setCancelled(true);
                            return;
                        }
                        break;
                    case STONE_BUTTON:
                    case WOOD_BUTTON:
                    case LEVER:
                        // Buttons and levers here need LEVER; projectile hits on buttons are
                        // checked with BUTTON in onProjectileHit.
                        if (!(island.hasPerm(aPlayer, IslandPerm.LEVER, true))) {
                            event.setCancelled(true);
                            return;
                        }
                        break;
                    default:
                        break;
                }

                if (item == null) {
                    return;
                }

                // Placing doors or chests, lighting fires and using spawn eggs need buildPerm for
                // the click type.
                if (item == Material.WOOD_DOOR || item == Material.CHEST
                        || item == Material.TRAPPED_CHEST || item == Material.IRON_DOOR
                        || item == Material.FLINT_AND_STEEL
                        || item == Material.MONSTER_EGG) {
                    if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                        event.setCancelled(true);
                    }
                } else if (item == Material.BOAT
                        && !block.isLiquid()) {
                    // A boat used on a non-liquid block needs buildPerm; a boat used on water
                    // passes.
                    if (!(island.hasPerm(aPlayer, buildPerm, true))) {
                        event.setCancelled(true);
                    }
                } else if (item == Material.ENDER_PEARL) {
                    // Throwing an ender pearl needs ENDER_PEARL.
                    if (!(island.hasPerm(aPlayer, IslandPerm.ENDER_PEARL, true))) {
                        event.setCancelled(true);
                    }
                } else if (item == Material.POTION && event.getItem().getDurability() != 0) {
                    try {
                        Potion potion = Potion.fromItemStack(event.getItem());
                        if (potion.isSplash() && !(island.getSettingOption(SettingsOption.PVP))) {
                            Txt.colorizeAndSend(player, LangConf.get().msgPvPNotAllowed);
                            event.setCancelled(true);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

    /**
     * Has no ignoreCancelled, so it also sees crafts another listener cancelled.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onCraft(CraftItemEvent event){
        // The clicker is cast to Player with no type check.
        Player player = (Player) event.getWhoClicked();

        if (this.isNotInWorld(player)) return;

        // Only an ender chest result is gated, by CRAFT_ENDERCHEST with its second argument set.
        if (event.getRecipe().getResult().getType() == Material.ENDER_CHEST){
            if (!Permission.CRAFT_ENDERCHEST.has(player, true)){
                event.setCancelled(true);
            }
        }
    }

    /**
     * Opening an ender chest needs the same permission as crafting one.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onEnderChestEvent(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block block = event.getClickedBlock();
        // getClickedBlock is set for RIGHT_CLICK_BLOCK, which is the only action let through
        // above.
        if (block.getType() != Material.ENDER_CHEST) return;

        if (Permission.CRAFT_ENDERCHEST.has(player, true)) return;

        event.setCancelled(true);
    }

    /**
     * Runs at LOWEST and only when the rod has hooked an entity. PvP rules come first, then mob
     * and animal rules for players away from their own island.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onFishing(PlayerFishEvent event) {
        Player player = event.getPlayer();
        Entity caught = event.getCaught();
        Fish fishHook = event.getHook();

        if (caught == null) return;

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        // The island is taken at the hooked entity's location.
        Island island = GridEngine.get().getIslandAt(caught.getLocation());
        APlayer aPlayer = APlayer.get(player);

        // Check if the player is allowed to pvp first.
        if (caught instanceof Player) {
            // Hooking yourself is fine
            if (caught.equals(player)) return;

            // No pvp outside of islands.
            if (island.isNone()) {
                Txt.colorizeAndSend(player, LangConf.get().msgNoPvPArea);
                event.setCancelled(true);
                fishHook.remove();
                return;
            }

            if (!(island.getSettingOption(SettingsOption.PVP))) {
                Txt.colorizeAndSend(player, LangConf.get().msgPvPNotAllowed);
                event.setCancelled(true);
                fishHook.remove();
                return;
            }
        }

        // If they are not on their island?
        if (!GridEngine.get().playerIsOnIsland(player)) {
            // If they are on someone elses island then check if we can hurt the mob
            if (caught instanceof Animals && !(island.hasPerm(aPlayer, IslandPerm.HURT_ANIMALS, true))) {

                // Can't hurt animals, cancel the event
                event.setCancelled(true);
                fishHook.remove();

            } else if ((caught instanceof Monster || caught instanceof Squid
                    || caught instanceof Slime) && !(island.hasPerm(aPlayer, IslandPerm.HURT_MOBS, true))) {

                // Can't hurt mobs, cancel the event
                event.setCancelled(true);
                fishHook.remove();
            }
        }
    }

    /**
     * Handles right-clicks on entities. Everything is allowed for players on their own island;
     * elsewhere the item used and the entity type decide.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerHitEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        APlayer aPlayer = APlayer.get(player);

        ItemStack item = player.getItemInHand();
        Material mat = item.getType();
        Entity rightClicked = event.getRightClicked();

        // A leash on a living horse is always allowed; skeleton and zombie horses go on through
        // the checks below.
        if (mat == Material.LEASH && rightClicked != null && rightClicked instanceof Horse) {
            Horse hors = (Horse) rightClicked;
            boolean isUndead =
                    hors.getVariant() == Horse.Variant.SKELETON_HORSE || hors.getVariant() == Horse.Variant.UNDEAD_HORSE;

            // Leashing a living horse is allowed.
            if (!isUndead) return;
            // We do have an undead horse - so check.
        }

        // The island comes from the player's location, not the clicked entity's.
        Island island = GridEngine.get().getIslandAt(player.getLocation());

        // The shortcut here runs after the horse case, so undead horses are also let through on
        // the player's own island.
        if(GridEngine.get().playerIsOnIsland(player)) return;

        // Trading with villagers
        if (rightClicked != null
                && rightClicked.getType() == EntityType.VILLAGER
                && island.isNormal()
                && !(island.hasPerm(aPlayer, IslandPerm.ANIMALS, true))) {
            event.setCancelled(true);
            return;
        }

        // Name tag, Dye
        if (mat == Material.NAME_TAG || mat == Material.INK_SACK) {
            Txt.colorizeAndSend(player, LangConf.get().msgIslandProtected);
            event.setCancelled(true);
            return;
        }

        // Feeding cookies to animals
        if (item.getType() == Material.COOKIE && rightClicked instanceof Animals &&
                !(island.hasPerm(aPlayer, IslandPerm.HURT_ANIMALS))) {
            event.setCancelled(true);
            return;
        }

        // Breeding items on animals need BREED.
        if ((rightClicked instanceof Animals) && (mat == Material.EGG || mat == Material.WHEAT || mat == Material.CARROT_ITEM || mat == Material.SEEDS)
                && !(island.hasPerm(aPlayer, IslandPerm.BREED, true))) {
            // Attempting to feed an animal - Cow, Chicken, Pig, Sheep, Wolf
            event.setCancelled(true);
            return;
        }

        // Nothing was clicked so return.
        if (rightClicked == null) return;

        switch (rightClicked.getType()) {
            // With griefing on, charging is not tracked. With it off, a non-member using flint and
            // steel records the creeper, so handleCreeperGriefing cancels its later explosion or
            // hit.
            case CREEPER:
                // Charge a creeper by hitting it with flint and steel
                if (Conf.get().allowCreeperGriefing) return;
                // Remember creepers charged by players who are not members of this island
                if (mat == Material.FLINT_AND_STEEL && !(island.isIslandMember(player.getUniqueId()))) {
                    this.chargedCreepers.add(rightClicked.getUniqueId());
                }
                break;
            case HORSE:
                // from the same idea lets stop the riding.
                if (!(island.hasPerm(aPlayer, IslandPerm.ANIMALS, true))) {
                    event.setCancelled(true);
                    player.updateInventory();
                }
                break;
            case ITEM_FRAME:
                // Rotating or filling an item frame needs PLACE; chest, furnace and hopper
                // minecarts need CONTAINER.
                if (!(island.hasPerm(aPlayer, IslandPerm.PLACE, true))) {
                    event.setCancelled(true);
                }
                break;
            case MINECART_CHEST:
            case MINECART_FURNACE:
            case MINECART_HOPPER:
                if (!(island.hasPerm(aPlayer, IslandPerm.CONTAINER, true))) {
                    event.setCancelled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Whether a block may burn follows the FIRE setting of the island at that block.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onFireBurn(BlockBurnEvent event) {
        if (this.isNotInWorld(event.getBlock().getLocation())) return;

        Island island = GridEngine.get().getIslandAt(event.getBlock().getLocation());

        if (island.getSettingOption(SettingsOption.FIRE))
            return;

        event.setCancelled(true);
    }

    /**
     * Only spreads whose source is fire are checked, against the FIRE setting of the island at the
     * destination block.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onFireSpread(BlockSpreadEvent event) {
        Block sourceBlock = event.getSource();
        if (this.isNotInWorld(sourceBlock.getLocation())) return;

        if (sourceBlock.getType() != Material.FIRE) return;

        Island island = GridEngine.get().getIslandAt(event.getBlock().getLocation());

        if (island.getSettingOption(SettingsOption.FIRE))
            return;

        event.setCancelled(true);
    }

    /**
     * Runs at HIGH. Natural causes follow the island's FIRE setting; flint and steel follows the
     * player's PLACE permission. Other causes pass.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onFireIgnite(BlockIgniteEvent event) {
        if (event.getBlock() == null) return;

        Block block = event.getBlock();
        // If we're not in a protected world then return...
        if (this.isNotInWorld(block.getLocation())) return;

        // If we're lighting obsidian then return.
        if (block.getType() == Material.OBSIDIAN) return;

        if (event.getCause() == null) return;

        BlockIgniteEvent.IgniteCause cause = event.getCause();

        Island island = GridEngine.get().getIslandAt(block.getLocation());

        Player player = event.getPlayer();
        switch (cause) {
            case LAVA:
            case SPREAD:
            case LIGHTNING:
            case FIREBALL:
            case EXPLOSION:
            case ENDER_CRYSTAL:
                // Lava, spread, lightning, fireballs, explosions and ender crystals may ignite
                // only where the island's FIRE setting is on.
                if (island.getSettingOption(SettingsOption.FIRE))
                    return;

                event.setCancelled(true);
                break;

            case FLINT_AND_STEEL:
                Set<Material> lastTwo = new HashSet<>();
                lastTwo.add(Material.AIR);
                // Ops and bypass holders may always ignite.
                if (player != null && (player.isOp() || Permission.BYPASS_PROTECT.has(player))) {
                    return;
                }
                // Cancel any fire that has no igniting player
                if (player == null) {
                    event.setCancelled(true);
                    return;
                }

                APlayer aPlayer = APlayer.get(player);

                // Users can ignite fire if they have the perm.
                if (island.hasPerm(aPlayer, IslandPerm.PLACE, true))
                    return;

                // Get the block that the player is actually looking at
                Block targetBlock = player.getTargetBlock(MUtil.set(Material.AIR), 10);

                // If the player is looking at obsidian, let the ignite happen and revert the fire a tick later
                // instead of cancelling the event.
                if (targetBlock.getType() == Material.OBSIDIAN) {
                    // We need to delay the fix by a tick.
                    final MaterialData blockData = new MaterialData(block.getType(), block.getData());
                    Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), () -> {
                        // We want to make sure that its still fire only.
                        if (block.getType() == Material.FIRE) {

                            // Reset the block
                            block.setType(blockData.getItemType());
                            block.setData(blockData.getData());
                        }
                    });
                    return;
                }

                // Cancel the blocks fire
                event.setCancelled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Physical actions, such as stepping on a pressure plate, are checked for players away from
     * their own island. The player needs PRESSURE_PLATE on the island where they stand.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onStepOnPlate(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        if (this.isNotInWorld(player)) return;

        if (action != Action.PHYSICAL || player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        if (GridEngine.get().playerIsOnIsland(player))
            return;

        // use location
        Island island = GridEngine.get().getIslandAt(player.getLocation());
        APlayer aPlayer = APlayer.get(player);

        if (island.hasPerm(aPlayer, IslandPerm.PRESSURE_PLATE, true))
            return;
        else {
            // Player cannot move and cannot trigger this
            UUID uuid = player.getUniqueId();
            // The UUID is recorded before the cancel, and onStepOffPlate clears it once the player
            // has moved off the block.
            this.onPlateUUIDs.add(uuid);
            event.setCancelled(true);
        }
    }

    /**
     * Has no ignoreCancelled and runs for every move; the set lookup comes first, so players not
     * in the set cost one hash check.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onStepOffPlate(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        UUID uuid = player.getUniqueId();

        // Not our plate...
        if (!this.onPlateUUIDs.contains(uuid)) return;

        // They're still moving about on the darn plate.
        if (MUtil.isSameBlock(event)) return;

        // If we found their uuid then clear it.
        this.onPlateUUIDs.remove(player.getUniqueId());
    }

    /**
     * Runs at LOWEST. A projectile shot by a player may press a button or plate only if the
     * shooter has BUTTON or PRESSURE_PLATE on the block's island; this check is skipped when the
     * shooter is on their own island.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onProjectileHit(EntityInteractEvent event) {

        Entity entity = event.getEntity();

        if (!(entity instanceof Projectile)) return;

        Projectile proj = (Projectile) entity;

        ProjectileSource shooter = proj.getShooter();

        Block block = event.getBlock();

        // The projectile wasn't shot by the player.
        if (!(shooter instanceof Player) || block == null) return;

        Player player = (Player) shooter;

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        // On their own island the shooter passes without a check.
        if (GridEngine.get().playerIsOnIsland(player))
            return;

        // use location
        Island island = GridEngine.get().getIslandAt(block.getLocation());
        APlayer aPlayer = APlayer.get(player);

        // If the block is a button or a pressure plate, then the event will be cancelled.
        switch (block.getType()) {
            case STONE_BUTTON:
            case WOOD_BUTTON:
                if (!(island.hasPerm(aPlayer, IslandPerm.BUTTON, true)))
                    event.setCancelled(true);
                break;
            case WOOD_PLATE:
            case STONE_PLATE:
            case GOLD_PLATE:
            case IRON_PLATE:
                if (!(island.hasPerm(aPlayer, IslandPerm.PRESSURE_PLATE, true)))
                    event.setCancelled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Has no ignoreCancelled. A piston inside an island's space may not push any block to a spot
     * outside that same island; pistons with no island pass.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPistonExtend(BlockPistonExtendEvent event) {

        Location block = event.getBlock().getLocation();

        if (this.isNotInWorld(block)) return;

        Island piston = GridEngine.get().getIslandAt(block);

        // If the piston is outside of an island, we can let it go forth.
        if (piston.isNone() || !piston.inIslandSpace(block)) return;

        for (Block blocks : event.getBlocks()) {
            // Each moved block's destination is one step in the piston's direction. Example: a
            // block on the island's last row pushed outwards lands outside, so the whole push is
            // cancelled.
            if (!piston.inIslandSpace(blocks.getRelative(event.getDirection()).getLocation())) {
                event.setCancelled(true);
                return;
            }
        }
    }

    /**
     * The egg is still thrown; only hatching is turned off for players away from their own island
     * who lack SPAWN_EGGS.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEggThrow(PlayerEggThrowEvent event) {

        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        if (GridEngine.get().playerIsOnIsland(player))
            return;

        APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasPerm(IslandPerm.SPAWN_EGGS, true))
            event.setHatching(false);
    }

    /**
     * Runs at LOWEST. A player changing a block needs BREAK. TNT hit by a burning player-shot
     * projectile, away from the shooter's own island, is kept from igniting.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onTNTPrimed(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();

        if (this.isNotInWorld(entity)) return;

        // Players changing blocks need the break permission
        if (entity instanceof Player) {
            APlayer aPlayer = APlayer.get(entity);
            // The cancel does not return, so the TNT checks below still run.
            if (!(aPlayer.hasPerm(IslandPerm.BREAK, true)))
                event.setCancelled(true);
        }

        Block block = event.getBlock();

        if (block == null) return;
        if (block.getType() != Material.TNT) return;

        // The island is taken at the projectile's location, and with no island there nothing more
        // is done.
        Island island = GridEngine.get().getIslandAt(entity.getLocation());

        if (island.isNone()) return;

        if (!(entity instanceof Projectile)) return;

        Projectile projectile = (Projectile) entity;

        // The projectile wasn't shot by the player.
        if (!(projectile.getShooter() instanceof Player)) return;

        // The projectile wasn't on fire
        if (projectile.getFireTicks() <= 0) return;

        Player player = (Player) projectile.getShooter();

        // Hitting TNT on the shooter's own island is allowed.
        if (GridEngine.get().locationIsOnOwnIsland(player, block.getLocation())) return;

        // Add the TNT to the queue that needs to be removed.
        // Only if it wasn't detected already, because there can be multiple fire arrows in a piece of TNT.
        if (!this.tntBlocks.contains(block.getLocation())) {
            // The location stays in the set for 20 ticks, which is one second at the normal tick
            // rate, and a task then removes it.
            this.tntBlocks.add(block.getLocation());

            // Remove this one second later
            Bukkit.getScheduler().runTaskLater(GoliathSkyBlock.get(), () -> {
                // No longer exists
                IslandGuardEngine.this.tntBlocks.remove(block.getLocation());
            }, 20L);
        }

        // Remove the projectile. This has to be done to prevent it from hitting
        // the TNT and blowing it up.
        projectile.remove();

        // Cancel the event.
        event.setCancelled(true);
    }

    // Turns off redstone on islands without online players
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onBlockRedstone(BlockRedstoneEvent event) {
        Block block = event.getBlock();

        // The redstone current is forced to 0 on any island with no online players.
        // BlockRedstoneEvent cannot be cancelled, so the new current is set instead.
        if (!Conf.get().disableOfflineRedstone) return;

        if (this.isNotInWorld(block.getLocation())) return;
        Island island = GridEngine.get().getIslandAt(block.getLocation());

        if (island.isNone()) return;

        if (island.getOnlinePlayers().size() > 0) return;

        event.setNewCurrent(0);
    }

    /**
     * Has no ignoreCancelled. With TNT pushing off, an extend that moves any TNT block is
     * cancelled, wherever the piston is inside the world.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPistonExtendTnT(BlockPistonExtendEvent event){
        final Block block = event.getBlock();

        // If this is true, we don't care much
        if (Conf.get().allowTNTPushing) return;

        if (this.isNotInWorld(block.getLocation())) return;

        if (event.getBlocks().stream().anyMatch(b -> b.getType() == Material.TNT))
            event.setCancelled(true);
    }

    /**
     * Retraction applies the same TNT rule to blocks pulled by a sticky piston.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPistonRetractTnT(BlockPistonRetractEvent event){
        final Block block = event.getBlock();

        // If this is true, we don't care much
        if (Conf.get().allowTNTPushing) return;

        if (this.isNotInWorld(block.getLocation())) return;

        if (event.getBlocks().stream().anyMatch(b -> b.getType() == Material.TNT))
            event.setCancelled(true);
    }

    /**
     * A single protected entity among those affected cancels the whole splash, so no one gets the
     * effect. The thrower is skipped.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onSplashPotion(PotionSplashEvent event) {
        final ThrownPotion entity = event.getEntity();

        if (this.isNotInWorld(entity)) return;

        if (!(entity.getShooter() instanceof Player)) return;

        Player player = (Player) entity.getShooter();
        APlayer aPlayer = APlayer.get(player);

        for (LivingEntity living : event.getAffectedEntities()) {
            if (player.equals(living)) continue;

            Island island = GridEngine.get().getIslandAt(living.getLocation());

            // Mobs are protected only on a normal island where the thrower lacks HURT_MOBS; the
            // loop keeps going after a cancel.
            if (living instanceof Monster || living instanceof Slime || living instanceof Squid) {
                // A mob that may be hurt, or one off a normal island, is skipped and the loop
                // moves on to the next entity.
                if (!island.isNormal() || island.hasPerm(aPlayer, IslandPerm.HURT_MOBS, false))
                    continue;

                event.setCancelled(true);
            } else if (living instanceof Animals || living instanceof IronGolem
                    || living instanceof Snowman || living instanceof Villager) {
                // Passive creatures follow the same rule with HURT_ANIMALS.
                if (!island.isNormal() || island.hasPerm(aPlayer, IslandPerm.HURT_ANIMALS, false))
                    continue;

                event.setCancelled(true);
            } else if (living instanceof Player) {
                // A player hit on an island with PVP off cancels the splash and ends the loop
                // after a single message.
                if (island.getSettingOption(SettingsOption.PVP))
                    continue;
                Txt.colorizeAndSend(player, LangConf.get().msgNoPvPArea);
                event.setCancelled(true);
                return;
            }
        }
    }

    /**
     * Stops players from interacting with armor stands where they lack the permission.
     *
     * @param event PlayerInteractAtEntityEvent
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onInteract(PlayerInteractAtEntityEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        APlayer aPlayer = APlayer.get(player);

        Entity entity = event.getRightClicked();

        // Only armor stands are checked here, against ARMORSTAND at the stand's own location.
        if (entity != null && entity.getType() == EntityType.ARMOR_STAND) {
            if (!(aPlayer.hasPerm(IslandPerm.ARMORSTAND, entity.getLocation(), true)))
                event.setCancelled(true);
        }
    }

    /**
     * Using any hoe on the clicked block is refused outright, with no island permission check, for
     * players without bypass.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDirtInteract(PlayerInteractEvent event) {
        Action action = event.getAction();
        Player player = event.getPlayer();

        if (action != Action.RIGHT_CLICK_BLOCK) return;

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        ItemStack itemStack = player.getItemInHand();

        Material material = itemStack.getType();

        if (material == Material.WOOD_HOE
                || material == Material.IRON_HOE
                || material == Material.GOLD_HOE
                || material == Material.DIAMOND_HOE
                || material == Material.STONE_HOE) {

            // Checks if the block being clicked is coarse dirt (dirt with data value 1)
            Block block = event.getClickedBlock();

            // getClickedBlock is set because only RIGHT_CLICK_BLOCK gets this far.
            if (block.getType() == Material.DIRT && block.getData() == 1) event.setCancelled(true);
        }
    }

    /**
     * Runs at LOWEST for any interaction while holding an armor stand. The player needs PLACE, and
     * a per-island limit from Conf.blockLimits also applies.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlaceArmorStand(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (this.isNotInWorld(player)) return;

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        ItemStack itemStack = player.getItemInHand();
        Material material = itemStack.getType();

        APlayer aPlayer = APlayer.get(player);

        if (material != Material.ARMOR_STAND) return;

        if(!aPlayer.hasPerm(IslandPerm.PLACE, true)) {
            event.setCancelled(true);
            // Resending the inventory makes the client show the stand that the cancel kept.
            player.updateInventory();
            return;
        }

        // Get island for the player
        Island island = GridEngine.get().getIslandAt(player.getLocation());
        if (island.isNone()) return;

        // A missing entry defaults to -1, and any value of -1 or less means no limit.
        long armorStandLimit = Conf.get().blockLimits.getOrDefault(Material.ARMOR_STAND, -1L);

        if (armorStandLimit <= -1L) return;

        int armorStandAmt = island.getIslandWorldHandler().getCountOfEntities(EntityType.ARMOR_STAND);

        // The limit counts existing stands. Example: with a limit of 5, a count of 5 cancels and a
        // count of 4 allows the placement, so at most 5 stands exist; a limit of 0 blocks every
        // stand.
        if (armorStandLimit <= armorStandAmt) {
            MixinMessage.get().msgOne(player, LangConf.get().msgEntityLimitReached,
                    NumberUtil.format(armorStandLimit), Txt.getNicedEnum(EntityType.ARMOR_STAND));
            event.setCancelled(true);
        }
    }

    /**
     * Shares EntityDamageByEntityEvent with onEntityDamage; this handler needs BREAK at the
     * stand's island without requiring a normal island.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDestroyArmorStand(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();
        Entity remover = event.getDamager();

        if(!(entity instanceof ArmorStand)) return;

        if(!(remover instanceof Player)) return;

        if(this.isNotInWorld(entity)) return;

        // We have an ArmorStand being punched by a player

        Player player = (Player) remover;
        APlayer aPlayer = APlayer.get(player);
        Island isl = GridEngine.get().getIslandAt(entity.getLocation());

        if (player.isOp() || Permission.BYPASS_PROTECT.has(player)) return;

        if (!(isl.hasPerm(aPlayer, IslandPerm.BREAK, true))) event.setCancelled(true);
    }

    /**
     * Both overloads ask GridEngine.inWorld whether a location is in the island world and invert
     * the answer, so handlers can return early.
     */
    private boolean isNotInWorld(Entity humanEntity) {
        return !GridEngine.get().inWorld(humanEntity.getLocation());
    }

    private boolean isNotInWorld(Location location)  {
        return !GridEngine.get().inWorld(location);
    }

    /**
     * Sorts a move that passed the lock check into one of three kinds: entering an island from no
     * island, leaving an island for no island, or crossing between islands. Any other pair of
     * islands does nothing.
     */
    private void handleMovementEvents(Player player, Location to, Location from) {

        APlayer aPlayer = APlayer.get(player);

        UUID uuid = player.getUniqueId();

        Island islandFrom = GridEngine.get().getIslandAt(from);
        Island islandTo = GridEngine.get().getIslandAt(to);

        // Entering the protected region from the no island world
        if (islandTo.isNormal() && islandFrom.isNone()) {
            // If the island is locked let the player know.
            if (islandTo.getOwnerUUID() != null && (islandTo.isLocked() || islandTo.isBannedPlayer(uuid))) {
                Txt.colorizeAndSend(player, LangConf.get().msgIslandIsLocked);
            }

            // Only send the message if it is set and not empty
            if (islandTo.getOwnerUUID() != null && LangConf.get().msgNowEnteringIsland != null && !LangConf.get().msgNowEnteringIsland.isEmpty()) {
                aPlayer.msg(LangConf.get().msgNowEnteringIsland, islandTo.getName());
            }

            // Go an enter the island
            IslandEnterEvent event = new IslandEnterEvent(uuid, islandTo, to);
            // Callers get the island and the target location with the player's UUID.
            EventUtil.callEvent(event);

            return;
        }

        // Leaving the protected region into the no protection world
        if (islandTo.isNone() && islandFrom.isNormal()) {
            // Only send the message if it is set and not empty
            if (islandFrom.getOwnerUUID() != null && LangConf.get().msgNowExitingIsland != null && !LangConf.get().msgNowExitingIsland.isEmpty())
                aPlayer.msg(LangConf.get().msgNowExitingIsland, islandFrom.getName());

            // Leave the island
            IslandExitEvent event = new IslandExitEvent(uuid, islandFrom, from);
            EventUtil.callEvent(event);

            // A living mount is left and any other vehicle is removed before the teleport.
            if (player.isInsideVehicle()) {
                if (player.getVehicle() instanceof LivingEntity) {
                    player.leaveVehicle();
                } else {
                    player.getVehicle().remove();
                }
            }
            // Send the player back to spawn.
            aPlayer.sendPlayerToSpawn();

            return;
        }

        // Player is simply moving on different protected regions
        if (islandTo.isNormal() && !islandTo.equals(islandFrom)) {
            // Only send the message if it is set and not empty
            if (islandFrom.getOwnerUUID() != null && LangConf.get().msgNowExitingIsland != null && !LangConf.get().msgNowExitingIsland.isEmpty()) {
                aPlayer.msg(LangConf.get().msgNowExitingIsland, islandFrom.getName());
            }

            // Only send the message if it is set and not empty
            if (islandTo.getOwnerUUID() != null && LangConf.get().msgNowEnteringIsland != null && !LangConf.get().msgNowEnteringIsland.isEmpty()) {
                aPlayer.msg(LangConf.get().msgNowEnteringIsland, islandTo.getName());
            }

            // Exit
            IslandExitEvent exitEvent = new IslandExitEvent(uuid, islandFrom, from);
            EventUtil.callEvent(exitEvent);

            // Enter
            IslandEnterEvent enterEvent = new IslandEnterEvent(uuid, islandTo, to);
            EventUtil.callEvent(enterEvent);

        }
    }

    /**
     * With chest explosion damage off, chest-type entries are removed from the blast's block list
     * so they survive. Example: [stone, chest, dirt] becomes [stone, dirt].
     */
    private void removeChestBlocksFromExplosion(EntityExplodeEvent event) {

        if (!Conf.get().allowChestExplosionDamage) {

            // Entries are gathered first and removed in a second loop, because removing from the
            // list while the for-each runs over it would throw ConcurrentModificationException.
            List<Block> blocksToBeRemoved = new ArrayList<>();

            for (Block block : event.blockList()) {
                switch (block.getType()) {
                    case CHEST:
                    case TRAPPED_CHEST:
                    case STORAGE_MINECART:
                    case ENDER_CHEST:
                        blocksToBeRemoved.add(block);
                        break;
                    default:
                        break;
                }
            }

            for (Block block : blocksToBeRemoved) {
                event.blockList().remove(block);
            }
        }
    }

    /**
     * Cancels a hit on an item frame when the projectile was shot by a Skeleton or Golem and Conf
     * does not allow mobs to destroy frames.
     */
    private void handleItemFrameMobEvent(Cancellable cancellable, Entity entity, Entity remover) {

        if (this.isNotInWorld(entity)) return;

        if (!(entity instanceof ItemFrame)) return;

        if (!(remover instanceof Projectile)) return;

        if (Conf.get().allowMobToDestroyItemFrames) return;

        Projectile projectile = (Projectile) remover;

        ProjectileSource shooter = projectile.getShooter();

        // If a skeleton, wither skeleton, or snow golem shoots at an item frame then it breaks
        if (shooter instanceof Skeleton || shooter instanceof Golem) {
            cancellable.setCancelled(true);
        }
    }

    /**
     * Handles Cancellable events.
     *
     * @param cancellable the event to cancel.
     * @param remover the {@link Entity} who caused the {@link Cancellable} event.
     */
    private void handleCreeperGriefing(Cancellable cancellable, Entity remover) {
        // Does nothing when the remover is not a creeper or creeper griefing is allowed.
        if (remover instanceof Creeper
                && !Conf.get().allowCreeperGriefing) {

            // Cancel if the creeper's target player is not on their own island
            if (((Creeper) remover).getTarget() instanceof Player) {
                Player player = (Player) ((Creeper) remover).getTarget();
                // A creeper whose target player is not on their own island at the creeper's
                // location is cancelled; the charged entry, if any, stays in the set.
                if (!GridEngine.get().locationIsOnOwnIsland(player, remover.getLocation())) {
                    cancellable.setCancelled(true);
                    return;
                }
            }

            // Cancel event if the creeper that caused this was charged previously.
            if (chargedCreepers.contains(remover.getUniqueId())) {
                // The UUID is removed first, so each recorded charge cancels only one event.
                this.chargedCreepers.remove(remover.getUniqueId());
                cancellable.setCancelled(true);
                return;
            }
        }
    }
}
