package welsara.api;

/**
 * A punishment entry as the plug-in hands it to the listeners of other plug-ins.
 */
public abstract class Entry {
   private final long dateStart;
   private final String executorName;
   private final String uuid;
   private final String ip;
   private final String reason;
   private final String serverScope;
   private final String serverOrigin;
   private final String type;
   private final String executorUUID;
   private final long id;
   private final long dateEnd;
   private final String removedByName;
   private final String removedByUUID;
   private final boolean silent;
   private final boolean ipban;
   private final boolean active;

   protected Entry(long dateStart, String executorName, String uuid, String ip, String reason, String serverScope,
         String serverOrigin, String type, String executorUUID, long id, long dateEnd, String removedByName,
         String removedByUUID, boolean silent, boolean ipban, boolean active) {
      this.dateStart = dateStart;
      this.executorName = executorName;
      this.uuid = uuid;
      this.ip = ip;
      this.reason = reason;
      this.serverScope = serverScope;
      this.serverOrigin = serverOrigin;
      this.type = type;
      this.executorUUID = executorUUID;
      this.id = id;
      this.dateEnd = dateEnd;
      this.removedByName = removedByName;
      this.removedByUUID = removedByUUID;
      this.silent = silent;
      this.ipban = ipban;
      this.active = active;
   }

   public final long getId() {
      return this.id;
   }

   /** The kind of entry: ban, mute, warning or kick. */
   public final String getType() {
      return this.type;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   public final String getReason() {
      return this.reason;
   }

   public final String getExecutorUUID() {
      return this.executorUUID;
   }

   public final String getExecutorName() {
      return this.executorName;
   }

   public final String getRemovedByUUID() {
      return this.removedByUUID;
   }

   public final String getRemovedByName() {
      return this.removedByName;
   }

   public final String getServerScope() {
      return this.serverScope;
   }

   public final String getServerOrigin() {
      return this.serverOrigin;
   }

   public final long getDateStart() {
      return this.dateStart;
   }

   /** The end time; 0 or less for a permanent entry. */
   public final long getDateEnd() {
      return this.dateEnd;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   public final boolean isIpban() {
      return this.ipban;
   }

   public final boolean isActive() {
      return this.active;
   }

   public abstract long getDuration();

   public abstract String getDurationString();

   public abstract long getRemainingDuration(long time);

   public abstract String getRemainingDurationString(long time);

   public abstract boolean isExpired(long time);

   public abstract boolean isPermanent();
}
