package com.massivecraft.massivecore;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.massivecraft.massivecore.store.Coll;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * The plug-in's Gson, for what it stores as JSON.
	 */
	public Gson getGson() { return this.gson; }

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

	/**
	 * Shuts the plug-in down (disables it), as when it cannot run.
	 */
	public void suicide()
	{
		this.getServer().getPluginManager().disablePlugin(this);
	}

	/**
	 * Whether the plug-in's version must be MassiveCore's; the stand-in compares no versions.
	 */
	public boolean isVersionSynchronized()
	{
		return true;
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

	/**
	 * Activates every Active class with a static get() in this plug-in's package and below: colls first, then the
	 * rest by name. Engines that an integration holds are left to that integration.
	 */
	public void activateAuto()
	{
		List<Class<?>> classes = new ArrayList<>();
		for (String name : this.findClassNames())
		{
			try
			{
				Class<?> c = Class.forName(name, false, this.getClass().getClassLoader());
				if (c.isInterface() || Modifier.isAbstract(c.getModifiers()) || ! Active.class.isAssignableFrom(c)) continue;
				Method get = c.getMethod("get");
				if (Modifier.isStatic(get.getModifiers())) classes.add(c);
			}
			catch (ReflectiveOperationException | LinkageError e)
			{
				// Not a class with a static get(): not activated.
			}
		}
		classes.sort((a, b) -> Coll.class.isAssignableFrom(a) != Coll.class.isAssignableFrom(b) ? (Coll.class.isAssignableFrom(a) ? -1 : 1) : a.getName().compareTo(b.getName()));
		// The colls are active before the rest are made, so that what the rest make from the stored data is there.
		List<Active> actives = new ArrayList<>();
		for (Class<?> c : classes)
		{
			if (Coll.class.isAssignableFrom(c)) this.activate(c);
			else actives.add(asActive(c));
		}
		for (Active active : new ArrayList<>(actives))
		{
			if (active instanceof Integration) actives.removeAll(((Integration) active).getEngines());
		}
		this.activate(actives.toArray());
	}

	private List<String> findClassNames()
	{
		String pkg = this.getClass().getPackage().getName();
		List<String> names = new ArrayList<>();
		try
		{
			Path root = Paths.get(this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			FileSystem jar = Files.isRegularFile(root) ? FileSystems.newFileSystem(root) : null;
			if (jar != null) root = jar.getPath("/");
			Path dir = root.resolve(pkg.replace('.', '/'));
			try (Stream<Path> paths = Files.walk(dir))
			{
				for (Path path : (Iterable<Path>) paths::iterator)
				{
					String file = root.relativize(path).toString().replace('\\', '/');
					if (file.endsWith(".class")) names.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
				}
			}
			if (jar != null) jar.close();
		}
		catch (IOException | URISyntaxException e)
		{
			throw new IllegalStateException("Cannot list the classes of " + this.getName(), e);
		}
		Collections.sort(names);
		return names;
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
