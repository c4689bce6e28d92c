package com.massivecraft.massivecore.command.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.massivecraft.massivecore.MassiveException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeWorld: a loaded world, by name (case ignored).
 */
public class TypeWorld extends TypeAbstract<World>
{
	private static final TypeWorld i = new TypeWorld();
	public static TypeWorld get() { return i; }
	public TypeWorld() { super(World.class); }

	@Override
	public World read(String arg, CommandSender sender) throws MassiveException
	{
		for (World world : Bukkit.getWorlds())
		{
			if (world.getName().equalsIgnoreCase(arg)) return world;
		}
		throw new MassiveException().addMsg("<b>No world matching \"<p>%s<b>\".", arg);
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		List<String> names = new ArrayList<>();
		for (World world : Bukkit.getWorlds()) names.add(world.getName());
		return names;
	}
}
