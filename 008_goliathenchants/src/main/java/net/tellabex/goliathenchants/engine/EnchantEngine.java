/*
 * Routes Bukkit combat, block, bow and inventory events to the enchantments on the items involved.
 * Each proc handler reads the item's enchantment-to-level map from
 * CustomEnchantment.getEnchantments. It drops entries whose canEnchantItem rejects that item or
 * whose canExecute(player, level) fails, then calls the matching proc overload with the level and
 * the event. The remaining handlers follow armor swaps, held-slot changes, clicks, drops, pickups
 * and deaths. They call applyUnequipEffect on the stack leaving use and applyEquipEffect on the
 * one entering it. The engine is reached through the shared instance from get().
 */
package net.tellabex.goliathenchants.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.event.ArmorEquipEvent;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Arrays;
import java.util.List;

import net.tellabex.goliathenchants.GoliathEnchants;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class EnchantEngine extends Engine{

    private static EnchantEngine instance = new EnchantEngine();

    public static EnchantEngine get(){
        return instance;
    }

    /**
     * Materials counted as tools by the block handlers: pickaxes, spades and axes. Swords and bows
     * are absent, so they never fire onToolProc.
     */
    private final List<Material> tools = MUtil.list(
            Material.WOOD_PICKAXE, Material.STONE_PICKAXE, Material.IRON_PICKAXE, Material.GOLD_PICKAXE, Material.DIAMOND_PICKAXE,
            Material.WOOD_SPADE, Material.STONE_SPADE, Material.IRON_SPADE, Material.GOLD_SPADE, Material.DIAMOND_SPADE,
            Material.WOOD_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLD_AXE, Material.DIAMOND_AXE);

    /**
     * Matches by material only, ignoring durability and meta.
     */
    public boolean isTool(ItemStack itemStack){
        return tools.contains(itemStack.getType());
    }

    /**
     * This event handler handles proccing weapon enchants.
     * This event handler fires the damage proc for the enchants.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onWeaponEnchant(EntityDamageByEntityEvent event) {
    // Handles only melee hits where the player is the damager directly. Arrows have a projectile
    // as damager and go through onBowDamageEnchant instead. Enchants come from the item in the
    // main hand.
    if (MUtil.isntPlayer(event.getDamager())) return;
    if (!(event.getEntity() instanceof LivingEntity)) return;
    Player player = (Player) event.getDamager();
    LivingEntity target = (LivingEntity) event.getEntity();
    ItemStack itemStack = player.getItemInHand();

    if (InventoryUtil.isNothing(itemStack)) return;

        // Keeps only enchants that fit this item and whose canExecute accepts the player and
        // level, then calls onWeaponProc with the level taken from the map value.
        CustomEnchantment.getEnchantments(itemStack)
            .entrySet()
            .stream()
            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
            .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
            .forEach(entry -> entry.getKey().onWeaponProc(player, target, entry.getValue(), event));
    }

    /**
     * This event handler handles proccing weapon enchants.
     * This event handler fires the kill proc for the enchants.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onWeaponEnchant(EntityDeathEvent event) {
        // getKiller is null when no player is credited with the kill; otherwise the proc uses the
        // killer's held item at death time.
        LivingEntity livingEntity = event.getEntity();
        Player killer = livingEntity.getKiller();

        if (killer == null) return;
        ItemStack itemStack = killer.getItemInHand();

        if (InventoryUtil.isNothing(itemStack)) return;

        CustomEnchantment.getEnchantments(itemStack)
                .entrySet()
                .stream()
                .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                .filter(entry -> entry.getKey().canExecute(killer, entry.getValue()))
                .forEach(entry -> entry.getKey().onWeaponProc(killer, livingEntity, entry.getValue(), event));
    }

    /**
     * This event handler handles proccing the armor enchants when a player is damaged by a living entity.
     * This event handler fires the damage proc for the enchants.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onArmorEnchant(EntityDamageByEntityEvent event) {
        // Covers mob and player hits on a player. Arrows fail the LivingEntity check on the
        // damager and only reach the generic handler below.
        if (MUtil.isntPlayer(event.getEntity())) return;
        if (!(event.getDamager() instanceof LivingEntity)) return;
        Player player = (Player) event.getEntity();
        LivingEntity target = (LivingEntity) event.getDamager();

        // getArmorContents can hold null or air slots, which isSomething removes before
        // enchantments are read. Every worn piece procs on its own.
        Arrays.stream(player.getEquipment().getArmorContents())
            .filter(InventoryUtil::isSomething)
            .forEach(itemStack ->
                CustomEnchantment.getEnchantments(itemStack)
                    .entrySet()
                    .stream()
                    .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                    .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
                    .forEach(entry -> entry.getKey().onArmorProc(player, target, entry.getValue(), event))
            );
    }

    /**
     * This event handler handles proccing the armor enchants when a player takes any damage.
     * This event handler fires the damage proc for the enchants.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onArmorEnchant(EntityDamageEvent event) {
        // Bukkit also delivers EntityDamageByEntityEvent to this handler because it extends
        // EntityDamageEvent. A melee hit on a player therefore runs both armor handlers, each
        // calling its own onArmorProc overload.
        if (MUtil.isntPlayer(event.getEntity())) return;
        Player player = (Player) event.getEntity();

        Arrays.stream(player.getEquipment().getArmorContents())
                .filter(InventoryUtil::isSomething)
                .forEach(itemStack ->
                        CustomEnchantment.getEnchantments(itemStack)
                                .entrySet()
                                .stream()
                                .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                                .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
                                .forEach(entry -> entry.getKey().onArmorProc(player, entry.getValue(), event))
                );
    }

    /**
     * This event handler handles proccing tool enchants.
     * <br>
     * This event handler fires the proc for the break event.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    protected void onToolEnchant(BlockBreakEvent event) {
        // MONITOR priority runs after all other priorities, and ignoreCancelled skips breaks that
        // were cancelled earlier.
        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();
        Block block = event.getBlock();

        if (InventoryUtil.isNothing(itemStack)) return;

        if (!isTool(itemStack)) return;

        CustomEnchantment.getEnchantments(itemStack)
            .entrySet()
            .stream()
            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
            .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
            .forEach(entry -> entry.getKey().onToolProc(player, block, entry.getValue(), event));
    }

    /**
     * This event handler handles proccing tool enchants.
     * <br>
     * This event handler fires the proc for the damage event.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    protected void onToolEnchant(BlockDamageEvent event) {
        // BlockDamageEvent fires when the player starts hitting a block, so these procs can run
        // before any break, and without one.
        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();
        Block block = event.getBlock();

        if (InventoryUtil.isNothing(itemStack)) return;

        if (!isTool(itemStack)) return;

        CustomEnchantment.getEnchantments(itemStack)
            .entrySet()
            .stream()
            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
            .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
            .forEach(entry -> entry.getKey().onToolProc(player, block, entry.getValue(), event));
    }

    /**
     * This event handler handles proccing bow enchants.
     * This event handler fires the damage proc for the enchants.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onBowDamageEnchant(EntityDamageByEntityEvent event) {
        // Relies on the PROJECTILE cause to mean the damager is a Projectile before the cast
        // below. A skeleton's shot passes the shooter check but fails the player check.
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        Projectile projectile = (Projectile) event.getDamager();
        if (!(projectile.getShooter() instanceof LivingEntity)) return;
        LivingEntity shooter = (LivingEntity) projectile.getShooter();

        if (MUtil.isntPlayer(shooter)) return;

        Player player = (Player) shooter;
        LivingEntity target = (LivingEntity) event.getEntity();
        // Enchants are read from what the shooter holds when the projectile hits, not from the bow
        // that fired it.
        ItemStack itemStack = player.getItemInHand();

        if (InventoryUtil.isNothing(itemStack)) return;
        CustomEnchantment.getEnchantments(itemStack)
            .entrySet()
            .stream()
            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
            .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
            .forEach(entry -> entry.getKey().onBowDamageProc(player, target, entry.getValue(), event));
    }

    /**
     * This event handler handles proccing bow enchants.
     * This event handler fires the shoot proc when you shoot a bow.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onBowShootEnchant(EntityShootBowEvent event) {
        if (MUtil.isntPlayer(event.getEntity())) return;
        Player player = (Player) event.getEntity();
        Entity projectile = event.getProjectile();
        // Unlike the damage handler, this uses the firing bow. It also passes the launched
        // projectile so procs can act on it.
        ItemStack itemStack = event.getBow();

        if (InventoryUtil.isNothing(itemStack)) return;

        CustomEnchantment.getEnchantments(itemStack)
            .entrySet()
            .stream()
            .filter(entry -> entry.getKey().canEnchantItem(itemStack))
            .filter(entry -> entry.getKey().canExecute(player, entry.getValue()))
            .forEach(entry -> entry.getKey().onBowShootProc(player, projectile, entry.getValue(), event));
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onArmorEquip(ArmorEquipEvent event) {
        Player player = event.getPlayer();
        ItemStack oldArmor = event.getOldArmorPiece();
        ItemStack newArmor = event.getNewArmorPiece();

        // Unequip runs first; if equip ran first, swapping one Torch helmet for another would add
        // night vision and then remove it again.
        applyUnequipEffect(player, oldArmor);
        applyEquipEffect(player, newArmor);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onChangeSlot(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();

        // Items are looked up by slot index, so the result does not depend on which slot the
        // player currently reports as held.
        ItemStack oldItem = player.getInventory().getItem(event.getPreviousSlot());
        ItemStack newItem = player.getInventory().getItem(event.getNewSlot());

        applyUnequipEffect(player, oldItem);
        applyEquipEffect(player, newItem);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onClick(InventoryClickEvent event) {
        if (MUtil.isntPlayer(event.getWhoClicked())) return;
        Player player = (Player) event.getWhoClicked();
        // Only clicks in the player's own inventory count. Its slots 0 to 8 are the hotbar, so a
        // match with getHeldItemSlot means the click is on the held slot. For example, holding
        // slot 2 and clicking slot 2 swaps the cursor stack into the hand.
        if (InventoryUtil.isTopInventory(event)) return;

        int hotbarSlot = player.getInventory().getHeldItemSlot();
        int slot = event.getSlot();

        if (hotbarSlot != slot) return;

        ItemStack clickedItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        applyUnequipEffect(player, clickedItem);
        applyEquipEffect(player, cursor);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        ItemStack itemStack = event.getItemDrop().getItemStack();

        // Only the unequip hooks of the dropped stack run.
        applyUnequipEffect(player, itemStack);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onPickup(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();
        ItemStack itemStack = event.getItem().getItemStack();

        // firstEmpty is -1 when the inventory is full, which never equals a held slot of 0 to 8.
        // When the first free slot is the held one, the picked-up stack is treated as entering the
        // hand.
        int firstFree = player.getInventory().firstEmpty();
        int hotbarSlot = player.getInventory().getHeldItemSlot();

        if (firstFree != hotbarSlot) return;

        applyEquipEffect(player, itemStack);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        ItemStack itemStack = player.getItemInHand();

        // With keepInventory the held item stays, so no effect is removed.
        if (event.getKeepInventory()) return;

        if (InventoryUtil.isNothing(itemStack)) return;

        // Checked one tick later, after the death has been processed. Unequip runs only if the
        // hand is then empty, using the stack captured before death.
        Bukkit.getScheduler().runTaskLater(GoliathEnchants.get(), () -> {
            ItemStack newItemInHand = player.getItemInHand();
            if (InventoryUtil.isNothing(newItemInHand)) {
                applyUnequipEffect(player, itemStack);
            }
        }, 1L);
    }

    /**
     * Equip and unequip hooks skip canExecute, so unlike procs they run on every state change.
     * Null or air stacks do nothing.
     */
    private void applyEquipEffect(Player player, ItemStack itemStack) {
        if (InventoryUtil.isSomething(itemStack)) {
            CustomEnchantment.getEnchantments(itemStack)
                .entrySet()
                .stream()
                .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                .forEach(entry -> entry.getKey().applyEquipEffect(player, entry.getValue()));
        }
    }

    /**
     * Mirror of applyEquipEffect that only reads the stack's enchantments. It therefore works on a
     * stack the player no longer holds, which onDeath relies on.
     */
    private void applyUnequipEffect(Player player, ItemStack itemStack) {
        if (InventoryUtil.isSomething(itemStack)) {
            CustomEnchantment.getEnchantments(itemStack)
                .entrySet()
                .stream()
                .filter(entry -> entry.getKey().canEnchantItem(itemStack))
                .forEach(entry -> entry.getKey().applyUnequipEffect(player, entry.getValue()));
        }
    }

}
