/*
 * Holds a stacked spawner's entity type, position and stack size, plus a flag that marks stacks
 * built through the constructor. The type and location can be cleared, after which getLocation
 * returns null.
 */
package net.tellabex.goliathstacker.objects.spawner;

import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class SpawnerStack {
	/**
	 * Being transient, it is left out when the object is serialized; only the constructor sets it
	 * true.
	 */
	private transient boolean newStack;

	private EntityType entityType;
	private PS location;
	/**
	 * Number of spawners merged here; setStacked stores any value without a range check.
	 */
	private int stacked;

	public SpawnerStack(Location location, int stacked, EntityType entityType) {
		// Stored as PS. getLocation converts back, and gives null after removeLocation.
		this.location = PS.valueOf(location);
		this.stacked = stacked;
		this.entityType = entityType;
		this.newStack = true;
	}

	public boolean isNewStack() {
		return newStack;
	}

	public void removeNewStack() {
		this.newStack = false;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void removeEntityType() {
		this.entityType = null;
	}

	public Location getLocation() {
		return location == null ? null : location.asBukkitLocation();
	}

	public void removeLocation() {
		this.location = null;
	}

	public int getStacked() {
		return stacked;
	}

	public void setStacked(int stacked) {
		this.stacked = stacked;
	}
}
