package com.massivecraft.massivecore.command.type.primitive;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeLong: a whole number of the long range.
 */
public class TypeLong extends TypeAbstract<Long>
{
	private static final TypeLong i = new TypeLong();
	public static TypeLong get() { return i; }
	public TypeLong() { super(Long.class); }

	@Override
	public Long read(String arg, CommandSender sender) throws MassiveException
	{
		try
		{
			return Long.parseLong(arg);
		}
		catch (NumberFormatException e)
		{
			throw new MassiveException().addMsg("<b>\"<h>%s<b>\" is not a whole number.", arg);
		}
	}
}
