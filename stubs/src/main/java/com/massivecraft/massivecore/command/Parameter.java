package com.massivecraft.massivecore.command;

import com.massivecraft.massivecore.command.type.Type;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;

/**
 * Stand-in for MassiveCore's Parameter: one argument of a command, read through its Type; optional when it has a
 * default.
 */
public class Parameter<T>
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final T defaultValue;
	private final Type<T> type;
	private final String name;
	private final String defaultDesc;

	public T getDefaultValue() { return this.defaultValue; }
	public Type<T> getType() { return this.type; }
	public boolean isRequired() { return this.defaultDesc == null; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public Parameter(Type<T> type, String name)
	{
		this(null, type, name, null);
	}

	public Parameter(T defaultValue, Type<T> type, String name, String defaultDesc)
	{
		this.defaultValue = defaultValue;
		this.type = type;
		this.name = name;
		this.defaultDesc = defaultDesc;
	}

	/**
	 * The page number of a listing, 1 when not given.
	 */
	public static Parameter<Integer> getPage()
	{
		return new Parameter<>(1, TypeInteger.get(), "page", "1");
	}

	// -------------------------------------------- //
	// TEMPLATE
	// -------------------------------------------- //

	/**
	 * &lt;name&gt; when required, [name=default] when not.
	 */
	public String getTemplate()
	{
		return this.isRequired() ? "<" + this.name + ">" : "[" + this.name + "=" + this.defaultDesc + "]";
	}
}
