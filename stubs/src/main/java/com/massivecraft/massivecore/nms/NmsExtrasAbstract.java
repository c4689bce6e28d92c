/*
 * Adds a cache of head texture strings keyed by player id.
 */
package com.massivecraft.massivecore.nms;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MassiveCore's NmsExtrasAbstract (the maker's version): the base of the version implementations,
 * with the cache of player head textures by player id.
 */
public abstract class NmsExtrasAbstract extends NmsExtras {

	// -------------------------------------------- //
	// TEXTURE CACHE
	// -------------------------------------------- //

	private final Map<UUID, String> textures = new ConcurrentHashMap<>();

	public void putTexture(UUID uuid, String texture) { this.textures.put(uuid, texture); }

	public String getTexture(UUID uuid) { return this.textures.get(uuid); }

}
