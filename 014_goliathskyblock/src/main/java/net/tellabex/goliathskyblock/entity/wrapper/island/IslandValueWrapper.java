/*
 * Holds one island's saved progress: block, spawner and extra value, the computed island value and
 * top position, upgrade levels per type, a bank of money, experience and named tokens, counters
 * toward level requirements, and a point balance. Points drive a level: addPoints and
 * setTotalPoints both run doPointLevelCheck, which maps the lifetime total to a level through
 * PointsConf and messages the island when the level changes. The focused entity and material lists
 * are caches built from the current level the first time they are queried. Nothing here rebuilds
 * them when the level moves, so callers must call the reset methods after that. Bank withdrawals
 * stop at zero instead of going negative.
 */
package net.tellabex.goliathskyblock.entity.wrapper.island;

import com.massivecraft.massivecore.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.PointsConf;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.entity.wrapper.IslandLevelRequirementWrapper;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class IslandValueWrapper
{
    // -------------------------------------------- //
    // FIELDS: Island Value Data
    // -------------------------------------------- //

    private transient List<EntityType> focusedEntities;
    /**
     * Like the entity list above, this is a transient cache that stays null until
     * isFocusedMaterial first runs; it is then filled from the level map entry for the level after
     * the current one.
     */
    private transient List<Material> focusedMaterials;
    // Island Block Value
    private long blockValue = 0L;
    // Island Spawner Value
    private long spawnerValue = 0L;
    // Island Additional Value
    private long extraValue = 0L;
    // Island Value
    private Long islandValue;
    /**
     * Null until a position is set, and getIslandTopPosition returns that null as is, unlike
     * getIslandValueLevels, which turns a null value into 0.
     */
    private Integer islandTopPosition = null;

    // Island Upgrade Levels
    private Map<UpgradeType, Integer> islandUpgradeLevels = new HashMap<>();

    // Island Bank Values
    private Map<String, Long> islandBankTokenValues = new HashMap<>();
    /**
     * The remove methods clamp the money and experience balances at 0, so withdrawing 80 from 50
     * leaves 0 rather than -30.
     */
    private long islandBankMoneyValue = 0L;
    private long islandBankExpValue = 0L;

    // Level Progression
    private Map<EntityType, Integer> levelEntityProgressionMap = new HashMap<>();
    /**
     * Counters per entity type and material, raised by the add methods and compared against a
     * level's requirement maps in isRequirementsMetToLevel.
     */
    private Map<Material, Integer> levelMaterialProgressionMap = new HashMap<>();

    // -------------------------------------------- //
    // FIELDS: Island Points
    // -------------------------------------------- //

    private int level = 0;
    /**
     * points is the spendable balance and totalPoints the lifetime sum that decides the level;
     * spending lowers only points.
     */
    private long points = 0;
    private long totalPoints = 0;

    public long getPoints()
    {
        return points;
    }

    public long getTotalPoints()
    {
        return totalPoints;
    }

    /**
     * Inclusive test, so a cost equal to the balance is affordable.
     */
    public boolean hasPoints(long cost)
    {
        return points >= cost;
    }

    /**
     * Adds to both the spendable and the lifetime total, then rechecks the level; for example, 100
     * spendable and 300 lifetime plus 50 gives 150 and 350.
     */
    public void addPoints(long points, Island island)
    {
        this.points += points;
        this.totalPoints += points;

        this.doPointLevelCheck(island);
    }

    /**
     * Spending leaves totalPoints and the level untouched, and the balance floors at 0, so taking
     * 200 from 150 leaves 0.
     */
    public void takePoints(long points)
    {
        this.points = Math.max(0, this.points - points);
    }

    /**
     * Overwrites only the spendable balance, and no level check runs because the level follows
     * totalPoints.
     */
    public void setPoints(long points)
    {
        this.points = points;
    }

    /**
     * Replacing the lifetime total can move the level down as well as up, and either change sends
     * the leveled-up message.
     */
    public void setTotalPoints(long points, Island island)
    {
        this.totalPoints = points;
        this.doPointLevelCheck(island);
    }

    /**
     * Asks PointsConf for the floored level of the lifetime total. Only when that differs from the
     * stored level does it store the new level and message the island with the formatted number;
     * an unchanged level sends nothing.
     */
    private void doPointLevelCheck(Island island)
    {
        int level = PointsConf.get().getFlooredLevel(this.totalPoints);

        if (level != this.level)
        {
            this.level = level;
            island.msg(LangConf.get().msgPointsLeveledUp, NumberUtil.format(level));
        }
    }

    /**
     * Builds the cache on first use; after that the list stays as built until resetFocusedEntities
     * runs again.
     */
    public boolean isFocusedEntity(EntityType entityType)
    {
        if (focusedEntities == null) {
            resetFocusedEntities();
        }
        return focusedEntities.contains(entityType);
    }

    /**
     * Starts from an empty list, so a missing level wrapper or missing entity requirements leave
     * nothing focused; the wrapper comes from getFocusedLevelWrapper for the current level.
     */
    public void resetFocusedEntities()
    {
        this.focusedEntities = new ArrayList<>();
        IslandLevelRequirementWrapper levelWrapper = ValueBlocksConf.get().getFocusedLevelWrapper(this.level);

        if (levelWrapper == null) {
            return;
        }

        if (levelWrapper.getRequiredEntities() != null) {
            focusedEntities.addAll(levelWrapper.getRequiredEntities().keySet());
        }
    }

    public boolean isFocusedMaterial(Material material)
    {
        if (this.focusedMaterials == null) {
            this.resetFocusedMaterials();
        }

        return this.focusedMaterials.contains(material);
    }

    /**
     * Looks up the requirement entry keyed by the current level plus one, so at level 4 it focuses
     * the materials listed for level 5; with no entry or no material map the list stays empty.
     */
    public void resetFocusedMaterials()
    {
        this.focusedMaterials = new ArrayList<>();
        IslandLevelRequirementWrapper levelWrapper = ValueBlocksConf.get().islandLevelMap.getOrDefault(this.getLevel() + 1, null);

        if (levelWrapper == null) {
            return;
        }

        if (levelWrapper.getRequiredMaterials() != null) {
            this.focusedMaterials.addAll(levelWrapper.getRequiredMaterials().keySet());
        }
    }


    // -------------------------------------------- //
    // GETTERS & SETTERS: Island Value Data
    // -------------------------------------------- //

    public long getBlockValue()
    {
        return blockValue;
    }

    public void setBlockValue(long blockValue)
    {
        this.blockValue = blockValue;
    }

    public long getSpawnerValue()
    {
        return spawnerValue;
    }

    public void setSpawnerValue(long spawnerValue)
    {
        this.spawnerValue = spawnerValue;
    }

    public long getExtraValue()
    {
        return extraValue;
    }

    public void setExtraValue(long extraValue)
    {
        this.extraValue = extraValue;
    }

    public void addExtraValue(long extraValue)
    {
        this.extraValue += extraValue;
    }

    /**
     * Null when no value has been set; callers that need a plain number use getIslandValueLevels.
     */
    public Long getIslandValue()
    {
        return islandValue;
    }

    /**
     * Returns the stored value, or 0 when it is null, so callers need no null check.
     */
    public long getIslandValueLevels()
    {
        return (this.islandValue != null) ? this.islandValue : 0L;
    }

    public void setIslandValue(Long value)
    {
        this.islandValue = value;
    }

    public Integer getIslandTopPosition()
    {
        return islandTopPosition;
    }

    public void setIslandTopPosition(Integer position)
    {
        this.islandTopPosition = position;
    }

    public Map<UpgradeType, Integer> getIslandUpgradeLevels()
    {
        return islandUpgradeLevels;
    }

    public void setIslandUpgradeLevels(Map<UpgradeType, Integer> islandUpgradeLevels)
    {
        this.islandUpgradeLevels = islandUpgradeLevels;
    }

    public int getUpgradeLevel(UpgradeType upgrade)
    {
        // Types that were never set report level 0.
        return this.islandUpgradeLevels.getOrDefault(upgrade, 0);
    }

    /**
     * Reads the perk upgrade config for this type and asks it for the threshold at the island's
     * current level, which is 0 for a type never upgraded.
     */
    public Number getUpgradeThreshold(UpgradeType upgradeType)
    {
        return UpgradeConf.get().perkUpgrades.get(upgradeType).getLevelThreshold(this.getUpgradeLevel(upgradeType));
    }

    /**
     * Sums the stored levels across all types, so two types at levels 2 and 3 give 5; types that
     * were never set add nothing.
     */
    public int getCurrentTotalUpgrades()
    {
        int total = 0;
        for (int integer : this.islandUpgradeLevels.values())
        {
            total += integer;
        }
        return total;
    }

    /**
     * Delegates to UpgradeEngine and reads none of this island's data.
     */
    public int getAllUpgradeAmount()
    {
        return UpgradeEngine.get().getAllUpgradeAmount();
    }

    public void setUpgradeLevel(UpgradeType upgrade, int level)
    {
        this.islandUpgradeLevels.put(upgrade, level);
    }

    public Map<String, Long> getBankTokenValues()
    {
        return islandBankTokenValues;
    }

    public long getBankTokenValue(String tokenId)
    {
        return this.getBankTokenValues().getOrDefault(tokenId, 0L);
    }

    public void setBankTokenValues(Map<String, Long> islandBankTokenValues)
    {
        this.islandBankTokenValues = islandBankTokenValues;
    }

    /**
     * A token with no entry starts from 0, so a first deposit of 40 stores 40.
     */
    public void addBankTokenValue(String token, long amount)
    {
        islandBankTokenValues.put(token, islandBankTokenValues.getOrDefault(token, 0L) + amount);
    }

    /**
     * Clamps at 0 and always writes an entry, so withdrawing 50 from 30, or from a token with no
     * entry, stores 0.
     */
    public void removeBankTokenValue(String token, long amount)
    {
        islandBankTokenValues.put(token, Math.max(islandBankTokenValues.getOrDefault(token, 0L) - amount, 0L));
    }

    public boolean hasTokenValue(String token, long amount)
    {
        // Inclusive test; a token with no entry passes only when the amount is 0 or less.
        return islandBankTokenValues.getOrDefault(token, 0L) >= amount;
    }

    public long getBankMoneyValue()
    {
        return islandBankMoneyValue;
    }

    public void setBankMoneyValue(long islandBankMoneyValue)
    {
        this.islandBankMoneyValue = islandBankMoneyValue;
    }

    public void addBankMoneyValue(long amount)
    {
        islandBankMoneyValue += amount;
    }

    public void removeBankMoneyValue(long amount)
    {
        islandBankMoneyValue = Math.max(islandBankMoneyValue - amount, 0);
    }

    public boolean hasMoneyValue(long amount)
    {
        return islandBankMoneyValue >= amount;
    }

    public long getBankExpValue()
    {
        return islandBankExpValue;
    }

    public void setBankExpValue(long islandBankExpValue)
    {
        this.islandBankExpValue = islandBankExpValue;
    }

    public void addBankExpValue(long amount)
    {
        islandBankExpValue += amount;
    }

    public void removeBankExpValue(long amount)
    {
        islandBankExpValue = Math.max(islandBankExpValue - amount, 0L);
    }

    public boolean hasExpValue(long amount)
    {
        return islandBankExpValue >= amount;
    }

    public Map<EntityType, Integer> getLevelEntityProgression()
    {
        return levelEntityProgressionMap;
    }

    public void setLevelEntityProgression(Map<EntityType, Integer> levelEntityProgression)
    {
        this.levelEntityProgressionMap = levelEntityProgression;
    }

    public void addLevelEntityProgression(EntityType entityType, int amount)
    {
        levelEntityProgressionMap.put(entityType, levelEntityProgressionMap.getOrDefault(entityType, 0) + amount);
    }

    public Map<Material, Integer> getLevelMaterialProgression()
    {
        return levelMaterialProgressionMap;
    }

    public void setLevelMaterialProgression(Map<Material, Integer> levelMaterialProgression)
    {
        this.levelMaterialProgressionMap = levelMaterialProgression;
    }

    public void addLevelMaterialProgression(Material material, int amount)
    {
        levelMaterialProgressionMap.put(material, levelMaterialProgressionMap.getOrDefault(material, 0) + amount);
    }

    /**
     * Returns false as soon as any required entity count exceeds its progress counter, then
     * applies the same test to the materials. A null or empty map imposes nothing, so two null
     * maps return true. For example, requiring 10 of a material with progress 7 fails, and
     * progress 10 passes.
     */
    public boolean isRequirementsMetToLevel(Map<EntityType, Integer> entityMap, Map<Material, Integer> materialMap)
    {
        if (entityMap != null && !entityMap.isEmpty())
        {
            boolean notFinished = entityMap.entrySet().stream()
                    .anyMatch(entry -> levelEntityProgressionMap.getOrDefault(entry.getKey(), 0) < entry.getValue());

            if (notFinished) return false;
        }

        if (materialMap != null && !materialMap.isEmpty())
        {
            boolean notFinished = materialMap.entrySet().stream()
                .anyMatch(entry -> levelMaterialProgressionMap.getOrDefault(entry.getKey(), 0) < entry.getValue());

            return !notFinished;
        }

        return true;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * Sets the level directly, with no message and no refresh of the focused caches.
     */
    public void setLevel(int level)
    {
        this.level = level;
    }
}
