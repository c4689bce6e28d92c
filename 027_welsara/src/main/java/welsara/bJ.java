/*
 * An Entry whose expiry and duration are worked out from its start and end timestamps, with
 * dateEnd <= 0 marking the entry as permanent. The two string forms pass the numeric results to
 * WebhookBuilder.formatDuration$default. The outcomes below assume FlowState.isSet() is true.
 */
package welsara;

import welsara.api.Entry;

public final class bJ extends Entry {
    protected static transient String stringCache = "40986";

    static {
        // spins unless the class keeps its original name
        while (bJ.class.getSimpleName().charAt(1) != 'J') {
        }

        Object obj = null;

        while (!bJ.class.getName().endsWith("welsara.bJ") && (bJ.class.getModifiers() & 16) != 0) {
        }

    }

    @Override
    public final String getDurationString() {
        return WebhookBuilder.formatDuration$default(Formats.toStrings, this.getDuration(), false, 2, null);
    }

    /**
     * Returns -1 when the entry is permanent or already expired, otherwise dateEnd - time. For
     * example, with dateEnd 5000 and time 3000 the result is 2000, while at time 6000 it is -1.
     */
    @Override
    public final long getRemainingDuration(long time) {
        boolean active = FlowState.isSet();
        if (this.isPermanent() || (active && this.isExpired(time)))
            return -1L;
        else
            return this.getDateEnd() - time;
    }

    @Override
    public final String getRemainingDurationString(long time) {
        return WebhookBuilder.formatDuration$default(Formats.toStrings, this.getRemainingDuration(time), false, 2, null);
    }

    @Override
    public final long getDuration() {
        return FlowState.isSet() ? (this.isPermanent() ? -1L : this.getDateEnd() - this.getDateStart()) : this.getDateEnd() - this.getDateStart();
    }

    /**
     * An entry is expired only if it is not permanent and time is at or past dateEnd, so time ==
     * dateEnd already counts as expired.
     */
    @Override
    public final boolean isExpired(long time) {
        boolean active = FlowState.isSet();
        boolean permanent = this.isPermanent();
        if (!active)
            return permanent;
        return !permanent && Long.compare(time, this.getDateEnd()) >= 0;
    }

    /**
     * Long.compare(dateEnd, 0) <= 0 holds for zero and for any negative end date.
     */
    @Override
    public final boolean isPermanent() {
        return FlowState.isSet() ? Long.compare(this.getDateEnd(), 0L) <= 0 : (Long.compare(this.getDateEnd(), 0L) & 1) != 0;
    }

    public bJ(long dateStart, String operator, String uuid, String ip, String reason, String server, String world, String type, String category, long id, long dateEnd, String id2, String modifierUuid, boolean silent, boolean selfInflicted, boolean v) {
        super(dateStart, operator, uuid, ip, reason, server, world, type, category, id, dateEnd, id2, modifierUuid, silent, selfInflicted, v);
    }
}
