/*
 * Looks up a BAN entry for one UUID and caches it when it is valid. run queries BanManager with
 * the UUID and the scheduler's prefix and stores the result in the shared holder. It puts the
 * entry into the caller's map keyed by UUID only when the check flag is false and the entry is
 * valid at manager.now(); otherwise the holder is set back to null.
 */
package welsara;

import java.util.HashMap;
import java.util.UUID;

final class UuidCacheUpdater extends AbstractTask implements Task {
   protected final transient SqlPart holder;
   protected final transient UUID uuid;
   protected final transient TaskScheduler owner;
   /**
    * A map from UUID to BanEntry that the caller owns; this task only adds to it.
    */
   protected final transient HashMap cache;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      boolean skip = BanChecker.check();
      // The mask 16 sets bit 4, so under Kotlin's default-argument convention the fifth parameter
      // takes its default and the false passed here is ignored.
      this.holder.value = BanManager.find$default(manager, this.uuid.toString(), null, BanType.BAN, this.owner.getPrefix(), false, 16, null);
      BanEntry entry = (BanEntry)this.holder.value;
      if (!skip && entry != null && entry.isValid(this.uuid.toString(), null, manager.now())) {
         this.cache.put(this.uuid, (BanEntry)this.holder.value);
         return;
      }

      // Clearing the holder on every failed check leaves no invalid entry for the caller to read.
      this.holder.value = (BanEntry)null;
   }

   UuidCacheUpdater(final SqlPart holder, final UUID uuid, final TaskScheduler owner, final HashMap cache) {
      super(1);
      this.holder = holder;
      this.uuid = uuid;
      this.owner = owner;
      this.cache = cache;
   }

   static {
      while(UuidCacheUpdater.class.getName().charAt(4) != 'b') {
      }

      while((UuidCacheUpdater.class.getName().startsWith("liteba") ^ true)) {
      }

   }
}
