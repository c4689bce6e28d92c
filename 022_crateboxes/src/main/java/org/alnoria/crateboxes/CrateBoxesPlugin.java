/*
 * The plugin's entry point: the constructor records the instance for the static get(), and
 * enabling leaves it to activateAuto to activate the plugin's parts.
 */
package org.alnoria.crateboxes;

import com.massivecraft.massivecore.MassivePlugin;

public final class CrateBoxesPlugin extends MassivePlugin
{
	private static CrateBoxesPlugin i;

	public CrateBoxesPlugin()
	{
		// Set in the constructor, so get() returns null until the plugin object has been created.
		CrateBoxesPlugin.i = this;
	}

	public static CrateBoxesPlugin get()
	{
		return i;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public void onEnableInner()
	{
		this.activateAuto();
	}

}
