/*
 * Sends messages to one sender or to every online player plus the console. The msg methods run
 * Txt.parse with the arguments, and the message methods send text as it is. A recipient may be a
 * sender, a UUID or an exact player name; anything else, or nobody online, returns false.
 */
package com.massivecraft.massivecore.mixin;

import java.util.Collection;
import java.util.UUID;

import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's MixinMessage: parsed messages (Txt.parse with arguments) to one sender or to all.
 */
public class MixinMessage
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final MixinMessage i = new MixinMessage();
	public static MixinMessage get() { return i; }

	// -------------------------------------------- //
	// MESSAGES
	// -------------------------------------------- //

	/**
	 * To every online player and the console.
	 */
	public boolean msgAll(String msg, Object... args)
	{
		String message = Txt.parse(msg, args);
		for (Player player : Bukkit.getOnlinePlayers()) player.sendMessage(message);
		Bukkit.getConsoleSender().sendMessage(message);
		return true;
	}

	/**
	 * Each line to every online player and the console.
	 */
	public boolean msgAll(Collection<String> msgs)
	{
		for (String msg : msgs) this.msgAll(msg);
		return true;
	}

	/**
	 * The message as it is (not parsed) to every online player and the console.
	 */
	public boolean messageAll(String message)
	{
		for (Player player : Bukkit.getOnlinePlayers()) player.sendMessage(message);
		Bukkit.getConsoleSender().sendMessage(message);
		return true;
	}

	/**
	 * To one sender, given as a sender, a player's UUID or name; false when they are not online.
	 */
	public boolean msgOne(Object sendeeObject, String msg, Object... args)
	{
		CommandSender sendee = getSender(sendeeObject);
		if (sendee == null) return false;
		sendee.sendMessage(Txt.parse(msg, args));
		return true;
	}

	/**
	 * Several lines to one sender, as they are.
	 */
	public boolean messageOne(Object sendeeObject, Collection<String> messages)
	{
		CommandSender sendee = getSender(sendeeObject);
		if (sendee == null) return false;
		for (String message : messages) sendee.sendMessage(message);
		return true;
	}

	/**
	 * The Mson line to one sender, given as a sender, a player's UUID or name; false when they are not online.
	 */
	public boolean messageOne(Object sendeeObject, Mson mson)
	{
		CommandSender sendee = getSender(sendeeObject);
		if (sendee == null) return false;
		mson.sendTo(sendee);
		return true;
	}

	private static CommandSender getSender(Object sendeeObject)
	{
		if (sendeeObject instanceof CommandSender) return (CommandSender) sendeeObject;
		if (sendeeObject instanceof UUID) return Bukkit.getPlayer((UUID) sendeeObject);
		if (sendeeObject instanceof String) return Bukkit.getPlayerExact((String) sendeeObject);
		return null;
	}
}
