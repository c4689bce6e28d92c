/*
 * Enchantment for swords, axes and pickaxes that gives the holder a random 1 to 10 tokens through
 * the token shop integration, both when it kills a living entity and when it breaks a block; the
 * level does not change the amount.
 */
package net.tellabex.goliathenchants.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.integration.goliathtokenshop.IntegrationGoliathTokenShop;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class TokenFinder extends CustomEnchantment {

    /**
     * Allowed materials. EnchantEngine only runs tool procs for pickaxes, spades and axes and also
     * filters by canEnchantItem, so block breaks with a sword or spade never reach onToolProc.
     */
    private static final List<Material> ITEM_TYPES = MUtil.list(
            Material.DIAMOND_SWORD,
            Material.IRON_SWORD,
            Material.GOLD_SWORD,
            Material.STONE_SWORD,
            Material.WOOD_SWORD,
            Material.DIAMOND_AXE,
            Material.IRON_AXE,
            Material.GOLD_AXE,
            Material.STONE_AXE,
            Material.WOOD_AXE,
            Material.DIAMOND_PICKAXE,
            Material.IRON_PICKAXE,
            Material.GOLD_PICKAXE,
            Material.STONE_PICKAXE,
            Material.WOOD_PICKAXE
    );


    public TokenFinder() {
        super("TokenFinder");
    }

    @Override
    public boolean canEnchantItem(ItemStack itemStack) {
        return ITEM_TYPES.contains(itemStack.getType());
    }

    @Override
    public String getApplicableDisplay() {
        return "Weapons/Pickaxes";
    }

    @Override
    public void onWeaponProc(Player player, LivingEntity livingEntity, int enchantLevel, EntityDeathEvent event) {
        // nextInt(10) gives 0 to 9, so adding 1 yields 1 to 10 tokens, each equally likely.
        IntegrationGoliathTokenShop.get().addTokens(player, ThreadLocalRandom.current().nextInt(10) + 1);
    }

    @Override
    public void onToolProc(Player player, Block block, int enchantLevel, BlockBreakEvent event) {
        IntegrationGoliathTokenShop.get().addTokens(player, ThreadLocalRandom.current().nextInt(10) + 1);
    }
}
