/*
 * Records chest open and close animations per player as strings of the action and the block key,
 * in send order.
 */
package com.massivecraft.massivecore.nms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's NmsChestPacket: the chest-lid animation shown to one client. Instead of sending packets it
 * keeps, per player, the packets sent ("open x,y,z" / "close x,y,z").
 */
public class NmsChestPacket
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final NmsChestPacket i = new NmsChestPacket();
	public static NmsChestPacket get() { return i; }

	private final Map<UUID, List<String>> sent = new ConcurrentHashMap<>();

	public void playOpenChest(Player player, Block block)
	{
		this.send(player, "open", block);
	}

	public void playCloseChest(Player player, Block block)
	{
		this.send(player, "close", block);
	}

	private void send(Player player, String action, Block block)
	{
		this.sent.computeIfAbsent(player.getUniqueId(), id -> new ArrayList<>()).add(action + " " + Block.key(block.getX(), block.getY(), block.getZ()));
	}

	/**
	 * The packets sent to the player, in order.
	 */
	public List<String> getSent(Player player)
	{
		return new ArrayList<>(this.sent.getOrDefault(player.getUniqueId(), new ArrayList<>()));
	}
}
