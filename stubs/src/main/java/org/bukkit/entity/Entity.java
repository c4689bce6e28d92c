package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's Entity: a thing with a place in a stand-in world.
 */
public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int entityId = NEXT_ID.getAndIncrement();
    private UUID uniqueId;
    private final EntityType type;
    protected Location location;
    private boolean dead;
    private String customName;
    private boolean customNameVisible;
    private Vector velocity = new Vector();
    private float fallDistance;
    private int fireTicks;

    public Entity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected Entity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.location = location == null ? null : location.clone();
        if (this.location != null && this.location.getWorld() != null) this.location.getWorld().addEntity(this);
    }

    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location == null ? null : location.clone(); }
    public World getWorld() { return location == null ? null : location.getWorld(); }
    public Server getServer() { return org.bukkit.Bukkit.getServer(); }

    public Location getLocation(Location into) {
        if (into != null) {
            into.setWorld(location.getWorld());
            into.setX(location.getX());
            into.setY(location.getY());
            into.setZ(location.getZ());
            into.setYaw(location.getYaw());
            into.setPitch(location.getPitch());
        }
        return into;
    }

    /** Moves the entity, into another world too. */
    public boolean teleport(Location to) {
        // Always true for a non-null target; Bukkit refuses a dead entity or one carrying a
        // passenger, and a player's teleport there fires an event.
        if (to == null) return false;
        if (location != null && location.getWorld() != null && location.getWorld() != to.getWorld()) location.getWorld().removeEntity(this);
        location = to.clone();
        if (to.getWorld() != null) to.getWorld().addEntity(this);
        return true;
    }

    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

    public void remove() {
        dead = true;
        if (getWorld() != null) getWorld().removeEntity(this);
    }

    public boolean isDead() { return dead; }
    /**
     * Only the dead flag counts here; Bukkit's isValid is also false once the server no longer
     * tracks the entity.
     */
    public boolean isValid() { return !dead; }

    public String getName() { return customName != null ? customName : type.getName(); }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { this.customName = name; }
    public void setCustomNameVisible(boolean flag) { this.customNameVisible = flag; }
    /**
     * Nothing here sets vehicle or passenger, so both stay null: isInsideVehicle, eject and
     * leaveVehicle always give false.
     */
    private Entity vehicle, passenger;

    public boolean isInsideVehicle() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public Entity getPassenger() { return passenger; }

    public boolean eject() {
        if (passenger == null) return false;
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    public boolean leaveVehicle() { return vehicle != null && vehicle.eject(); }

    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public float getFallDistance() { return fallDistance; }
    public void setFallDistance(float distance) { this.fallDistance = distance; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { this.fireTicks = ticks; }

    private final java.util.Map<String, List<org.bukkit.metadata.MetadataValue>> metadata = new java.util.HashMap<>();

    /** Metadata: values that plug-ins keep on the entity by key, one per plug-in. */
    public void setMetadata(String key, org.bukkit.metadata.MetadataValue value) {
        List<org.bukkit.metadata.MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }
    public boolean hasMetadata(String key) { return !metadata.getOrDefault(key, new ArrayList<>()).isEmpty(); }
    public void removeMetadata(String key, org.bukkit.plugin.Plugin plugin) {
        List<org.bukkit.metadata.MetadataValue> values = metadata.get(key);
        if (values != null) values.removeIf(v -> v.getOwningPlugin() == plugin);
    }

    private org.bukkit.event.entity.EntityDamageEvent lastDamageCause;

    /** The last damage done to the entity (set as the damage event is fired). */
    public org.bukkit.event.entity.EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(org.bukkit.event.entity.EntityDamageEvent event) { this.lastDamageCause = event; }

    public void sendMessage(String message) {
        if (this instanceof CommandSender) ((CommandSender) this).sendMessage(message);
    }
}
