package com.massivecraft.massivecore.util;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Stand-in for MassiveCore's EventUtil: fires an event through the server's plugin manager.
 */
public class EventUtil
{
	/**
	 * True unless the event is cancellable and a listener cancelled it.
	 */
	public static boolean callEvent(Event event)
	{
		Bukkit.getPluginManager().callEvent(event);
		return ! (event instanceof Cancellable) || ! ((Cancellable) event).isCancelled();
	}
}
