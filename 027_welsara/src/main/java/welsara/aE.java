/*
 * Looks up a player row by name through KickCommand and raises the lookupResult message filled
 * from that row through Messages2.handler.
 */
package welsara;

final class aE extends AbstractTask implements Task {
   protected final transient KickCommand repo;
   protected final transient String name;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      Row r = this.repo.findRow(this.name);
      // The row's fields fill the lookupResult template before it is raised.
      Messages2.handler.raise(Strings.fill(Messages.lookupResult, r));
      throw null;
   }

   aE(final KickCommand repo, final String name) {
      super(1);
      this.repo = repo;
      this.name = name;
   }

   static {
      while(!aE.class.getSimpleName().equals("") && (aE.class.getModifiers() & 1) == 0) {
      }

      while(aE.class.getName().equals("welsara.aE") ^ true) {
      }

   }
}
