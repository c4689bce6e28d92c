package com.massivecraft.massivecore.command.type.primitive;

/**
 * Stand-in for MassiveCore's TypeBooleanYes: a boolean written yes or no (true/false and on/off read too).
 */
public class TypeBooleanYes extends TypeBooleanTrue
{
	private static final TypeBooleanYes i = new TypeBooleanYes();
	public static TypeBooleanYes get() { return i; }
}
