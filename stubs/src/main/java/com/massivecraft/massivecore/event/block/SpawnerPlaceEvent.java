package com.massivecraft.massivecore.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockEvent;

/**
 * Stand-in for the maker's SpawnerPlaceEvent (MassiveCore fork): a player places a spawner item of a mob type;
 * fired by MassiveCore from the block place. Cancelling it cancels the placing.
 */
public class SpawnerPlaceEvent extends BlockEvent implements Cancellable
{
	// -------------------------------------------- //
	// REQUIRED EVENT CODE
	// -------------------------------------------- //

	private static final HandlerList handlers = new HandlerList();
	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final Player player;
	private final Block clickedBlock;
	private final EntityType spawnEntityType;
	private boolean cancelled;

	public Player getPlayer() { return this.player; }
	public Block getClickedBlock() { return this.clickedBlock; }
	public EntityType getSpawnEntityType() { return this.spawnEntityType; }

	@Override public boolean isCancelled() { return this.cancelled; }
	@Override public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public SpawnerPlaceEvent(Player player, Block block, Block clickedBlock, EntityType spawnEntityType)
	{
		super(block);
		this.player = player;
		this.clickedBlock = clickedBlock;
		this.spawnEntityType = spawnEntityType;
	}
}
