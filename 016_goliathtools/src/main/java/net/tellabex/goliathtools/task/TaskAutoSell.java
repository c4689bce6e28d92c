/*
 * Collects sale earnings per player and pays them out in batches: addToAdd sums amounts by UUID,
 * and every 15 seconds invoke pays each total, messages players who are online and empties the
 * map.
 */
package net.tellabex.goliathtools.task;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathtools.entity.Conf;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TaskAutoSell extends ModuloRepeatTask {

	private final static TaskAutoSell instance = new TaskAutoSell();

	public static TaskAutoSell get() {
		return instance;
	}

	/**
	 * Unpaid totals by player; for example 2.5 then 4 added before a payout become one payment of
	 * 6.5.
	 */
	private final Map<UUID, Double> amountToAdd = new HashMap<>();

	@Override
	public long getDelayMillis() {
		return (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, 15D);
	}

	@Override
	public void invoke(long now) {
		this.amountToAdd.forEach((uuid, amount) -> {
			Money.spawn(uuid, null, amount);
			Player player = Bukkit.getPlayer(uuid);

			if (player != null) {
				MixinMessage.get().msgOne(player, Conf.get().msgSold.replace("{amount}", NumberUtil.format(amount)));
			}
		});

		// Cleared after paying so each amount is paid only once.
		this.amountToAdd.clear();
	}

	public void addToAdd(UUID uuid, double amount) {
		// Zero and negative amounts are ignored, so no entry is created for them.
		if (amount <= 0D) return;

		this.amountToAdd.put(uuid, this.amountToAdd.getOrDefault(uuid, 0D) + amount);
	}
}
