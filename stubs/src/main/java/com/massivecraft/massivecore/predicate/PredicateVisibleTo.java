package com.massivecraft.massivecore.predicate;

import com.massivecraft.massivecore.store.SenderEntity;

import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's PredicateVisibleTo: passes the players (or their entities) that the watcher can see;
 * a watcher that is not a player sees everyone.
 */
public class PredicateVisibleTo implements Predicate<Object>
{
	private final Object watcher;

	public static PredicateVisibleTo get(Object watcher)
	{
		return new PredicateVisibleTo(watcher);
	}

	private PredicateVisibleTo(Object watcher)
	{
		this.watcher = watcher;
	}

	@Override
	public boolean apply(Object watchee)
	{
		if ( ! (this.watcher instanceof Player)) return true;
		Player player = watchee instanceof SenderEntity ? ((SenderEntity<?>) watchee).getPlayer() : watchee instanceof Player ? (Player) watchee : null;
		return player == null || ((Player) this.watcher).canSee(player);
	}
}
