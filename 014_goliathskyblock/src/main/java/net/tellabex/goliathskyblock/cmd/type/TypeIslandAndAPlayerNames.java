/*
 * Free-text string argument whose only addition is tab completion that mixes every island name
 * with the names of players online right now. Reading is left to TypeString, so any string is
 * accepted.
 */
package net.tellabex.goliathskyblock.cmd.type;

import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.comparator.ComparatorCaseInsensitive;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TypeIslandAndAPlayerNames extends TypeString
{
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	private static TypeIslandAndAPlayerNames i = new TypeIslandAndAPlayerNames();
	public static TypeIslandAndAPlayerNames get() { return i; }

	//----------------------------------------------//
	// OVERRIDE
	//----------------------------------------------//

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		// Both sources share one case-insensitive set, so an island name and a player name that
		// differ only in case are suggested once.
		Set<String> ret = new TreeSet<>(ComparatorCaseInsensitive.get());

		for (Island i : IslandColl.get().getAll()) {
			ret.add(ChatColor.stripColor(i.getName()));
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			ret.add(p.getName());
		}

		return ret;
	}
}
