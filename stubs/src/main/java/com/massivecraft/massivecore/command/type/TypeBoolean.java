package com.massivecraft.massivecore.command.type;

import com.massivecraft.massivecore.command.type.primitive.TypeBooleanTrue;

/**
 * Stand-in for the maker's TypeBoolean: a boolean argument, written true or false (yes/no and on/off read too).
 */
public class TypeBoolean extends TypeBooleanTrue
{
	private static final TypeBoolean i = new TypeBoolean();
	public static TypeBoolean get() { return i; }
}
