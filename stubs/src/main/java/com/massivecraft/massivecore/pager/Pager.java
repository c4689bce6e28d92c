/*
 * Builds one page of up to HEIGHT items and sends it to the command's sender. size rounds up, so
 * 17 items make 3 pages, and page 3 shows only item 16. An empty list or an out-of-range number
 * gives a single error line.
 */
package com.massivecraft.massivecore.pager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's Pager, in the maker's form: a titled list, one page at a time, sent to the sender of the
 * command that makes it.
 */
public class Pager<T>
{
	// -------------------------------------------- //
	// CONSTANTS
	// -------------------------------------------- //

	public static final int HEIGHT = 8;

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final MassiveCommand command;
	private final String title;
	private final int number;
	private final List<T> items;
	private final Stringifier<T> stringifier;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public Pager(MassiveCommand command, String title, int number, Collection<? extends T> items, Stringifier<T> stringifier)
	{
		this.command = command;
		this.title = title;
		this.number = number;
		this.items = new ArrayList<>(items);
		this.stringifier = stringifier;
	}

	// -------------------------------------------- //
	// MESSAGE
	// -------------------------------------------- //

	public int size()
	{
		return (this.items.size() + HEIGHT - 1) / HEIGHT;
	}

	/**
	 * The page's lines, each text or an Mson.
	 */
	private List<Object> getLines()
	{
		List<Object> lines = new ArrayList<>();
		int size = this.size();
		if (size == 0)
		{
			lines.add(Txt.parse("<i>Sorry. No pages available."));
			return lines;
		}
		if (this.number < 1 || this.number > size)
		{
			lines.add(Txt.parse("<b>Invalid page. Must be between 1 and %d.", size));
			return lines;
		}
		lines.add(Txt.titleize(this.title + " " + this.number + "/" + size));
		int from = (this.number - 1) * HEIGHT;
		for (int index = from; index < Math.min(from + HEIGHT, this.items.size()); index++)
		{
			Object line = this.stringifier.toLine(this.items.get(index), index);
			lines.add(line instanceof Mson ? line : Txt.parse(String.valueOf(line)));
		}
		return lines;
	}

	public void message()
	{
		CommandSender sender = this.command.sender;
		for (Object line : this.getLines())
		{
			if (line instanceof Mson) ((Mson) line).sendTo(sender);
			else sender.sendMessage((String) line);
		}
	}
}
