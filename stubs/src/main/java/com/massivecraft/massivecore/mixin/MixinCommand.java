/*
 * Dispatches a command line, minus one leading slash.
 */
package com.massivecraft.massivecore.mixin;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's MixinCommand: runs a command line as a sender.
 */
public class MixinCommand
{
	private static final MixinCommand i = new MixinCommand();
	public static MixinCommand get() { return i; }

	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		return Bukkit.dispatchCommand(sender, commandLine.startsWith("/") ? commandLine.substring(1) : commandLine);
	}
}
