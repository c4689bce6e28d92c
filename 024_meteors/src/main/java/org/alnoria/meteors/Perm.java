/*
 * Permission nodes of the meteors commands; each constant takes its id from PermissionUtil, built
 * from MeteorsPlugin and the constant.
 */
package org.alnoria.meteors;

import com.massivecraft.massivecore.Identified;
import com.massivecraft.massivecore.util.PermissionUtil;

public enum Perm implements Identified
{
	// -------------------------------------------- //
	// ENUM
	// -------------------------------------------- //

	BASECOMMAND,
	ADDITEM,
	SETUP,
	START,
	STOP,
	SCHEDULE,
	ADDTIME,
	REMOVETIME,

	// END OF LIST
	;

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String id;

	@Override
	public String getId() { return this.id; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	Perm()
	{
		// Runs when the enum is first loaded, so MeteorsPlugin.get() must already return the
		// plugin by then, because each id is computed only once.
		this.id = PermissionUtil.createPermissionId(MeteorsPlugin.get(), this);
	}

}
