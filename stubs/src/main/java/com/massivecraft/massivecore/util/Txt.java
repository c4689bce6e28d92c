package com.massivecraft.massivecore.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for MassiveCore's Txt: chat text with '&amp;' colour codes and MassiveCore's tags (&lt;i&gt; info,
 * &lt;h&gt; highlight, &lt;b&gt; bad, &lt;g&gt; good, &lt;n&gt; notice, &lt;a&gt; art, &lt;l&gt; logo, &lt;c&gt;
 * command, &lt;p&gt; parameter, &lt;v&gt; value, &lt;k&gt; key, and colour names such as &lt;gold&gt;).
 */
public class Txt
{
	// -------------------------------------------- //
	// TAGS
	// -------------------------------------------- //

	public static final Map<String, String> parseReplacements = new LinkedHashMap<>();
	static
	{
		for (ChatColor color : ChatColor.values())
		{
			parseReplacements.put("<" + color.name().toLowerCase() + ">", color.toString());
		}
		parseReplacements.put("<l>", ChatColor.DARK_GREEN.toString());
		parseReplacements.put("<a>", ChatColor.GOLD.toString());
		parseReplacements.put("<n>", ChatColor.GRAY.toString());
		parseReplacements.put("<i>", ChatColor.YELLOW.toString());
		parseReplacements.put("<g>", ChatColor.GREEN.toString());
		parseReplacements.put("<b>", ChatColor.RED.toString());
		parseReplacements.put("<h>", ChatColor.LIGHT_PURPLE.toString());
		parseReplacements.put("<c>", ChatColor.AQUA.toString());
		parseReplacements.put("<p>", ChatColor.DARK_AQUA.toString());
		parseReplacements.put("<v>", ChatColor.AQUA.toString());
		parseReplacements.put("<k>", ChatColor.AQUA.toString());
	}

	private static final Pattern TAG = Pattern.compile("<[a-z_]+>");

	// -------------------------------------------- //
	// PARSE
	// -------------------------------------------- //

	/**
	 * Colour codes and tags turned into colours.
	 */
	public static String parse(String string)
	{
		if (string == null) return null;
		Matcher matcher = TAG.matcher(colorize(string));
		StringBuffer sb = new StringBuffer();
		while (matcher.find())
		{
			String color = parseReplacements.get(matcher.group());
			matcher.appendReplacement(sb, Matcher.quoteReplacement(color != null ? color : matcher.group()));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Parsed, then formatted with the arguments (String.format) when there are any.
	 */
	public static String parse(String string, Object... args)
	{
		if (args == null || args.length == 0) return parse(string);
		return String.format(parse(string), args);
	}

	// -------------------------------------------- //
	// COLORIZE
	// -------------------------------------------- //

	/**
	 * An enum constant in words: RARE_BOOK gives "Rare Book".
	 */
	public static String getNicedEnum(Object enumObject)
	{
		StringBuilder sb = new StringBuilder();
		for (String word : enumObject.toString().toLowerCase().split("_"))
		{
			if (word.isEmpty()) continue;
			if (sb.length() > 0) sb.append(' ');
			sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return sb.toString();
	}

	public static String colorize(String string)
	{
		if (string == null) return null;
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	/**
	 * Colorized, with each placeholder replaced by the value after it (pairs: placeholder, value, ...).
	 */
	public static String colorizeAndReplace(String string, String... replacements)
	{
		if (string == null) return null;
		for (int i = 0; i + 1 < replacements.length; i += 2)
		{
			string = string.replace(replacements[i], String.valueOf(replacements[i + 1]));
		}
		return colorize(string);
	}

	/**
	 * The list with each line colorized and its placeholders replaced (pairs: placeholder, value, ...), in place.
	 */
	public static List<String> colorizeAndReplace(List<String> lines, String... replacements)
	{
		lines.replaceAll(line -> colorizeAndReplace(line, replacements));
		return lines;
	}

	public static void colorizeAndSend(CommandSender sender, String message)
	{
		if (sender == null || message == null) return;
		sender.sendMessage(colorize(message));
	}

	// -------------------------------------------- //
	// SHUFFLE
	// -------------------------------------------- //

	/**
	 * The same letters in a random order.
	 */
	public static String shuffle(String string)
	{
		List<Character> letters = new ArrayList<>();
		for (char c : string.toCharArray()) letters.add(c);
		Collections.shuffle(letters);
		StringBuilder sb = new StringBuilder();
		for (char c : letters) sb.append(c);
		return sb.toString();
	}

	// -------------------------------------------- //
	// ITEMS
	// -------------------------------------------- //

	/**
	 * The item's display name, or else its material's name in words ("Mob Spawner").
	 */
	public static String getItemName(ItemStack item)
	{
		if (item == null) return "nothing";
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) return item.getItemMeta().getDisplayName();
		StringBuilder sb = new StringBuilder();
		for (String word : item.getType().name().toLowerCase().split("_"))
		{
			if (word.isEmpty()) continue;
			if (sb.length() > 0) sb.append(' ');
			sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return sb.toString();
	}

	public static String implode(Collection<?> items, String glue)
	{
		StringBuilder sb = new StringBuilder();
		for (Object item : items)
		{
			if (sb.length() > 0) sb.append(glue);
			sb.append(item);
		}
		return sb.toString();
	}

	// -------------------------------------------- //
	// TITLE
	// -------------------------------------------- //

	/**
	 * A centred title line: ____.[ Title ].____
	 */
	public static String titleize(String title)
	{
		String center = ".[ " + parse("<h>") + title + parse("<a>") + " ].";
		int pad = Math.max(0, (52 - ChatColor.stripColor(center).length()) / 2);
		String line = repeat("_", pad);
		return parse("<a>") + line + center + line;
	}

	private static String repeat(String s, int times)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++) sb.append(s);
		return sb.toString();
	}

	// -------------------------------------------- //
	// MORE
	// -------------------------------------------- //

	public static List<String> colorize(List<String> lines)
	{
		if (lines == null) return null;
		List<String> ret = new java.util.ArrayList<>();
		for (String line : lines) ret.add(colorize(line));
		return ret;
	}

	public static String upperCaseFirst(String string)
	{
		if (string == null || string.isEmpty()) return string;
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}

	/**
	 * "a, b and c."
	 */
	public static String implodeCommaAndDot(List<?> items)
	{
		if (items == null || items.isEmpty()) return "";
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < items.size(); i++)
		{
			if (i > 0) ret.append(i == items.size() - 1 ? " and " : ", ");
			ret.append(items.get(i));
		}
		return ret.append('.').toString();
	}
}
