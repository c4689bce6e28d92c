package welsara;

/**
 * Holds a shared instance.
 */
final class SingletonHolder {
   /**
    * The shared instance
    */
   protected static final transient SingletonHolder INSTANCE;

   protected static transient String text = "1009".substring(0,0);
   protected static transient String text2 = "1375".substring(0,0);

   static {
      INSTANCE = new SingletonHolder();
   }

   /**
    * Only the shared instance is created.
    */
   private SingletonHolder() {
   }
}
