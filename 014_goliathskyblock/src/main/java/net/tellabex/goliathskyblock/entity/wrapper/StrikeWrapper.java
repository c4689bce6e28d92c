/*
 * Immutable strike record: a time in milliseconds and a reason string.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

public class StrikeWrapper {

	private final String strikedFor;
	private final long strikedAt;

	public StrikeWrapper(long timeMs, String reason) {
		this.strikedAt = timeMs;
		this.strikedFor = reason;
	}

	public long getStrikedAt() {
		return strikedAt;
	}

	public String getStrikedFor() {
		return strikedFor;
	}

}
