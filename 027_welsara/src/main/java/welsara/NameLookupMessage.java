package welsara;

final class NameLookupMessage extends AbstractTask implements Task {
   protected final transient KickCommand repo;
   protected final transient String name;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      Row r = this.repo.findRow(this.name);
      Messages2.handler.raise(Strings.fill((CharSequence)Messages.lookupResult, r));
      throw null;
   }

   NameLookupMessage(final KickCommand repo, final String name) {
      super(1);
      this.repo = repo;
      this.name = name;
   }

   static {
      while(!NameLookupMessage.class.getSimpleName().equals("") && (NameLookupMessage.class.getModifiers() & 1) == 0) {
      }

      while(NameLookupMessage.class.getName().equals("welsara.aE") ^ true) {
      }

   }
}
