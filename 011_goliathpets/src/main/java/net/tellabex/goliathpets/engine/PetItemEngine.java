/*
 * Converts between pet item stacks and pet data using four NBT keys: id, type, level and exp.
 * getPetItemStack builds the item from the PetConf template, fills in the display placeholders and
 * writes the keys. getPetItemWrapper reads those keys back into an ActivePetWrapper, which the
 * interact engine and the give command rely on.
 */
package net.tellabex.goliathpets.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.UUID;

import net.tellabex.goliathpets.entity.PetConf;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.inventory.ItemStack;

public class PetItemEngine extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final PetItemEngine instance = new PetItemEngine();
    public static PetItemEngine get() { return instance; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private final String NBT_KEY_ID = "PetUUID", NBT_KEY_TYPE = "PetType";
    /**
     * These key names must stay the same between writing and reading, or items that already exist
     * will stop being recognised as pets.
     */
    private final String NBT_KEY_LEVEL = "PetLevel", NBT_KEY_EXP = "PetExp";

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public ActivePetWrapper getPetItemWrapper(ItemStack itemStack)
    {
        // Are we null or air?
        if (InventoryUtil.isNothing(itemStack)) return null;

        // Does it have our required NBT values?
        boolean isPetItem = NbtUtil.hasKey(itemStack, NBT_KEY_ID, NBT_KEY_TYPE, NBT_KEY_LEVEL, NBT_KEY_EXP);
        // Returns null unless NbtUtil.hasKey accepts all four keys. Past this point, a malformed
        // UUID string or an unknown type name makes fromString or valueOf throw instead of
        // returning null.
        if (!isPetItem) return null;

        // Generate our ActivePetWrapper
        return new ActivePetWrapper(
                UUID.fromString(NbtUtil.getKeyStringValue(itemStack, NBT_KEY_ID)),
                PetType.valueOf(NbtUtil.getKeyStringValue(itemStack, NBT_KEY_TYPE)),
                NbtUtil.getKeyIntValue(itemStack, NBT_KEY_LEVEL),
                NbtUtil.getKeyIntValue(itemStack, NBT_KEY_EXP)
        );
    }

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public ItemStack getPetItemStack(PetType petType, int currentLevel, int currentExp)
    {
        // A fresh random id is drawn on every call, so two items built from the same arguments
        // still count as different pets.
        return getPetItemStack(UUID.randomUUID(), petType, currentLevel, currentExp);
    }

    /**
     * Takes the template item for the pet type and replaces {level}, {exp} and {requiredExp}. For
     * level 3 and exp 50, it shows 3, 50 and 300.
     */
    public ItemStack getPetItemStack(UUID uuid, PetType petType, int currentLevel, int currentExp)
    {
        // Get the base item
        ItemStack itemStack = PetConf.get().getPetItemWrapper(petType).toItemStack(
                "{level}", NumberUtil.format(currentLevel),
                "{exp}", NumberUtil.format(currentExp),
                "{requiredExp}", NumberUtil.format(getRequiredExp(currentLevel))
        );

        // Set our Data
        itemStack = NbtUtil.setKey(itemStack, NBT_KEY_ID, uuid.toString());
        // Each setKey result is assigned back and used from then on, so every key is written onto
        // the stack returned by the previous call.
        itemStack = NbtUtil.setKey(itemStack, NBT_KEY_TYPE, petType.name());
        itemStack = NbtUtil.setKey(itemStack, NBT_KEY_LEVEL, currentLevel);
        itemStack = NbtUtil.setKey(itemStack, NBT_KEY_EXP, currentExp);

        // Give back our item
        return itemStack;
    }

    public int getRequiredExp(int currentLevel)
    {
        // Linear scale: level 1 needs 100 and level 3 needs 300. A level of 0 gives 0, and levels
        // above 21,474,836 overflow int.
        return currentLevel * 100;
    }
}
