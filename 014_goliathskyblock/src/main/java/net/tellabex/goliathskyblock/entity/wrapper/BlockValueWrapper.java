/*
 * Pairs a block material, or a spawner's entity type, with an integer value and renders the pair
 * as a display item. The name and lore come from BlockValueConf's templates, with {displayName}
 * and {value} filled in.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;
import com.massivecraft.massivecore.nms.NmsExtras;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.entity.BlockValueConf;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class BlockValueWrapper {

	private final EntityType spawnerType;
	private final Material material;
	private final int value;

	public BlockValueWrapper(Material material, int value) {
		// A plain block: spawnerType stays null, so the material decides both the comparable key
		// and the shown name.
		this(material, null, value);
	}

	public BlockValueWrapper(EntityType spawnerType, int value) {
		this(NmsExtras.get().getMobSpawnerMaterial(), spawnerType, value);
	}

	public BlockValueWrapper(Material material, EntityType spawnerType, int value) {
		this.value = value;
		this.material = material;
		this.spawnerType = spawnerType;
	}

	/**
	 * Key naming the pair: a ZOMBIE spawner gives "ZOMBIE", a plain DIAMOND_BLOCK gives
	 * "DIAMOND_BLOCK".
	 */
	public String getComparable() {
		return spawnerType == null ? material.name() : spawnerType.name();
	}

	/**
	 * Spawner materials are swapped for a SilkSpawners spawner item of the stored type. The
	 * placeholder array alternates key and value, and the lore is handed over as a new list, not
	 * as the config's own list object.
	 */
	public ItemStack getValueItem() {
		ItemStack itemStack = new ItemStack(material, 1);
		if (MUtil.isSpawner(itemStack.getType())) {
			itemStack = IntegrationSilkSpawners.get().getSpawnerItem(1, spawnerType);
		}

		final List<String> placeholderList = MUtil.list("{displayName}", spawnerType == null ? Txt.getNicedEnum(material) : Txt.getNicedEnum(spawnerType), "{value}", NumberUtil.format(value));
		final String[] placeholders = placeholderList.toArray(new String[0]);
		InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(BlockValueConf.get().displayItemName, placeholders));
		InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(BlockValueConf.get().displayItemLore), placeholders));
		return itemStack;
	}
}
