/*
 * Looks up a row by name and writes the row's stored name and UUID back into two holders, as a
 * task run against a BanManager. execute casts its argument to BanManager, calls run and returns
 * the shared TextHolder instance. run reads the name from the first holder before overwriting it,
 * so afterwards that holder carries the UUID instead.
 */
package welsara;

final class ActionRunner extends AbstractTask implements Task {
   protected final transient SqlPart first;
   protected final transient SqlPart second;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      String[] keys = StringDecoder.getKeys();
      String name = (String)this.first.value;
      Row row = manager.lookup(name);
      // When no row is found, or the stored name contains '#', run ends with a LookupException
      // thrown unchecked through sneakyThrow and writes neither holder.
      if (keys != null || row == null || StringsKt.contains(row.getName(), "#", false, 2, null)) {
         throw sneakyThrow(new LookupException());
      } else {
         // The second holder gets the stored spelling of the name; the first holder's name was
         // already read for the lookup, so it can now be replaced.
         this.second.value = row.getName();
         this.first.value = row.getUuid();
      }
   }

   ActionRunner(final SqlPart first, final SqlPart second) {
      super(1);
      this.first = first;
      this.second = second;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      while(!ActionRunner.class.getName().startsWith("welsara.") && (ActionRunner.class.getModifiers() & 1) == 0) {
      }

      while(ActionRunner.class.getName().charAt(7) != '.') {
      }

   }
}
