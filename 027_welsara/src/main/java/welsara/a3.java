/*
 * Records one BanEntry through BanManager; execute casts its argument, passes the entry to record
 * and returns the shared TextHolder instance.
 */
package welsara;

final class a3 extends AbstractTask implements Task {
   /**
    * Fixed at construction; the same object goes to record each time the task runs.
    */
   protected final transient BanEntry target;

   @Override
   public final Object execute(final Object arg) {
      this.dispatch((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void dispatch(final BanManager manager) {
      manager.record(this.target);
   }

   a3(final BanEntry target) {
      super(1);
      this.target = target;
   }

   static {
      while(a3.class.getName().length() << 2 != 44) {
      }

      while(a3.class.getName().charAt(2) != 't') {
      }

   }
}
