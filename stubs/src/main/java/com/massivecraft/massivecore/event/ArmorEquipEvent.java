package com.massivecraft.massivecore.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's ArmorEquipEvent (MassiveCore fork): a player's armour piece changes from the old piece to
 * the new one (either may be nothing).
 */
public class ArmorEquipEvent extends PlayerEvent implements Cancellable
{
	private static final HandlerList handlers = new HandlerList();

	private final ItemStack oldArmorPiece;
	private final ItemStack newArmorPiece;
	private boolean cancelled;

	public ArmorEquipEvent(Player player, ItemStack oldArmorPiece, ItemStack newArmorPiece)
	{
		super(player);
		this.oldArmorPiece = oldArmorPiece;
		this.newArmorPiece = newArmorPiece;
	}

	public ItemStack getOldArmorPiece() { return this.oldArmorPiece; }
	public ItemStack getNewArmorPiece() { return this.newArmorPiece; }

	@Override
	public boolean isCancelled() { return this.cancelled; }
	@Override
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

	@Override
	public HandlerList getHandlers() { return handlers; }

	public static HandlerList getHandlerList() { return handlers; }
}
