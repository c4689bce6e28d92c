package com.massivecraft.massivecore.command.type;

import com.massivecraft.massivecore.util.Txt;

/**
 * Stand-in for the maker's TypeEnabledDisabled: a boolean shown as a coloured "enabled" or "disabled".
 */
public class TypeEnabledDisabled
{
	public static String get(boolean value)
	{
		return Txt.parse(value ? "<g>enabled" : "<b>disabled");
	}
}
