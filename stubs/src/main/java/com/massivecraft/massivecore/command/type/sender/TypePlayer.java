package com.massivecraft.massivecore.command.type.sender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's TypePlayer: an online player, by name (or the start of one name).
 */
public class TypePlayer extends TypeAbstract<Player>
{
	private static final TypePlayer i = new TypePlayer();
	public static TypePlayer get() { return i; }
	public TypePlayer() { super(Player.class); }

	@Override
	public Player read(String arg, CommandSender sender) throws MassiveException
	{
		Player player = Bukkit.getPlayer(arg);
		if (player == null) throw new MassiveException().addMsg("<b>No player matching \"<p>%s<b>\".", arg);
		return player;
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		List<String> names = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) names.add(player.getName());
		return names;
	}
}
