package org.bukkit.block;

import org.bukkit.entity.EntityType;

/**
 * Stand-in for Bukkit's CreatureSpawner: a mob spawner block and the kind of mob it spawns (kept with the block).
 */
public class CreatureSpawner extends BlockState {
    private EntityType spawnedType;

    public CreatureSpawner(Block block) {
        super(block);
        this.spawnedType = block.tileState(() -> new EntityType[] {EntityType.PIG})[0];
    }

    public EntityType getSpawnedType() { return spawnedType; }
    public void setSpawnedType(EntityType type) { this.spawnedType = type; }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) return false;
        block.tileState(() -> new EntityType[1])[0] = spawnedType;
        return true;
    }
}
