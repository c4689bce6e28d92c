/*
 * Describes a pet's item as a single skull item carrying the given display name and lore.
 */
package net.tellabex.goliathpets.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.SkullWrapper;

import java.util.List;

import org.bukkit.Material;

public class PetItemWrapper extends ItemStackWrapper {

    public PetItemWrapper(String unformattedName, String displayName, List<String> unformattedLore) {
        super(Material.SKULL_ITEM, 1, (short) 3, displayName, unformattedLore);
        SkullWrapper wrapper = new SkullWrapper();
        // The first constructor argument is used only as the skull texture and never as a name.
        wrapper.setTexture(unformattedName);
        this.setSkull(wrapper);
    }

}
