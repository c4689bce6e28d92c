package com.massivecraft.massivecore.store;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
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

	private String id;
	private final Class<E> entityClass;
	private final Map<String, E> id2entity = new LinkedHashMap<>();
	private final Map<String, String> id2json = new HashMap<>();
	private boolean creative;

	public Class<E> getEntityClass() { return this.entityClass; }

	/**
	 * Whether get(oid) makes the entity when there is none (as for senders).
	 */
	public boolean isCreative() { return this.creative; }
	public void setCreative(boolean creative) { this.creative = creative; }

	/**
	 * The active colls, whose stores MassiveCore looks at for changes made outside.
	 */
	private static final List<Coll<?>> instances = new ArrayList<>();
	public static List<Coll<?>> getInstances() { return new ArrayList<>(instances); }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	/**
	 * As MassiveCore's full form: the entity class given, the store (MStore.getDb()) and plug-in taken as they are
	 * (entities are kept under the server folder, and the activating plug-in owns the coll).
	 */
	public Coll(String id, Class<E> entityClass, Object db, MassivePlugin plugin)
	{
		// The entity class, db and plugin arguments are ignored in this stub: the store is always
		// the mstore folder and the class comes from the subclass's type argument, so a plain Coll
		// built this way throws; MassiveCore's Coll uses the given class and db.
		this(id);
	}

	/**
	 * The entity class is the type argument that the subclass gives (e.g. ConfColl extends Coll&lt;Conf&gt;).
	 */
	public Coll(String id)
	{
		this.id = id;
		this.entityClass = this.findEntityClass();
	}

	/**
	 * A coll without a given id is named when it is activated: the plug-in's name and the entity class's, lower case
	 * (e.g. crateboxes_mconf).
	 */
	public Coll()
	{
		this(null);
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
	public void setActivePlugin(MassivePlugin plugin)
	{
		this.activePlugin = plugin;
		if (this.id == null && plugin != null) this.id = (plugin.getName() + "_" + this.entityClass.getSimpleName()).toLowerCase();
	}

	public boolean isActive() { return this.active; }

	/**
	 * Activating loads every stored entity; deactivating saves those changed in memory and forgets them.
	 */
	@Override
	public void setActive(boolean active)
	{
		if (this.active) this.saveChanged();
		this.active = active;
		this.id2entity.clear();
		this.id2json.clear();
		instances.remove(this);
		if ( ! active) return;
		instances.add(this);
		this.syncAll();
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
	 * The entity with that id, made when there is none and the coll is creative.
	 */
	public E get(Object oid)
	{
		return this.get(oid, this.isCreative());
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

	/**
	 * The entity whose name (colours left out, case ignored) is that name, for entities that have one.
	 */
	public E getByName(String name)
	{
		if (name == null) return null;
		String wanted = org.bukkit.ChatColor.stripColor(name);
		for (E entity : this.id2entity.values())
		{
			if ( ! (entity instanceof com.massivecraft.massivecore.Named)) continue;
			String entityName = ((com.massivecraft.massivecore.Named) entity).getName();
			if (entityName != null && org.bukkit.ChatColor.stripColor(entityName).equalsIgnoreCase(wanted)) return entity;
		}
		return null;
	}

	public boolean isNameTaken(String name)
	{
		return this.getByName(name) != null;
	}

	/**
	 * Takes the entity out of the collection and its store; its preDetach(id) runs first.
	 */
	public E detachEntity(E entity)
	{
		String id = entity.getId();
		if (id == null || this.id2entity.get(id) != entity) return entity;
		entity.preDetach(id);
		this.id2entity.remove(id);
		this.getFile(id).delete();
		entity.attach(null, id);
		return entity;
	}

	public boolean containsId(Object oid)
	{
		String id = this.fixId(oid);
		return id != null && this.id2entity.containsKey(id);
	}

	public boolean containsEntity(E entity)
	{
		return entity != null && this.id2entity.get(entity.getId()) == entity;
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

	public Collection<E> getAll()
	{
		return new ArrayList<>(this.id2entity.values());
	}

	/**
	 * Puts the entity into this coll under that id, then tells it (postAttach); returns the id.
	 */
	public String attach(E entity, Object oid)
	{
		String id = this.fixId(oid);
		entity.attach(this, id);
		this.id2entity.put(id, entity);
		entity.postAttach(id);
		return id;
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
			String json = GSON.toJson(entity);
			Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
			this.id2json.put(entity.getId(), json);
		}
		catch (IOException e)
		{
			Bukkit.getLogger().log(Level.SEVERE, "Could not save " + file, e);
		}
	}

	/**
	 * Run by MassiveCore now and then: saves the entities changed in memory since they were saved (MassiveCore notices
	 * such changes itself), then takes in what was changed in the store from outside.
	 */
	public void onTick()
	{
		this.saveChanged();
		this.syncAll();
	}

	private void saveChanged()
	{
		for (E entity : this.id2entity.values())
		{
			if ( ! GSON.toJson(entity).equals(this.id2json.get(entity.getId()))) this.save(entity);
		}
	}

	/**
	 * Takes in what was changed in the store from outside since it was last read or written: a new file becomes a
	 * new entity (loaded, then attached), a changed file is loaded into its entity.
	 */
	public void syncAll()
	{
		File[] files = this.getDirectory().listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null) return;
		for (File file : files)
		{
			String id = file.getName().substring(0, file.getName().length() - ".json".length());
			try
			{
				String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				if (json.equals(this.id2json.put(id, json))) continue;
				E stored = GSON.fromJson(json, this.entityClass);
				E entity = this.id2entity.get(id);
				if (entity != null)
				{
					entity.load(stored);
					continue;
				}
				entity = this.newEntity();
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
