package com.massivecraft.massivecore.command.type.enumeration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeEnum: a constant of the enum, by name (case, spaces and underscores ignored).
 */
public class TypeEnum<T extends Enum<T>> extends TypeAbstract<T>
{
	private final Class<T> enumClass;

	public TypeEnum(Class<T> enumClass)
	{
		super(enumClass);
		this.enumClass = enumClass;
	}

	private static String comparable(String name)
	{
		return name.replace("_", "").replace(" ", "").toLowerCase();
	}

	@Override
	public T read(String arg, CommandSender sender) throws MassiveException
	{
		for (T value : this.enumClass.getEnumConstants())
		{
			if (comparable(value.name()).equals(comparable(arg))) return value;
		}
		throw new MassiveException().addMsg("<b>No %s matching \"<p>%s<b>\".", this.enumClass.getSimpleName(), arg);
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		List<String> names = new ArrayList<>();
		for (T value : this.enumClass.getEnumConstants()) names.add(value.name());
		return names;
	}
}
