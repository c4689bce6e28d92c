package com.massivecraft.massivecore.store;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for MassiveCore's Entity: one stored record of a Coll, kept as a JSON file by its id; changed() saves it.
 */
public class Entity<E extends Entity<E>> extends EntityInternal<E>
{
	// -------------------------------------------- //
	// FIELDS (not stored)
	// -------------------------------------------- //

	private transient String id;
	private transient Coll<E> coll;

	public String getId() { return this.id; }

	void attach(Coll<E> coll, String id)
	{
		this.coll = coll;
		this.id = id;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean attached()
	{
		return this.coll != null && this.coll.containsEntity((E) this);
	}

	public boolean detached()
	{
		return ! this.attached();
	}

	/**
	 * Takes this entity out of its collection and store.
	 */
	@SuppressWarnings("unchecked")
	public E detach()
	{
		if (this.coll != null) this.coll.detachEntity((E) this);
		return (E) this;
	}

	/**
	 * The value, or the standard when it is null.
	 */
	public <T> T convertGet(T value, T standard)
	{
		return value != null ? value : standard;
	}

	/**
	 * Runs when the entity has been attached to its collection under that id (after its stored fields are loaded).
	 */
	public void postAttach(String id)
	{

	}

	/**
	 * Runs before the entity is detached from its collection.
	 */
	public void preDetach(String id)
	{

	}

	// -------------------------------------------- //
	// SAVE & LOAD
	// -------------------------------------------- //

	/**
	 * Saves this entity to its collection's store.
	 */
	@SuppressWarnings("unchecked")
	public void changed()
	{
		// Saves at once in this stub; MassiveCore's Entity only marks the entity as changed, and
		// its coll writes it on a later tick.
		if (this.coll != null) this.coll.save((E) this);
	}

	/**
	 * Brings the entity and its store in line: here, saves it.
	 */
	public void sync()
	{
		this.changed();
	}

	/**
	 * Takes the stored fields (those of the subclasses, neither static nor transient) from that; returns this.
	 */
	@SuppressWarnings("unchecked")
	public E load(E that)
	{
		if (that == null) return (E) this;
		for (Class<?> c = this.getClass(); c != Entity.class && c != null; c = c.getSuperclass())
		{
			for (Field field : c.getDeclaredFields())
			{
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
				try
				{
					field.setAccessible(true);
					field.set(this, field.get(that));
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException("Cannot load " + field, e);
				}
			}
		}
		return (E) this;
	}
}
