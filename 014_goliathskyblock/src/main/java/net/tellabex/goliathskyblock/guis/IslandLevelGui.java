/*
 * Renders one item per island level from the value-blocks level map on a timer, and styles each
 * item by comparing its level with the island's current level. refresh picks a slot for each level
 * and chooses the unlocked, in-progress or locked template. Each of the three item builders hands
 * off to updateLoreWithRequirementsAndUnlocks, which expands the requirement and unlock
 * placeholders in the template lore. Requirement percentages come from the island's entity and
 * material progression maps through the getCurrentPercentage overloads. The slot map is the only
 * state kept between refreshes, so a level keeps the slot it was first given.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.entity.wrapper.IslandLevelRequirementWrapper;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IslandLevelGui extends RefreshGui
{
    /**
     * Maps each level to its inventory slot and is filled lazily the first time a refresh sees
     * that level. Later refreshes reuse the stored slot, because by then the earlier items occupy
     * the inventory and firstEmpty would point to another slot or return -1.
     */
    private final Map<Integer, Integer> islandLevelSlotMap;
    private final Island island;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandLevelGui(Player fPlayer, Island island)
    {
        super(fPlayer, InventoryConf.get().islandLevelGui);
        this.islandLevelSlotMap = new HashMap<>();
        this.island = island;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public long getRefreshTicks()
    {
        // A period of 100 ticks, about five seconds at the normal 20 ticks per second, lets the
        // progress percentages follow the island's progression without reopening the GUI.
        return 100L;
    }

    @Override
    public void refresh()
    {
        // Copy Island Level Map to prevent modifications to the original one
        Map<Integer, IslandLevelRequirementWrapper> map = new HashMap<>(ValueBlocksConf.get().islandLevelMap);

        // Read once per refresh, so the header and every level item are classified against the
        // same value.
        int currentLevel = this.island.getLevel();

        // Fills the {level} placeholder of the configured GUI display with the formatted current
        // level.
        InventoryConf.get().islandLevelGui.updateGuiDisplay(
                this.inventory,
                "{level}", NumberUtil.format(currentLevel)
        );

        map.forEach((level, levelRequirement) -> {
            // getOrDefault evaluates firstEmpty eagerly, but that result is only used for a level
            // that has no stored slot yet. A value of -1 means no slot is free; the level is then
            // skipped without being recorded, so a later refresh tries again.
            int slot = this.islandLevelSlotMap.getOrDefault(level, this.inventory.firstEmpty());
            if (slot == -1)
            {
                return;
            }

            this.islandLevelSlotMap.put(level, slot);

            ItemStack itemStack;
            // With current level 5, levels 1 to 5 use the unlocked template, level 6 uses the
            // in-progress one and levels 7 and up use the locked one.
            if (level <= currentLevel)
            {
                itemStack = this.getUnlockedItem(level, levelRequirement);
            }
            else if (level == currentLevel + 1)
            {
                itemStack = this.getProgressItem(level, levelRequirement);
            }
            else
            {
                itemStack = this.getLockedItem(level, levelRequirement);
            }

            this.inventory.setItem(slot, itemStack);
        });
    }

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //
    private ItemStack getUnlockedItem(int level, IslandLevelRequirementWrapper islandLevelRequirementWrapper)
    {
        // Every generated lore line on an unlocked item takes the unlocked color format.
        ItemStack itemStack = InventoryConf.get().unlockedLevelItem.toItemStack(
                "{level}", NumberUtil.format(level)
        );
        this.updateLoreWithRequirementsAndUnlocks(itemStack, islandLevelRequirementWrapper, ValueBlocksConf.get().unlockedColorFormat, 100);

        return itemStack;
    }

    /**
     * The in-progress item differs from the other two only in its template and its color format.
     */
    private ItemStack getProgressItem(int level, IslandLevelRequirementWrapper levelWrapper)
    {
        ItemStack itemStack = InventoryConf.get().inProgressLevelItem.toItemStack(
                "{level}", NumberUtil.format(level)
        );
        this.updateLoreWithRequirementsAndUnlocks(itemStack, levelWrapper, ValueBlocksConf.get().inProgressColorFormat, -1);

        return itemStack;
    }

    private ItemStack getLockedItem(int level, IslandLevelRequirementWrapper levelRequirementWrapper)
    {
        ItemStack itemStack = InventoryConf.get().lockedLevelItem.toItemStack(
                "{level}", NumberUtil.format(level)
        );
        this.updateLoreWithRequirementsAndUnlocks(itemStack, levelRequirementWrapper, ValueBlocksConf.get().lockedColorFormat, 0);

        return itemStack;
    }

    /**
     * Rebuilds the item's lore from its template. A line containing {requirements} or {unlocks} is
     * replaced as a whole by one formatted line per entry, or by a single none line when the
     * wrapper returns null for that list; any other text on that line is dropped. Every other line
     * is copied unchanged, and items without meta or lore end up with an empty lore. All generated
     * lines get the given color format through the {color} placeholder.
     */
    private void updateLoreWithRequirementsAndUnlocks(ItemStack itemStack, IslandLevelRequirementWrapper islandLevelRequirementWrapper, String colorFormat, int defaultPercentage)
    {
        List<String> lore = itemStack.hasItemMeta() ? itemStack.getItemMeta().hasLore() ? itemStack.getItemMeta().getLore() : new ArrayList<>() : new ArrayList<>();
        List<String>
                requirements = islandLevelRequirementWrapper.getRequiredDisplayLines(),
                unlocked = islandLevelRequirementWrapper.getUnlockedDisplayLines();

        List <String> newLore = new ArrayList<>();
        for (String s : lore)
        {
            if (s.contains("{requirements}"))
            {
                if (requirements == null)
                {
                    newLore.add(
                            Txt.colorizeAndReplace(
                                    ValueBlocksConf.get().noneLineFormat,
                                    "{color}", Txt.colorize(colorFormat)
                            )
                    );
                    continue;
                }

                requirements.forEach(line -> {
                    // Drops everything up to and including the first space and turns the rest into
                    // an enum-style name, so "16 Iron Golem" becomes "IRON_GOLEM". A line with no
                    // space is used whole, because indexOf returns -1 and the substring then
                    // starts at 0.
                    String enumValue = line.substring(line.indexOf(" ") + 1).toUpperCase().replace(" ", "_");
                    int currentPercentage;
                    // ENTITY
                    try {
                        // Entity types are tried before materials, so a name that is valid as both
                        // is measured against entity progression.
                        EntityType entityType = EntityType.valueOf(enumValue);
                        // The required count defaults to 0 when the wrapper's entity map has no
                        // entry for the type; the material branch does the same with its own map.
                        currentPercentage = this.getCurrentPercentage(
                                entityType,
                                islandLevelRequirementWrapper.getRequiredEntities().getOrDefault(entityType, 0)
                        );
                    }

                    // MATERIAL
                    catch (Exception ignored)
                    {
                        try {
                            Material m = Material.valueOf(enumValue);
                            currentPercentage = this.getCurrentPercentage(
                                    m,
                                    islandLevelRequirementWrapper.getRequiredMaterials().getOrDefault(m, 0)
                            );
                        }
                        catch (Exception ignored1)
                        {
                            // A name that matches neither enum is shown with -1 as its percentage.
                            currentPercentage = -1;
                        }
                    }

                    newLore.add(
                            Txt.colorizeAndReplace(
                                    ValueBlocksConf.get().requirementLineFormat,
                                    "{color}", Txt.colorize(colorFormat),
                                    "{requirement}", line,
                                    "{currentPercentage}", NumberUtil.format(currentPercentage)
                            )
                    );
                });
            }

            else if (s.contains("{unlocks}"))
            {
                if (unlocked == null)
                {
                    newLore.add(
                            Txt.colorizeAndReplace(
                                    ValueBlocksConf.get().noneLineFormat,
                                    "{color}", Txt.colorize(colorFormat)
                            )
                    );
                    continue;
                }

                unlocked.forEach(line -> newLore.add(
                        Txt.colorizeAndReplace(
                                ValueBlocksConf.get().unlockLineFormat,
                                "{color}", Txt.colorize(colorFormat),
                                "{unlocked}", line
                        )
                ));
            }

            else newLore.add(s);
        }
        InventoryUtil.setLore(itemStack, newLore);
    }

    private int getCurrentPercentage(EntityType entityType, int required)
    {
        int amount = this.island.getLevelEntityProgression().getOrDefault(entityType, 0);

        return this.getCurrentPercentage(amount, required);
    }

    private int getCurrentPercentage(Material material, int required)
    {
        int amount = this.island.getLevelMaterialProgression().getOrDefault(material, 0);

        return this.getCurrentPercentage(amount, required);
    }

    /**
     * Both typed overloads end here after looking up the island's progress count, which is 0 when
     * nothing is recorded; the ratio itself comes from NumberUtil.getPercent.
     */
    private int getCurrentPercentage(int amount, int required)
    {
        return NumberUtil.getPercent(amount, required);
    }
}
