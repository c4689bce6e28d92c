/*
 * Holds the tools plug-in's single Conf in the goliathtools_conf collection. When the collection
 * becomes active, it reads the "instance" entry, runs it through load and installs the result as
 * the current Conf.
 */
package net.tellabex.goliathtools.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathtools.entity.Conf;

public class ConfColl extends Coll<Conf>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final ConfColl instance = new ConfColl();
	public static ConfColl get() { return instance; }
	private ConfColl()
	{
		super("goliathtools_conf");
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		// Deactivating only passes on to the superclass; the installed Conf is left as it is.
		if ( ! active) return;

		// A new conf is loaded from itself, as a stored one is, so that its tool types are built on a first start too
		Conf conf = this.get("instance", true);
		Conf.set(conf.load(conf));
	}
}
