/*
 * World is a concrete class in this stub, where Bukkit's World is an interface.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's World: an in-memory world whose blocks are kept in a map (air where none is set), with the
 * entities in it and its spawn.
 */
public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Environment environment;
    private final ChunkGenerator generator;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    final Map<String, Material> blocks = new HashMap<>();
    public final Map<String, Byte> blockData = new HashMap<>();
    public final Map<String, Object> tileStates = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private Location spawn;
    private final List<Location> lightningEffects = new ArrayList<>();

    public World(String name, Environment environment, ChunkGenerator generator) {
        this.name = name;
        this.environment = environment;
        this.generator = generator;
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public ChunkGenerator getGenerator() { return generator; }
    public int getMaxHeight() { return 256; }

    public Location getSpawnLocation() { return spawn.clone(); }

    public Block getBlockAt(int x, int y, int z) {
        getChunkAt(x >> 4, z >> 4);
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** Loads (and the first time generates) the chunk, as the server does when it is first reached. */
    public Chunk getChunkAt(int x, int z) {
        long key = ((long) x << 32) ^ (z & 0xffffffffL);
        Chunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new Chunk(this, x, z);
            chunks.put(key, chunk);
            if (generator != null) chunk.generate(generator);
        }
        return chunk;
    }

    public Chunk getChunkAt(Location location) { return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4); }

    public Chunk getChunkAt(Block block) { return getChunkAt(block.getX() >> 4, block.getZ() >> 4); }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player) players.add((Player) e);
        return players;
    }

    /** The sound is played at the location for every player in this world. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player player : getPlayers()) player.playSound(location, sound, volume, pitch);
    }

    /** Called by Entity as it enters or leaves this world. */
    public void addEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** The entities within the box of those half-sizes around the location. */
    public java.util.Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    /** Drops a copy of the stack as an item entity at the location; an ItemSpawnEvent first, and cancelled, it is removed. */
    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location, item);
        org.bukkit.event.entity.ItemSpawnEvent event = new org.bukkit.event.entity.ItemSpawnEvent(drop);
        org.bukkit.Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) drop.remove();
        return drop;
    }

    /** A mob of the type, of its own class where it has one (spawned by a plug-in: a CreatureSpawnEvent of reason CUSTOM; cancelled, it is removed). */
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.EXPERIENCE_ORB) return new ExperienceOrb(location);
        if (type == EntityType.FIREWORK) return new org.bukkit.entity.Firework(location);
        LivingEntity entity = switch (type) {
            case BLAZE -> new org.bukkit.entity.Blaze(location);
            case CREEPER -> new org.bukkit.entity.Creeper(location);
            case ENDERMAN -> new org.bukkit.entity.Enderman(location);
            case HORSE -> new org.bukkit.entity.Horse(location);
            case IRON_GOLEM -> new org.bukkit.entity.IronGolem(location);
            case SKELETON -> new org.bukkit.entity.Skeleton(location);
            case SLIME -> new org.bukkit.entity.Slime(location);
            case SNOWMAN -> new org.bukkit.entity.Snowman(location);
            case SQUID -> new org.bukkit.entity.Squid(location);
            case VILLAGER -> new org.bukkit.entity.Villager(location);
            case WITHER -> new org.bukkit.entity.Wither(location);
            case ZOMBIE -> new org.bukkit.entity.Zombie(location);
            default -> new LivingEntity(type, location);
        };
        org.bukkit.event.entity.CreatureSpawnEvent event = new org.bukkit.event.entity.CreatureSpawnEvent(entity, org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.CUSTOM);
        org.bukkit.Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) entity.remove();
        return entity;
    }

    /** An entity of the class: an experience orb or a living mob. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (clazz == ExperienceOrb.class) return (T) new ExperienceOrb(location);
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    /**
     * Drops at exactly the same place as dropItem, where Bukkit scatters the item by a small
     * random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    public Map<String, Material> blocks() { return blocks; }

    private int waterAnimalSpawnLimit = 5, monsterSpawnLimit = 70, animalSpawnLimit = 15;

    /**
     * The limits are only stored here: nothing reads them, so they do not change spawning as they
     * do in Bukkit.
     */
    public void setWaterAnimalSpawnLimit(int limit) { this.waterAnimalSpawnLimit = limit; }
    public void setMonsterSpawnLimit(int limit) { this.monsterSpawnLimit = limit; }
    public void setAnimalSpawnLimit(int limit) { this.animalSpawnLimit = limit; }

    public boolean isChunkLoaded(int x, int z) { return chunks.containsKey(((long) x << 32) ^ (z & 0xffffffffL)); }
    public void loadChunk(int x, int z) { getChunkAt(x, z); }
    /** The stand-in keeps every chunk it has made; unloading leaves the blocks as they are. */
    public boolean unloadChunk(int x, int z) { return true; }

    /** Clears the chunk's blocks and makes it again from the world's generator. */
    public boolean regenerateChunk(int x, int z) {
        java.util.Iterator<String> keys = blocks.keySet().iterator();
        while (keys.hasNext()) {
            String[] p = keys.next().split(",");
            if (Integer.parseInt(p[0]) >> 4 == x && Integer.parseInt(p[2]) >> 4 == z) keys.remove();
        }
        blockData.keySet().removeIf(k -> { String[] p = k.split(","); return Integer.parseInt(p[0]) >> 4 == x && Integer.parseInt(p[2]) >> 4 == z; });
        tileStates.keySet().removeIf(k -> { String[] p = k.split(","); return Integer.parseInt(p[0]) >> 4 == x && Integer.parseInt(p[2]) >> 4 == z; });
        Chunk chunk = getChunkAt(x, z);
        if (generator != null) chunk.generate(generator);
        return true;
    }

    private final Map<Long, org.bukkit.block.Biome> biomes = new HashMap<>();

    /**
     * The biome is only stored here, and nothing reads it back.
     */
    public void setBiome(int x, int z, org.bukkit.block.Biome biome) { biomes.put(((long) x << 32) ^ (z & 0xffffffffL), biome); }
    /** Lightning that is only seen: it does no harm; the places are kept. */
    public void strikeLightningEffect(Location location) { lightningEffects.add(location.clone()); }

    public List<Location> getLightningEffects() { return lightningEffects; }
}
