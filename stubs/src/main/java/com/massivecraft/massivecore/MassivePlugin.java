package com.massivecraft.massivecore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for MassiveCore's MassivePlugin: enable runs onEnablePre() (false disables the plug-in and stops),
 * onEnableInner() and onEnablePost(); what it activates is deactivated again, last first, when it is disabled.
 */
public abstract class MassivePlugin extends JavaPlugin
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final List<Active> activated = new ArrayList<>();

	// -------------------------------------------- //
	// ENABLE
	// -------------------------------------------- //

	@Override
	public void onEnable()
	{
		if ( ! this.onEnablePre())
		{
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		this.onEnableInner();
		this.onEnablePost();
	}

	public boolean onEnablePre()
	{
		return true;
	}

	public void onEnableInner()
	{

	}

	public void onEnablePost()
	{

	}

	// -------------------------------------------- //
	// LOG
	// -------------------------------------------- //

	public void log(Object... msg)
	{
		StringBuilder sb = new StringBuilder();
		for (Object part : msg) sb.append(part);
		this.getLogger().info(sb.toString());
	}

	// -------------------------------------------- //
	// ACTIVATE
	// -------------------------------------------- //

	/**
	 * Activates colls, commands and engines, given as instances or as classes with a static get().
	 */
	public void activate(Object... objects)
	{
		for (Object object : objects)
		{
			Active active = asActive(object);
			active.setActivePlugin(this);
			active.setActive(true);
			this.activated.add(active);
		}
	}

	private static Active asActive(Object object)
	{
		if (object instanceof Class)
		{
			try
			{
				object = ((Class<?>) object).getMethod("get").invoke(null);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalArgumentException("Cannot get the instance of " + object, e);
			}
		}
		if ( ! (object instanceof Active)) throw new IllegalArgumentException("Cannot activate " + object);
		return (Active) object;
	}

	// -------------------------------------------- //
	// DISABLE
	// -------------------------------------------- //

	@Override
	public void onDisable()
	{
		List<Active> reverse = new ArrayList<>(this.activated);
		Collections.reverse(reverse);
		for (Active active : reverse)
		{
			active.setActive(false);
			active.setActivePlugin(null);
		}
		this.activated.clear();
	}
}
