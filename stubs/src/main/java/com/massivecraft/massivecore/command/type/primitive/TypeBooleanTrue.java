package com.massivecraft.massivecore.command.type.primitive;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeBooleanTrue: a boolean written true or false (yes/no and on/off read too).
 */
public class TypeBooleanTrue extends TypeAbstract<Boolean>
{
	private static final TypeBooleanTrue i = new TypeBooleanTrue();
	public static TypeBooleanTrue get() { return i; }
	public TypeBooleanTrue() { super(Boolean.class); }

	@Override
	public Boolean read(String arg, CommandSender sender) throws MassiveException
	{
		switch (arg.toLowerCase())
		{
			case "true": case "yes": case "on": return true;
			case "false": case "no": case "off": return false;
			default: throw new MassiveException().addMsg("<b>\"<h>%s<b>\" is not true or false.", arg);
		}
	}
}
