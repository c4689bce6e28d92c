/*
 * Holds one immutable chat line; parse colours the text through Txt, and tooltip, command and
 * suggest each return a new Mson. toComponent turns the legacy text into a component with a hover
 * of the joined tooltip lines and a click that runs or suggests the command. sendTo gives players
 * the component and other senders the plain text.
 */
package com.massivecraft.massivecore.mson;

import java.util.ArrayList;
import java.util.List;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.util.Txt;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's Mson: a chat line (parsed as Txt.parse does) with an optional hover tooltip, sent to a
 * player as a chat component (bungeecord-chat) and to the console as text. A line may run a command when clicked.
 */
public class Mson
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String text;
	private final List<String> tooltip;
	private final String command;
	private final boolean suggest;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	private Mson(String text, List<String> tooltip, String command)
	{
		this(text, tooltip, command, false);
	}

	private Mson(String text, List<String> tooltip, String command, boolean suggest)
	{
		this.text = text;
		this.tooltip = tooltip;
		this.command = command;
		this.suggest = suggest;
	}

	public static Mson parse(String text)
	{
		return new Mson(Txt.parse(text), null, null);
	}

	public static Mson parse(String text, Object... args)
	{
		return new Mson(Txt.parse(text, args), null, null);
	}

	/**
	 * The text as it is (colour codes already applied).
	 */
	public static Mson mson(String text)
	{
		return new Mson(text, null, null);
	}

	/**
	 * The same line with these tooltip lines.
	 */
	public Mson tooltip(List<String> lines)
	{
		return new Mson(this.text, new ArrayList<>(lines), this.command, this.suggest);
	}

	/**
	 * The same line, running the command with these arguments when clicked.
	 */
	public Mson command(MassiveCommand command, String... args)
	{
		StringBuilder line = new StringBuilder(command.getCommandLine());
		for (String arg : args) line.append(' ').append(arg);
		return new Mson(this.text, this.tooltip, line.toString());
	}

	/**
	 * The same line, putting the command with these arguments in the chat box when clicked.
	 */
	public Mson suggest(MassiveCommand command, String... args)
	{
		StringBuilder line = new StringBuilder(command.getCommandLine());
		for (String arg : args) line.append(' ').append(arg);
		return new Mson(this.text, this.tooltip, line.toString(), true);
	}

	// -------------------------------------------- //
	// SEND
	// -------------------------------------------- //

	public BaseComponent toComponent()
	{
		TextComponent component = new TextComponent(TextComponent.fromLegacyText(this.text));
		if (this.tooltip != null) component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(TextComponent.fromLegacyText(String.join("\n", this.tooltip)))));
		if (this.command != null) component.setClickEvent(new ClickEvent(this.suggest ? ClickEvent.Action.SUGGEST_COMMAND : ClickEvent.Action.RUN_COMMAND, this.command));
		return component;
	}

	public void sendTo(CommandSender sender)
	{
		if (sender instanceof Player) ((Player) sender).receive(this.toComponent());
		else sender.sendMessage(this.text);
	}

	@Override
	public String toString()
	{
		return this.text;
	}
}
