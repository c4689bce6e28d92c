/*
 * Holds one island level's data: the amount needed per entity type and per material, the lines
 * that display those needs, and the entity types, materials and lines the level unlocks.
 * ValueBlocksConf passes null for any part a level lacks, so each getter can return null and
 * callers must check, as getLevel does.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class IslandLevelRequirementWrapper {
	private final Map<EntityType, Integer> requiredEntities;
	private final Map<Material, Integer> requiredMaterials;
	private final List<String> requiredDisplayLines;

	private final List<EntityType> unlockedEntities;
	private final List<Material> unlockedMaterials;
	private final List<String> unlockedDisplayLines;

	/**
	 * Stores every argument as given without copying, so the getters return the same map and list
	 * objects the caller passed in.
	 */
	public IslandLevelRequirementWrapper(Map<EntityType, Integer> requiredEntities, Map<Material, Integer> requiredMaterials, List<String> requiredDisplayLines,
										 List<EntityType> unlockedEntities, List<Material> unlockedMaterials, List<String> unlockedDisplayLines) {
		this.requiredEntities = requiredEntities;
		this.requiredMaterials = requiredMaterials;
		this.requiredDisplayLines = requiredDisplayLines;

		this.unlockedEntities = unlockedEntities;
		this.unlockedMaterials = unlockedMaterials;
		this.unlockedDisplayLines = unlockedDisplayLines;
	}

	public Map<EntityType, Integer> getRequiredEntities() {
		return requiredEntities;
	}

	public Map<Material, Integer> getRequiredMaterials() {
		return requiredMaterials;
	}

	public List<String> getRequiredDisplayLines() {
		return requiredDisplayLines;
	}

	public List<EntityType> getUnlockedEntities() {
		return unlockedEntities;
	}

	public List<Material> getUnlockedMaterials() {
		return unlockedMaterials;
	}

	public List<String> getUnlockedDisplayLines() {
		return unlockedDisplayLines;
	}
}
