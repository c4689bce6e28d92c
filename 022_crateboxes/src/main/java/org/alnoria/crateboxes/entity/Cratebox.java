/*
 * Holds one crate type's settings: an id used for lookups, a colour-coded display name, two
 * weighted prize sets and the material, durability and lore of the crate item. Crateboxes keeps
 * these in its saved set and, when it loads, builds one random pool per prize set keyed by the id.
 */
package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.store.EntityInternal;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;

public class Cratebox extends EntityInternal<Cratebox> {

    private String crateIdName;
    private String crateDisplayName;
    private Set<Prize> prizeSet;
    /**
     * Feeds a separate pool that Crateboxes draws from with getNextFinalPrize; the default crates
     * give it the same prizes as prizeSet.
     */
    private Set<Prize> finalPrizeSet;
    private Material crateboxItemType;
    private int crateboxItemDurability;
    private List<String> crateboxItemLore;

    public Cratebox(String crateIdName,
                    String crateDisplayName,
                    Set<Prize> prizeSet,
                    Set<Prize> finalPrizeSet,
                    Material crateboxItemType,
                    int crateboxItemDurability,
                    List<String> crateboxItemLore) {

        this.crateIdName = crateIdName;
        this.crateDisplayName = crateDisplayName;
        this.prizeSet = prizeSet;
        this.finalPrizeSet = finalPrizeSet;
        this.crateboxItemType = crateboxItemType;
        this.crateboxItemDurability = crateboxItemDurability;
        this.crateboxItemLore = crateboxItemLore;

    }

    public String getCrateDisplayName() {
        return crateDisplayName;
    }

    public Set<Prize> getPrizeSet() {
        return prizeSet;
    }

    public String getCrateIdName() {
        return crateIdName;
    }

    public Material getCrateboxItemType() {
        return crateboxItemType;
    }

    public List<String> getCrateboxItemLore() {
        return crateboxItemLore;
    }

    public int getCrateboxItemDurability() {
        return crateboxItemDurability;
    }

    /**
     * Getters return the stored set and list themselves, so a caller who changes them changes this
     * crate.
     */
    public Set<Prize> getFinalPrizeSet() { return finalPrizeSet; }

}
