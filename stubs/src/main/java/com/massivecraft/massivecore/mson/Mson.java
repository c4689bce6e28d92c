package com.massivecraft.massivecore.mson;

import java.util.ArrayList;
import java.util.List;

import com.massivecraft.massivecore.util.Txt;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's Mson: a chat line (parsed as Txt.parse does) with an optional hover tooltip, sent to a
 * player as a chat component (bungeecord-chat) and to the console as text.
 */
public class Mson
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String text;
	private final List<String> tooltip;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	private Mson(String text, List<String> tooltip)
	{
		this.text = text;
		this.tooltip = tooltip;
	}

	public static Mson parse(String text)
	{
		return new Mson(Txt.parse(text), null);
	}

	/**
	 * The same line with these tooltip lines.
	 */
	public Mson tooltip(List<String> lines)
	{
		return new Mson(this.text, new ArrayList<>(lines));
	}

	// -------------------------------------------- //
	// SEND
	// -------------------------------------------- //

	public BaseComponent toComponent()
	{
		TextComponent component = new TextComponent(TextComponent.fromLegacyText(this.text));
		if (this.tooltip != null) component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(TextComponent.fromLegacyText(String.join("\n", this.tooltip)))));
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
