/*
 * Holds one active booster: its kind, whom it applies to, a percentage, a text description and an
 * expiry in epoch milliseconds that BoosterGui compares with the current clock.
 */
package net.tellabex.goliathboosters.entity.wrapper;

import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

public class BoosterWrapper {

    private final BoosterTarget target;
    private final BoosterType type;
    private final String description;
    private final int percentage;
    /**
     * Not final so addExpiryTime can extend a running booster; BoosterGui passes Long.MAX_VALUE on
     * unchanged instead of subtracting the clock from it.
     */
    private long expiry;

    public BoosterWrapper(String description, BoosterType type, BoosterTarget target, int percentage, long expiry) {
        this.description = description;
        this.target = target;
        this.type = type;
        this.percentage = percentage;
        this.expiry = expiry;
    }

    public BoosterTarget getTarget() { return target; }

    public BoosterType getType() { return type; }

    public String getDescription() { return description; }

    public int getPercentage() { return percentage; }

    public long getExpiry() { return expiry; }

    public void addExpiryTime(long extraMs) { expiry += extraMs; }
}
