/*
 * Store collection named goliathstacker_drops that holds drops configuration. On activation it
 * fetches the entry with id "instance" and installs it as the current DropsConf; deactivation only
 * reaches the superclass.
 */
package net.tellabex.goliathstacker.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathstacker.entity.DropsConf;

/**
 * Drops configuration
 */
public class DropsConfColl extends Coll<DropsConf> {
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private final static DropsConfColl instance = new DropsConfColl();

	public static DropsConfColl get() {
		return instance;
	}

	// -------------------------------------------- //
	// CONSTRUCTOR
	// -------------------------------------------- //

	private DropsConfColl() {
		super("goliathstacker_drops");
	}

	// -------------------------------------------- //
	// OVERRIDES
	// -------------------------------------------- //

	@Override
	public void setActive(boolean active) {
		super.setActive(active);

		// Return if inactive
		if (!active) return;

		// The true flag lets get create the "instance" entry when it is missing, so activation
		// always installs a DropsConf.
		DropsConf.set(get("instance", true));
	}

}
