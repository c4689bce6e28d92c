package com.massivecraft.massivecore.store;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.massivecraft.massivecore.Active;
import com.massivecraft.massivecore.MassivePlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Stand-in for MassiveCore's Coll: a collection of entities of one class, each stored as JSON (Gson) in
 * {@code <server folder>/mstore/<coll id>/<entity id>.json}, loaded when the collection is activated.
 */
public class Coll<E extends Entity<E>> implements Active
{
	// -------------------------------------------- //
	// CONSTANTS
	// -------------------------------------------- //

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String id;
	private final Class<E> entityClass;
	private final Map<String, E> id2entity = new LinkedHashMap<>();

	public String getId() { return this.id; }
	public Class<E> getEntityClass() { return this.entityClass; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	/**
	 * The entity class is the type argument that the subclass gives (e.g. ConfColl extends Coll&lt;Conf&gt;).
	 */
	public Coll(String id)
	{
		this.id = id;
		this.entityClass = this.findEntityClass();
	}

	@SuppressWarnings("unchecked")
	private Class<E> findEntityClass()
	{
		for (Class<?> c = this.getClass(); c != Coll.class && c != null; c = c.getSuperclass())
		{
			Type type = c.getGenericSuperclass();
			if ( ! (type instanceof ParameterizedType)) continue;
			for (Type argument : ((ParameterizedType) type).getActualTypeArguments())
			{
				if (argument instanceof Class && Entity.class.isAssignableFrom((Class<?>) argument)) return (Class<E>) argument;
			}
		}
		throw new IllegalStateException("No entity class is given for the coll " + this.id);
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public MassivePlugin getActivePlugin() { return this.activePlugin; }

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public boolean isActive() { return this.active; }

	/**
	 * Activating loads every stored entity (each loaded, then attached); deactivating forgets them (they are saved as
	 * they change).
	 */
	@Override
	public void setActive(boolean active)
	{
		this.active = active;
		this.id2entity.clear();
		if (active) this.loadAll();
	}

	// -------------------------------------------- //
	// ENTITIES
	// -------------------------------------------- //

	/**
	 * The id under which an object is stored: a player or UUID by its UUID, anything else as text.
	 */
	public String fixId(Object oid)
	{
		if (oid == null) return null;
		if (oid instanceof OfflinePlayer) return ((OfflinePlayer) oid).getUniqueId().toString();
		if (oid instanceof UUID) return oid.toString();
		return String.valueOf(oid);
	}

	/**
	 * Whether get(oid) makes a missing entity: not for a plain Coll.
	 */
	public boolean isCreative()
	{
		return false;
	}

	public E get(Object oid)
	{
		return this.get(oid, this.isCreative());
	}

	public Collection<E> getAll()
	{
		return new ArrayList<>(this.id2entity.values());
	}

	/**
	 * The entity with that id; when there is none and creative is true, a new one is made and saved.
	 */
	public E get(Object oid, boolean creative)
	{
		String id = this.fixId(oid);
		if (id == null) return null;
		E entity = this.id2entity.get(id);
		if (entity == null && creative) entity = this.create(id);
		return entity;
	}

	public E create(Object oid)
	{
		String id = this.fixId(oid);
		E entity = this.newEntity();
		this.attach(entity, id);
		this.save(entity);
		return entity;
	}

	private E newEntity()
	{
		try
		{
			java.lang.reflect.Constructor<E> constructor = this.entityClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Cannot create a " + this.entityClass.getName(), e);
		}
	}

	/**
	 * Puts the entity in the collection under that id (not yet saved); then its postAttach(id) runs.
	 */
	public void attach(E entity, String id)
	{
		entity.attach(this, id);
		this.id2entity.put(id, entity);
		entity.postAttach(id);
	}

	// -------------------------------------------- //
	// STORE
	// -------------------------------------------- //

	public File getDirectory()
	{
		return new File(Bukkit.getServer().getFolder(), "mstore/" + this.id);
	}

	private File getFile(String id)
	{
		return new File(this.getDirectory(), id + ".json");
	}

	/**
	 * Writes the entity's stored fields to its file.
	 */
	public void save(E entity)
	{
		File file = this.getFile(entity.getId());
		try
		{
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), GSON.toJson(entity).getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Could not save " + file, e);
		}
	}

	private void loadAll()
	{
		File[] files = this.getDirectory().listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null) return;
		for (File file : files)
		{
			String id = file.getName().substring(0, file.getName().length() - ".json".length());
			try
			{
				E stored = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), this.entityClass);
				E entity = this.newEntity();
				entity.load(stored);
				this.attach(entity, id);
			}
			catch (IOException | JsonParseException e)
			{
				Bukkit.getLogger().log(Level.SEVERE, "Could not load " + file, e);
			}
		}
	}
}
