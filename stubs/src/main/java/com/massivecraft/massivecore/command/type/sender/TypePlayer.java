package com.massivecraft.massivecore.command.type.sender;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's TypePlayer: an online player, by name (or the only one whose name starts with it).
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
		if (player == null) throw new MassiveException().addMsg("<b>No player matching \"<p>%s<b>\" is online.", arg);
		return player;
	}
}
