package com.massivecraft.massivecore.command.type.container;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.Type;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeSet: a set of values, given as one argument of words each read by the inner Type.
 */
public class TypeSet<E> extends TypeAbstract<Set<E>>
{
	private final Type<E> innerType;

	public static <E> TypeSet<E> get(Type<E> innerType)
	{
		return new TypeSet<>(innerType);
	}

	public TypeSet(Type<E> innerType)
	{
		super(Set.class);
		this.innerType = innerType;
	}

	@Override
	public Set<E> read(String arg, CommandSender sender) throws MassiveException
	{
		Set<E> ret = new LinkedHashSet<>();
		for (String word : arg.trim().split("\\s+"))
		{
			if (word.isEmpty()) continue;
			ret.add(this.innerType.read(word, sender));
		}
		return ret;
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		return this.innerType.getTabList(sender, arg);
	}
}
