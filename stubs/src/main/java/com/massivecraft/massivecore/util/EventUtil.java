package com.massivecraft.massivecore.util;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

/**
 * Stand-in for MassiveCore's EventUtil: fires an event through the server's plugin manager.
 */
public class EventUtil
{
	public static void callEvent(Event event)
	{
		Bukkit.getPluginManager().callEvent(event);
	}
}
