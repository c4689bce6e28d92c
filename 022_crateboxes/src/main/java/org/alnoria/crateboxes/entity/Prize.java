/*
 * Describes one prize a crate can award: a display name, a command string, a chance weight, and
 * how its display item looks. Crateboxes feeds chance into RandomCollection as the weight, so a
 * prize's odds are its chance divided by the sum of the chances in the same set. getPrizeItem
 * builds the display item through ItemBuilder, either from a base64 skull texture or from a
 * material with a data value, and adds glow when that flag is set.
 */
package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.store.EntityInternal;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.alnoria.crateboxes.util.ItemBuilder;
import org.alnoria.crateboxes.util.SkullCreator;

public class Prize extends EntityInternal<Prize> {

    private String displayPrizeName;
    private String command;
    /**
     * A weight, not a percentage: 10 next to 20 means one draw in three. Zero or below means the
     * prize is never drawn, because RandomCollection.add skips it.
     */
    private Integer chance;
    private Material displayMaterial;
    private Integer displayMaterialData;
    private boolean displayGlow;
    private boolean announcedWhenRolled;
    private String displayHeadBase64;

    public Prize(String displayPrizeName, String command, Integer chance, Material displayMaterial, Integer displayMaterialData, boolean displayGlow, boolean announcedWhenRolled) {
        this.displayPrizeName = displayPrizeName;
        this.command = command;
        this.chance = chance;
        this.displayMaterial = displayMaterial;
        this.displayMaterialData = displayMaterialData;
        this.displayGlow = displayGlow;
        this.announcedWhenRolled = announcedWhenRolled;

        // A null texture makes getPrizeItem take the material branch, so a prize built with this
        // constructor always shows displayMaterial.
        this.displayHeadBase64 = null;
    }

    public Prize(String displayPrizeName, String command, Integer chance, Material displayMaterial, Integer displayMaterialData, boolean displayGlow, boolean announcedWhenRolled, String displayHeadBase64) {
        this.displayPrizeName = displayPrizeName;
        this.command = command;
        this.chance = chance;
        this.displayMaterial = displayMaterial;
        this.displayMaterialData = displayMaterialData;
        this.displayGlow = displayGlow;
        this.announcedWhenRolled = announcedWhenRolled;

        // Base64 head texture; when set, a skull with this texture is used as the display item.
        this.displayHeadBase64 = displayHeadBase64;
    }

    public Material getDisplayMaterial() {
        return displayMaterial;
    }

    public Integer getDisplayMaterialData() {
        return displayMaterialData;
    }

    public String getCommand() {
        return command;
    }

    public Integer getChance() {
        return chance;
    }

    public String getDisplayPrizeName() {
        return displayPrizeName;
    }

    public boolean isAnnouncedWhenRolled() {
        return announcedWhenRolled;
    }

    public boolean isDisplayGlow() {
        return displayGlow;
    }

    /**
     * Builds the display item: a textured skull if a head texture is set,
     * otherwise the display material with its data value.
     */
    public ItemStack getPrizeItem() {
        // A set texture takes precedence: displayMaterial and displayMaterialData are then
        // ignored.
        if (displayHeadBase64 != null) {
            return new ItemBuilder(SkullCreator.itemFromBase64(displayHeadBase64))
                    .addGlow(displayGlow);
        } else {
            // displayMaterialData is unboxed for durability, so a null value throws
            // NullPointerException. The value is also cast to short, so 70000 wraps around to
            // 4464.
            return new ItemBuilder(displayMaterial)
                    .durability(displayMaterialData)
                    .addGlow(displayGlow);
        }
    }

    public String getDisplayHeadBase64() {
        return displayHeadBase64;
    }
}
