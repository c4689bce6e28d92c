/*
 * Holds an item with a percent chance to drop, and turns a number of drop attempts into one stack.
 * from copies an ItemStack's type, amount, durability, display name, lore and skull texture into a
 * wrapper with a chance of 100.
 */
package net.tellabex.goliathstacker.objects;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.MetaWrapper;
import com.massivecraft.massivecore.item.wrapper.SkullWrapper;
import com.massivecraft.massivecore.util.SkullUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CustomDrop {

    private ItemStackWrapper drop;
    private double chance;

    public CustomDrop(ItemStackWrapper drop, double chance) {
        this.chance = chance;
        this.drop = drop;
    }

    public double getChance() {
        return chance;
    }

    public boolean canDrop() {
        // Chance is a percentage. nextDouble falls in [0, 1), so 25 gives a 0.25 probability, 100
        // always succeeds and 0 never does.
        return ThreadLocalRandom.current().nextDouble() < (getChance() * 0.01);
    }

    public ItemStack getDrop() {
        return drop.toItemStack();
    }

    // Rolls the chance once per unit and returns the successful rolls as one stack
    public ItemStack getMultipleDrops(int amount) {
        int amountSuccessful = 0;
        for (int i = 1; i <= amount; i++) if (canDrop()) amountSuccessful++;
        // Returns null when no roll succeeds, which includes an amount of zero or less.
        if (amountSuccessful <= 0) return null;
        ItemStack singleDrop = getDrop();
        // The stack size becomes the number of successes. Ten rolls at 30 percent average three
        // items, whatever amount the wrapped item holds.
        singleDrop.setAmount(amountSuccessful);
        return singleDrop;
    }

    public static CustomDrop from(ItemStack itemStack) {
        boolean hasMeta = itemStack.hasItemMeta();
        String name = hasMeta ? itemStack.getItemMeta().hasDisplayName() ? itemStack.getItemMeta().getDisplayName() : null : null;
        List<String> lore = hasMeta ? itemStack.getItemMeta().hasLore() ? itemStack.getItemMeta().getLore() : null : null;
        // A skull texture is copied only for SKULL_ITEM with durability 3. Any other item gets a
        // null skull wrapper.
        boolean hasSkull = itemStack.getType() == Material.SKULL_ITEM && itemStack.getDurability() == (short)3;
        MetaWrapper metaWrapper = new MetaWrapper();
        SkullWrapper skullWrapper = new SkullWrapper();
        if (hasMeta) {
            metaWrapper.setDisplayName(name);
            metaWrapper.setLore(lore);
        }
        else metaWrapper = null;
        if (hasSkull) skullWrapper.setTexture(SkullUtil.getSkullTexture(itemStack));
        else skullWrapper = null;
        // A chance of 100 means canDrop always succeeds for drops built this way.
        return new CustomDrop(new ItemStackWrapper(itemStack.getType(), itemStack.getAmount(), itemStack.getDurability(), metaWrapper, skullWrapper), 100);
    }

}
