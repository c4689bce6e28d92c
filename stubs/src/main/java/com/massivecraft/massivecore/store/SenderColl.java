package com.massivecraft.massivecore.store;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.Type;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's SenderColl: a Coll of entities kept per player (by UUID); get(player) makes a missing
 * one.
 */
public class SenderColl<E extends SenderEntity<E>> extends Coll<E>
{
	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public SenderColl(String id)
	{
		super(id);
	}

	@Override
	public boolean isCreative()
	{
		return true;
	}

	// -------------------------------------------- //
	// TYPE
	// -------------------------------------------- //

	/**
	 * A command argument that names a player the server knows (online or not), read as that player's entity.
	 */
	public Type<E> getTypeEntity()
	{
		return new TypeAbstract<E>(this.getEntityClass())
		{
			@Override
			public E read(String arg, CommandSender sender) throws MassiveException
			{
				for (OfflinePlayer player : Bukkit.getOfflinePlayers())
				{
					if (player.getName() != null && player.getName().equalsIgnoreCase(arg)) return SenderColl.this.get(player);
				}
				throw new MassiveException().addMsg("<b>No player matching \"<p>%s<b>\".", arg);
			}
		};
	}
}
