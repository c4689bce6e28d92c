package com.massivecraft.massivecore.command.type.primitive;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeInteger: a whole number.
 */
public class TypeInteger extends TypeAbstract<Integer>
{
	private static final TypeInteger i = new TypeInteger();
	public static TypeInteger get() { return i; }
	public TypeInteger() { super(Integer.class); }

	@Override
	public Integer read(String arg, CommandSender sender) throws MassiveException
	{
		try
		{
			return Integer.parseInt(arg);
		}
		catch (NumberFormatException e)
		{
			throw new MassiveException().addMsg("<b>\"<h>%s<b>\" is not a whole number.", arg);
		}
	}
}
