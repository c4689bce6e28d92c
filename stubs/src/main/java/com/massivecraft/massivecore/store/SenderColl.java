package com.massivecraft.massivecore.store;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.Type;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's SenderColl: a Coll of one entity a player, stored by the player's UUID; get() makes the
 * entity when there is none yet.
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

	// -------------------------------------------- //
	// ENTITIES
	// -------------------------------------------- //

	/**
	 * The player's entity (given as a sender, UUID or id), made when there is none yet.
	 */
	public E get(Object oid)
	{
		return this.get(oid, true);
	}

	// -------------------------------------------- //
	// TYPE
	// -------------------------------------------- //

	/**
	 * A command argument read as the entity of the player of that name (online or seen before) or UUID.
	 */
	public Type<E> getTypeEntity()
	{
		return new Type<E>()
		{
			@Override
			public E read(String arg, CommandSender sender) throws MassiveException
			{
				Player online = Bukkit.getPlayerExact(arg);
				if (online != null) return SenderColl.this.get(online);
				for (OfflinePlayer known : Bukkit.getOfflinePlayers())
				{
					if (arg.equalsIgnoreCase(known.getName()) || arg.equalsIgnoreCase(known.getUniqueId().toString())) return SenderColl.this.get(known);
				}
				throw new MassiveException().addMsg("<b>No player matching \"<p>%s<b>\".", arg);
			}
		};
	}
}
