/*
 * Stored definition of one custom enchantment: its maximum level, rarity, coloured display name,
 * enabled flag, description, weight and a map from level to percent chance. canExecuteChance
 * checks a level against the maximum and the map, throwing a formatted MassiveException when
 * either check fails. Otherwise it rolls against that level's percentage.
 */
package net.tellabex.goliathenchants.entity;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.objects.Rarity;

public class EnchantmentEntity extends Entity<EnchantmentEntity>
{
    // Max level of the enchant
    private int maxLevel;

    // Type of rarity
    private Rarity rarity;

    // Display name for the Enchantment Name
    private String displayName;

    // Determines if it can be used
    private boolean enabled;

    // Description
    private List<String> description;

    // Weight
    private double weight;

    // Map of level -> chance in percent
    private Map<Integer, Double> occurrenceMap;

    /**
     * Leaves every field at its Java default: enabled false, weight 0, and null rarity, name,
     * description and map.
     */
    public EnchantmentEntity()
    { }

    public EnchantmentEntity(String id, int maxLevel, Rarity rarity, double weight, List<String> description, Map<Integer, Double> occurrenceMap)
    {
        this.maxLevel = maxLevel;
        this.rarity = rarity;
        this.enabled = true;
        this.weight = weight;
        this.description = description;
        this.occurrenceMap = occurrenceMap;
        // The id argument is used only to build this name. The constructor never sets the entity's
        // own id, which getId() returns.
        this.displayName = rarity.getColor() + id;
    }

    // ---------------------------------------- //
    // GET/SET
    // ---------------------------------------- //

    public String getDisplayName() {
        // The name is stored with raw '&' codes and colourized on each call.
        return Txt.colorize(displayName);
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getDescription() {
        return description;
    }

    public double getWeight() {
        return weight;
    }

    // Checks to see if it can execute off of chance
    public boolean canExecuteChance(int level) throws MassiveException
    {
        // There is no lower bound here; a level of zero or below fails only if the map lacks it.
        if (level > maxLevel)
            throw new MassiveException().addMsg(Txt.colorize(Conf.get().msgEnchantAboveMaxLevel), getId());
        if (!occurrenceMap.containsKey(level))
            throw new MassiveException().addMsg(Txt.colorize(Conf.get().msgEnchantChanceNotSetup), getId());

        // Example: a map entry of 25.0 gives 0.25, and nextDouble is in [0, 1), so about 25% of
        // calls return true. An entry of 100 always passes, and 0 passes only on an exact 0.0
        // draw.
        double chance = ((double) occurrenceMap.get(level)) / 100D;
        double random = ThreadLocalRandom.current().nextDouble();
        return random <= chance;
    }
}
