package com.massivecraft.massivecore.command.type;

import java.util.Collection;
import java.util.Collections;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.Named;
import com.massivecraft.massivecore.command.type.primitive.TypeString;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's TypeNameAbstract: a new name, checked for its length and characters and, when strict,
 * refused when taken (unless it is the sender's current name, in another case).
 */
public abstract class TypeNameAbstract extends TypeAbstract<String>
{
	private final boolean strict;

	public TypeNameAbstract(boolean strict)
	{
		super(String.class);
		this.strict = strict;
	}

	public abstract Named getCurrent(CommandSender sender);

	public abstract boolean isNameTaken(String name);

	public abstract boolean isCharacterAllowed(char character);

	public Integer getLengthMin() { return 1; }
	public Integer getLengthMax() { return null; }

	@Override
	public String read(String arg, CommandSender sender) throws MassiveException
	{
		String name = TypeString.get().read(arg, sender);
		Integer min = this.getLengthMin();
		Integer max = this.getLengthMax();
		int length = ChatColor.stripColor(name).length();
		if (min != null && length < min) throw new MassiveException().addMsg("<b>The name must be at least <h>%d<b> characters long.", min);
		if (max != null && length > max) throw new MassiveException().addMsg("<b>The name must be at most <h>%d<b> characters long.", max);

		for (char character : name.toCharArray())
		{
			if ( ! this.isCharacterAllowed(character)) throw new MassiveException().addMsg("<b>The name may not contain \"<h>%s<b>\".", String.valueOf(character));
		}

		if (this.strict && this.isNameTaken(name))
		{
			Named current = sender == null ? null : this.getCurrent(sender);
			String currentName = current == null ? null : current.getName();
			boolean sameName = currentName != null && currentName.equals(name);
			boolean caseChange = currentName != null && ! sameName && currentName.equalsIgnoreCase(name);
			if ( ! caseChange) throw new MassiveException().addMsg("<b>The name \"<h>%s<b>\" is already taken.", name);
		}
		return name;
	}

	@Override
	public Collection<String> getTabList(CommandSender sender, String arg)
	{
		return Collections.emptyList();
	}
}
