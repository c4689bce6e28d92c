package welsara;

// Where a pooled connection comes from and goes back to: its pool record.
interface ConnectionSource {
   // The connection is handed back, last used at that time.
   void recycle(long lastAccess);

   // The connection is broken and must not be handed out again.
   void evict();
}
