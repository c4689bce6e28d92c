/*
 * Abstract base of an entry: it stores only the start and end times, and subclasses work out
 * durations, remaining time and expiry.
 */
package welsara.api;

/**
 * A punishment entry as the plug-in hands it to the listeners of other plug-ins.
 */
public abstract class Entry {
   /**
    * Final and set once, so neither time changes after construction.
    */
   private final long dateStart;
   private final long dateEnd;

   // bJ passes every value of the entry; only its start and end times are read.
   protected Entry(long dateStart, String executorName, String uuid, String ip, String reason, String serverScope,
         String serverOrigin, String type, String executorUUID, long id, long dateEnd, String removedByName,
         String removedByUUID, boolean silent, boolean ipban, boolean active) {
      this.dateStart = dateStart;
      this.dateEnd = dateEnd;
   }

   public final long getDateStart() {
      return this.dateStart;
   }

   /** The end time; 0 or less for a permanent entry. */
   public final long getDateEnd() {
      return this.dateEnd;
   }

   public abstract long getDuration();

   public abstract String getDurationString();

   public abstract long getRemainingDuration(long time);

   public abstract String getRemainingDurationString(long time);

   public abstract boolean isExpired(long time);

   public abstract boolean isPermanent();
}
