package com.massivecraft.massivecore.util.time;

/**
 * Stand-in for the maker's TimeUnit (MassiveCore fork): units of time, the server tick among them, and conversion
 * between them.
 */
public enum TimeUnit
{
	// -------------------------------------------- //
	// ENUM
	// -------------------------------------------- //

	MILLISECONDS(1L),
	TICK(50L),
	SECONDS(1000L),
	MINUTES(60L * 1000L),
	HOURS(60L * 60L * 1000L),
	;

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final long millis;

	public long getMillis() { return this.millis; }

	TimeUnit(long millis)
	{
		this.millis = millis;
	}

	// -------------------------------------------- //
	// CONVERT
	// -------------------------------------------- //

	/**
	 * The amount of this unit in the target unit, e.g. SECONDS.to(MILLISECONDS, 15) is 15000.
	 */
	public double to(TimeUnit target, double amount)
	{
		return amount * this.millis / target.millis;
	}
}
