/*
 * Tracks one pooled connection for ResourcePool, which counts it as idle only while it is neither
 * lent out nor evicted.
 */
package welsara;

import java.sql.Connection;

// A connection that the pool opened, with whether it is lent out, when it was last used and whether it is broken.
final class PoolRecord implements ConnectionSource {
   final Connection resource;
   /**
    * These are volatile so that pool threads see each other's writes without a lock.
    */
   private volatile boolean inUse;
   private volatile boolean evicted;
   private volatile long lastAccess;

   PoolRecord(Connection resource, long now) {
      this.resource = resource;
      this.lastAccess = now;
   }

   final boolean isIdle() {
      return !this.inUse && !this.evicted;
   }

   @Override
   public final void recycle(long lastAccess) {
      this.lastAccess = lastAccess;
      this.inUse = false;
   }

   @Override
   public final void evict() {
      this.evicted = true;
   }
}
