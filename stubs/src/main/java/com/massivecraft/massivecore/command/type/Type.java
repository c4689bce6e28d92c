package com.massivecraft.massivecore.command.type;

import java.util.Collection;
import java.util.Collections;

import com.massivecraft.massivecore.MassiveException;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's Type: reads a command argument as a value; a MassiveException tells the sender why not.
 */
public interface Type<T>
{
	T read(String arg, CommandSender sender) throws MassiveException;

	default T read(String arg) throws MassiveException
	{
		return this.read(arg, null);
	}

	/**
	 * What the argument may be, for tab completion; none by default.
	 */
	default Collection<String> getTabList(CommandSender sender, String arg)
	{
		return Collections.emptyList();
	}

	/**
	 * Whether the argument reads; nothing is sent.
	 */
	default boolean isValid(String arg, CommandSender sender)
	{
		try
		{
			this.read(arg, sender);
			return true;
		}
		catch (MassiveException e)
		{
			return false;
		}
	}
}
