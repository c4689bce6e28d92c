package com.massivecraft.massivecore.store;

import java.io.File;

import org.bukkit.Bukkit;

/**
 * Stand-in for MassiveCore's MStore: the store that colls keep their entities in, here the server's mstore folder.
 */
public class MStore
{
	public static File getDb()
	{
		// A folder here, not MassiveCore's Db.
		return new File(Bukkit.getServer().getFolder(), "mstore");
	}
}
