/*
 * Settings for one island schematic choice: display name and description, schematic file name,
 * sort order, icon material and durability, three home offset values, and an optional permission.
 * Name and description are stored raw and colorized on each read.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import com.massivecraft.massivecore.util.Txt;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SchematicSettingsWrapper {

	private final List<String> description;
	private final String name;
	private final String fileName;
	private final Material iconType;
	private final short iconDurability;
	private final int order;
	private final double homeOffsetX;
	private final double homeOffsetY;
	private final double homeOffsetZ;
	private final String permission;

	public SchematicSettingsWrapper(String name, String fileName, List<String> description, int order, Material iconType, short iconDurability, double homeOffsetX, double homeOffsetY, double homeOffsetZ) {
		// No permission, so hasPermission passes for every player.
		this(name, fileName, description, order, iconType, iconDurability, homeOffsetX, homeOffsetY, homeOffsetZ, null);
	}

	public SchematicSettingsWrapper(String name, String fileName, List<String> description, int order, Material iconType, short iconDurability, double homeOffsetX, double homeOffsetY, double homeOffsetZ, String permission) {
		this.name = name;
		this.fileName = fileName;
		this.description = description;
		this.order = order;
		this.iconType = iconType;
		this.iconDurability = iconDurability;
		this.homeOffsetX = homeOffsetX;
		this.homeOffsetY = homeOffsetY;
		this.homeOffsetZ = homeOffsetZ;
		this.permission = permission;
	}

	public List<String> getDescription() {
		return Txt.colorize(description);
	}

	public double getHomeOffsetX() {
		return homeOffsetX;
	}

	public double getHomeOffsetY() {
		return homeOffsetY;
	}

	public double getHomeOffsetZ() {
		return homeOffsetZ;
	}

	public String getFileName() {
		return fileName;
	}

	public String getName() {
		return Txt.colorize(name);
	}

	/**
	 * Colorizes and then strips the colors, so a stored "&aDefault" becomes "Default".
	 */
	public String getFlatName() { return ChatColor.stripColor(getName()); }

	public Material getIconType() {
		return iconType;
	}

	public short getIconDurability() {
		return iconDurability;
	}

	public int getOrder() {
		return order;
	}

	/**
	 * Null permission admits everyone; otherwise the player must hold that node.
	 */
	public boolean hasPermission(Player player) {
		return permission == null || player.hasPermission(permission);
	}
}
