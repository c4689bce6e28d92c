/*
 * Accumulator for the shortfall in each kind of upgrade cost. Every total starts at zero and each
 * add call increases it, so one instance gathers what every fee reports.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class MissingUpgradeCostWrapper {

	private final Map<String, Long> missingTokens = new HashMap<>();
	private long missingExp = 0;
	private long missingMoney = 0;
	private long missingPoints = 0;

	public MissingUpgradeCostWrapper() {
	}

	public void addMissingExp(long exp) {
		this.missingExp += exp;
	}

	public void addMissingMoney(long money) {
		this.missingMoney += money;
	}

	public void addMissingToken(String token, long amount) {
		// Sums per token name; adding 5 and then 3 for the same name leaves 8.
		missingTokens.put(token, missingTokens.getOrDefault(token, 0L) + amount);
	}

	public void addMissingPoints(long points) {
		missingPoints += points;
	}

	public long getMissingExp() {
		return this.missingExp;
	}

	public long getMissingMoney() {
		return this.missingMoney;
	}

	public long getMissingPoints() {
		return this.missingPoints;
	}

	public Map<String, Long> getMissingTokens() {
		// Returns the live map, not a copy.
		return missingTokens;
	}
}
