/*
 * Acts as a PluginHook for database imports, matched case-blind by its name. Importers pass ids
 * through normalize and each entry through importEntry. importEntry runs the exclusion and
 * duplicate tests and adds one to either the added or the skipped counter. getVersion reports the
 * added counter.
 */
package welsara;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * The base of the importers: the source's name, the counts of added and skipped entries, and the steps the importers
 * share to turn a source row into an entry.
 */
abstract class SqlStorage implements PluginHook {
   /**
    * One shared empty array that flowState hands to every caller.
    */
   private static final int[] FLOW = new int[0];
   protected final PluginContext context;
   private final String name;
   /**
    * Entries added; getVersion returns its current value, so the reported number grows with each
    * import.
    */
   private final AtomicInteger imported = new AtomicInteger();
   private final AtomicInteger skipped = new AtomicInteger();

   protected SqlStorage(PluginContext context, String name) {
      this.context = context;
      this.name = name;
   }

   /** Obfuscator flag: non-null on the normal path. */
   static int[] flowState() {
      return FLOW;
   }

   @Override
   public boolean matches(String type) {
      // Case-blind, so a hook named "abc" matches "ABC"; a null type gives false.
      return type.equalsIgnoreCase(this.name);
   }

   @Override
   public boolean isDatabaseImport() {
      return true;
   }

   @Override
   public final Object getHandler() {
      return this;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final int getVersion() {
      return this.imported.get();
   }

   @Override
   public boolean allowsOtherHooks() {
      return true;
   }

   /** Whether an id names no player: blank or the nil UUID. */
   public boolean isExcluded(String uuid) {
      // Null is tested before isEmpty, so a null id counts as excluded instead of throwing.
      return uuid == null || uuid.isEmpty() || uuid.equals(EmptyUuidHolder.getNilUuid().toString());
   }

   /** Whether a table named by the source holds bans. */
   public boolean matchesTable(String table) {
      // Case-blind comparison with the table name of BanType.BAN.
      return BanType.BAN.getTable().equalsIgnoreCase(table);
   }

   protected final Logger logger() {
      return this.context.getLogger();
   }

   protected final TaskScheduler errorHandler() {
      return this.context.get(TaskScheduler.class);
   }

   protected final AtomicInteger importedCount() {
      return this.imported;
   }

   protected final AtomicInteger skippedCount() {
      return this.skipped;
   }

   /** An id as the plug-in keeps it: a UUID without dashes gets them, anything else stays as it is. */
   protected final String normalize(String id) {
      // Null passes through unchanged, so optional ids can be handed in as they are.
      return id == null ? null : bP.loader.addDashes(id);
   }

   /** The name of a player, looked up by id; null when unknown. */
   protected final String lookupName(UUID uuid) {
      // uuid must not be null, since its toString is called before the lookup.
      return bP.loader.fetchName(uuid.toString());
   }

   /** Adds an entry unless its target is excluded or already has one of its type; counts it as added or skipped. */
   protected final void importEntry(BanManager manager, BanEntry entry, AtomicInteger added, AtomicInteger notAdded) {
      // The id test applies only when ipban is false. The lookup by id, address and type applies
      // to every entry, and any hit counts as skipped.
      if ((!entry.ipban && this.isExcluded(entry.uuid)) || manager.find(entry.uuid, entry.ip, entry.type) != null) {
         notAdded.incrementAndGet();
         return;
      }
      // Recorded before counting, so a record call that throws leaves both counters unchanged.
      manager.record(entry);
      added.incrementAndGet();
   }

   /** Adds a ban of a player read from one source row: target id, reason, start and end times, and the banner's name. */
   protected final void importEntry(BanManager manager, AtomicInteger added, String uuid, String reason, long start, long end,
         String executorName) {
      // Both the target id and the executor id pass through normalize, while the executor's name
      // is kept raw; the address is null.
      BanEntry entry = new BanEntry(BanType.BAN, this.normalize(uuid), null, reason, this.normalize(executorName), executorName,
            start, end, "", null, false, false, true);
      // Skips go into this source's own skipped counter, while adds go into the counter the caller
      // passed.
      this.importEntry(manager, entry, added, this.skipped);
   }
}
