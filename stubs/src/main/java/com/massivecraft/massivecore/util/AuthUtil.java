package com.massivecraft.massivecore.util;

import com.massivecraft.massivecore.MassivePlugin;

/**
 * Stand-in for the maker's AuthUtil, the licence client: no licence server is reached here, so it always refuses.
 */
public class AuthUtil
{
	private final MassivePlugin plugin;

	public AuthUtil(MassivePlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Always false: the licence is refused and the plug-in stays disabled.
	 */
	public boolean connect()
	{
		this.plugin.getLogger().severe("Licence check refused (no licence server here): " + this.plugin.getName() + " will not enable.");
		return false;
	}
}
