/*
 * Wraps one living entity that stands for a stack of same-type mobs, keeping a count, a visible
 * name built from the configured template, and a registration with MobStackEngine. Mobs join
 * through addMobsToStack, and no name is set until that first call because the count starts at
 * zero. The kill methods gather the configured custom drops, plus the entity's vanilla drops
 * unless override is on and custom drops exist, then hand them to handleKilling. handleKilling
 * fires a drop event and a death event, spawns experience and items, and lowers the count. It then
 * either destroys the entity or swaps in a fresh one of the same type, so the stack lives on under
 * the same object.
 */
package net.tellabex.goliathstacker.objects.entity;

import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.DropsConf;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathstacker.objects.CustomDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class MobStack {
	private LivingEntity livingEntity;
	/**
	 * Cleared by destroy; handleKilling reads it after lowering the count to learn whether the
	 * stack was emptied.
	 */
	private boolean isAlive = true;
	/**
	 * Number of mobs the entity stands for; it starts at zero and the constructor does not raise
	 * it.
	 */
	private int amount = 0;

	public MobStack(LivingEntity livingEntity) {
		this.livingEntity = livingEntity;
		// Setup runs before registration, so the engine receives an entity that is already tagged.
		setupStack();
		addStack();
	}

	public LivingEntity getLivingEntity() {
		return this.livingEntity;
	}

	public int getAmount() {
		return this.amount;
	}

	public void addMobsToStack(int amount) {
		if (amount <= 0) return;
		this.amount += amount;
		updateName();
	}

	public boolean isFull() {
		// A stack at or over the configured limit counts as full; with a limit of 50, a count of
		// 50 is full.
		return this.getAmount() >= Conf.get().mobStackLimit;
	}

	public void removeFromStack(int amount) {
		if (amount <= 0) return;

		// Removing as many as remain, or more, destroys and unregisters the stack; with 3 left,
		// removing 5 leaves 0 rather than -2. Neither branch refreshes the name; handleKilling
		// sets it after respawning the entity.
		if (this.amount - amount <= 0) {
			destroy();
			this.amount = 0;
		} else {
			this.amount -= amount;
		}
	}

	public void destroy() {
		destroy(true);
	}

	public void destroy(boolean remove) {
		// With no entity the call does nothing, including the engine removal.
		if (livingEntity == null) return;

		livingEntity.removeMetadata("mobstack", GoliathStacker.get());
		livingEntity.setHealth(0.0);
		livingEntity.remove();
		this.isAlive = false;
		// Passing false leaves the engine registration to the caller.
		if (remove) MobStackEngine.get().removeFromStack(this);
	}

	/**
	 * The count is read before handleKilling lowers it. Like the other kill methods, vanilla loot
	 * drops when override is off or when no custom drops are configured.
	 */
	public void killAll(double expToDropPer, List<ItemStack> originalDrops) {
		final int amount = this.getAmount();
		List<CustomDrop> customDrops = new ArrayList<>(DropsConf.get().getCustomDrops(livingEntity.getType()));

		if (!Conf.get().customDropsOverride || customDrops.isEmpty()) {
			customDrops.addAll(originalDrops.stream().map(CustomDrop::from).collect(Collectors.toList()));
		}

		handleKilling(expToDropPer, customDrops, amount, EntityStackDeathEvent.DeathReason.KILL_ALL, null);
	}

	public void killMultiple(int amount, double expToDropPer, List<ItemStack> originalDrops, EntityStackDeathEvent.DeathReason deathReason, Player killer) {
		// The copy keeps the added vanilla drops out of the list DropsConf returns.
		List<CustomDrop> customDrops = new ArrayList<>(DropsConf.get().getCustomDrops(livingEntity.getType()));

		if (!Conf.get().customDropsOverride || customDrops.isEmpty()) {
			customDrops.addAll(originalDrops.stream().map(CustomDrop::from).collect(Collectors.toList()));
		}

		handleKilling(expToDropPer, customDrops, amount, deathReason, killer);
	}

	public void killOne(double expToDropPer, List<ItemStack> originalDrops, EntityStackDeathEvent.DeathReason deathReason, Player killer) {
		List<CustomDrop> customDrops = new ArrayList<>(DropsConf.get().getCustomDrops(livingEntity.getType()));

		if (!Conf.get().customDropsOverride || customDrops.isEmpty()) {
			customDrops.addAll(originalDrops.stream().map(CustomDrop::from).collect(Collectors.toList()));
		}

		// Exactly one mob is counted, whatever the death reason.
		handleKilling(expToDropPer, customDrops, 1, deathReason, killer);
	}

	public void addStack() {
		MobStackEngine.get().addStack(this);
	}

	private void handleKilling(double expToDropPer, List<CustomDrop> customDrops, int amountKilled, EntityStackDeathEvent.DeathReason deathReason, Player killer) {
		// Experience and items appear at a point nudged 0.01 up and 0.001 along x and z from the
		// entity.
		final Location location = livingEntity.getLocation().clone().add(0.001, 0.01, 0.001);
		final EntityType entityType = livingEntity.getType();

		EntityDamageEvent.DamageCause damageCause = null;
		// The cause is read now, before the entity is killed or replaced, because it later decides
		// whether a kill-all drops experience.
		if (this.livingEntity.getLastDamageCause() != null) {
			damageCause = this.livingEntity.getLastDamageCause().getCause();
		}
		
		EntityStackDropItemsEvent entityStackDropItemsEvent = new EntityStackDropItemsEvent(livingEntity, expToDropPer, customDrops, amountKilled, deathReason);
		EventUtil.callEvent(entityStackDropItemsEvent);

		double expToDrop = 0.0;
		// Listeners may change per-mob experience, the drop list and the kill count. A cancelled
		// drop event leaves experience at zero and skips every drop, yet the death still goes
		// ahead.
		if (!entityStackDropItemsEvent.isCancelled()) {
			expToDropPer = entityStackDropItemsEvent.getExpToDrop();
			customDrops = entityStackDropItemsEvent.getCustomDrops();
			expToDrop = expToDropPer * entityStackDropItemsEvent.getMobsKilled();
		}

		EntityStackDeathEvent entityStackDeathEvent = new EntityStackDeathEvent(livingEntity, deathReason == EntityStackDeathEvent.DeathReason.KILL_ALL, amountKilled, livingEntity.getType().name(), deathReason, killer);
		EventUtil.callEvent(entityStackDeathEvent);

		// A cancelled death event returns before anything spawns or the count drops, so the stack
		// stays as it was.
		if (entityStackDeathEvent.isCancelled()) return;

		if (!entityStackDropItemsEvent.isCancelled()) {
			// Experience from a single or multiple kill always spawns when positive; from a
			// kill-all only when the last damage cause is whitelisted. The cast truncates: 2.5 per
			// mob times 3 gives 7.5 and an orb of 7.
			if (expToDrop > 0 && (!entityStackDeathEvent.isKillAll() || (damageCause != null && Conf.get().killAllDropExpWhitelist.contains(damageCause)))) {
				((ExperienceOrb) location.getWorld().spawn(location, ExperienceOrb.class)).setExperience((int) expToDrop);
			}
			if (!customDrops.isEmpty()) {
				// The count comes from the death event, which may differ from the drop event's
				// count used for experience.
				int multiplier = entityStackDeathEvent.getMobsKilled();
				int lootingBonus = 0;
				if (Conf.get().applyLootingToCustomDrops && killer != null && deathReason == EntityStackDeathEvent.DeathReason.PLAYER_KILLED && !Conf.get().mobLootingBlacklist.contains(entityType)) {
					ItemStack itemStack = killer.getItemInHand();
					if (InventoryUtil.isSomething(itemStack)) {
						int level = itemStack.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS);
						if (level > 0) {
							// Each killed mob adds 1 plus a roll from 0 to level minus 1. Example:
							// level 3 and rolls of 2 and 0 give 4. At level 1 every roll is 0, so
							// the bonus equals the kill count.
							for (int i = 1; i <= multiplier; i++) {
								lootingBonus += ThreadLocalRandom.current().nextInt(level) + 1;
							}
						}
					}
				}
				final int finalLootingBonus = lootingBonus;
				// A nonzero looting bonus replaces the kill count as the multiplier, since it
				// already holds at least one per killed mob; drops that come back null or empty
				// are skipped.
				customDrops.stream()
						.map(customDrop -> customDrop.getMultipleDrops(finalLootingBonus != 0 ? finalLootingBonus : multiplier))
						.filter(Objects::nonNull)
						.filter(customDrop -> customDrop.getAmount() > 0)
						.forEach(customDrop -> location.getWorld().dropItemNaturally(location, customDrop));
			}
		}

		// The count drops by the requested number, not by any count a listener set.
		removeFromStack(amountKilled);

		// If removeFromStack emptied the stack, destroy has already run and nothing is respawned.
		if (!this.isAlive) return;
		if (entityStackDeathEvent.isKillAll()) {
			destroy();
		} else {
			// Saved so the replacement gets the same maximum and full health.
			final double maxHealth = livingEntity.getMaxHealth();

			livingEntity.removeMetadata("mobstack", GoliathStacker.get());
			livingEntity.setHealth(0.0);
			final Location deathLocation = livingEntity.getLocation();
			// When the death spot is inside a non-air block, the new entity is placed one block
			// higher, except for iron golems.
			if (deathLocation.getBlock().getType() != Material.AIR && entityType != EntityType.IRON_GOLEM) {
				deathLocation.add(0, 1, 0);
			}
			livingEntity.remove();
			if (amount <= 0 || !isAlive) return;
			// The same MobStack now wraps a freshly spawned entity of the same type without
			// registering with the engine again; setupStack and updateName restore its tag and
			// count label.
			livingEntity = (LivingEntity) location.getWorld().spawnEntity(deathLocation, entityType);
			livingEntity.setMaxHealth(maxHealth);
			livingEntity.setHealth(maxHealth);
			setupStack();
			updateName();
		}
	}

	/**
	 * Tags the entity with the mobstack metadata that destroy and handleKilling remove, stops it
	 * picking up items, gives it 5 ticks of damage immunity and turns ageable mobs into adults.
	 */
	private void setupStack() {
		livingEntity.setCustomNameVisible(true);
		if (!livingEntity.hasMetadata("mobstack")) {
			livingEntity.setMetadata("mobstack", new FixedMetadataValue(GoliathStacker.get(), "exampleserver"));
		}
		livingEntity.setCanPickupItems(false);
		livingEntity.setNoDamageTicks(5);

		if (livingEntity instanceof Ageable) {
			final Ageable ageable = (Ageable) livingEntity;
			ageable.setAdult();
		}
	}

	private void updateName() {
		final int amount = this.amount;
		// The template's {amount} and {entity} placeholders get the formatted count and the
		// readable type name, and the result is parsed for formatting codes.
		final String name = Conf.get().entityStackName.replace("{amount}", NumberUtil.format(amount)).replace("{entity}", Txt.getNicedEnum(livingEntity.getType()));
		livingEntity.setCustomNameVisible(true);
		livingEntity.setCustomName(Txt.parse(name));
	}
}
