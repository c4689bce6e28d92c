package com.massivecraft.massivecore.store;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.Type;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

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

	public SenderColl(String id, Class<E> entityClass, Object db, com.massivecraft.massivecore.MassivePlugin plugin)
	{
		super(id, entityClass, db, plugin);
	}

	// -------------------------------------------- //
	// PREDICATES & ONLINE
	// -------------------------------------------- //

	public static final com.massivecraft.massivecore.predicate.Predicate<SenderEntity<?>> PREDICATE_ONLINE = entity -> entity.isOnline();
	public static final com.massivecraft.massivecore.predicate.Predicate<SenderEntity<?>> PREDICATE_OFFLINE = entity -> entity.isOffline();


	@Override
	public boolean isCreative()
	{
		// Fixed at true in this stub, so setCreative(false) has no effect on a SenderColl;
		// MassiveCore's SenderColl keeps the setting.
		return true;
	}

	/**
	 * The entities of the players online now (each made when missing).
	 */
	public Collection<E> getAllOnline()
	{
		List<E> online = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) online.add(this.get(player));
		return online;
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
