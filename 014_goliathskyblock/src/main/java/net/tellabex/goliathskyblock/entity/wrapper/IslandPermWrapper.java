package net.tellabex.goliathskyblock.entity.wrapper;

import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.Material;

/**
 * The description, icon and default relation for one island permission.
 */
public class IslandPermWrapper {

	// WHAT DOES THIS PERMISSION DO?
	private final Material displayType;
	private final String description;
	private final Rel standardRel;

	// A new permission
	public IslandPermWrapper(String desc, Rel standard) {
		// Without a custom icon, the permission shows as paper.
		this(desc, standard, Material.PAPER);
	}

	// A new permission for a custom material
	public IslandPermWrapper(String desc, Rel standard, Material displayType) {
		this.description = desc;
		this.standardRel = standard;
		this.displayType = displayType;
	}

	// Reference Methods
	public String getDescription() {
		return description;
	}

	public Material getDisplayType() {
		return displayType;
	}

	public Rel getStandardRel() {
		return standardRel;
	}
}
