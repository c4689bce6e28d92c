/*
 * Holds the single collection behind the stacker's main config, stored as "goliathstacker_conf";
 * turning it on fetches the entry with id "instance" and hands it to Conf.set.
 */
package net.tellabex.goliathstacker.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathstacker.entity.Conf;

/**
 * Main configuration
 */
public class ConfColl extends Coll<Conf> {
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private final static ConfColl instance = new ConfColl();

	public static ConfColl get() {
		return instance;
	}

	// -------------------------------------------- //
	// CONSTRUCTOR
	// -------------------------------------------- //

	private ConfColl() {
		super("goliathstacker_conf");
	}

	// -------------------------------------------- //
	// OVERRIDES
	// -------------------------------------------- //

	@Override
	public void setActive(boolean active) {
		super.setActive(active);

		// Return if inactive
		if (!active) return;

		// Runs only on activation and only after super.setActive, so the entry is read from a
		// collection that is already active.
		Conf.set(get("instance", true));
	}

}
