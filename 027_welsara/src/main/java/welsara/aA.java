/*
 * Answers a ban-status query whose argument is a numeric ban id or a player name. When the mode is
 * zero and the argument is numeric, it looks up a BAN by id with the suffix and reports it against
 * the row of the ban's UUID or IP. Otherwise it resolves the argument as a row and looks up a ban
 * by the row's value and IP. Each path ends by raising banInfo or notBanned through
 * Messages2.handler.
 */
package welsara;

final class aA extends AbstractTask implements Task {
   protected final transient CommandExecutor repo;
   protected final transient String id;
   protected final transient String suffix;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      int mode = RuntimeState.getMode();
      if (mode == 0 && Numbers.isNumeric(this.id)) {
         // the argument may be a ban id; without a match it is treated as a name
         BanEntry banById = manager.findById(Long.parseLong(this.id), BanType.BAN, this.suffix);
         if (banById != null) {
            // The UUID is preferred, and the IP is used only when the entry has no UUID.
            String target = banById.uuid != null ? banById.uuid : banById.ip;
            if (target != null) {
               Row targetRow = this.repo.findRow(target);
               Messages2.handler.raise(Strings.fill(Strings.fill(Messages.banInfo, banById), targetRow));
               throw null;
            }

            // An id match with neither UUID nor IP is reported as not banned.
            Messages2.handler.raise(Messages.notBanned);
            throw null;
         }
      }

      Row rec = this.repo.findRow(this.id);
      // Mask 16 again leaves the fifth parameter at its default.
      BanEntry ban = BanManager.find$default(manager, rec.getValue(), rec.getIp(), BanType.BAN, this.suffix, false, 16, null);
      // notBanned is filled from the row up front, since it is sent unless the mode is zero and a
      // ban was found.
      CharSequence message = Strings.fill(Messages.notBanned, rec);
      if (mode != 0 || ban == null) {
         Messages2.handler.raise(message);
         throw null;
      } else {
         // banInfo is filled from the ban first and then from the row.
         message = Strings.fill(Strings.fill(Messages.banInfo, ban), rec);
         Messages2.handler.raise(message);
         throw null;
      }
   }

   aA(final CommandExecutor repo, final String id, final String suffix) {
      super(1);
      this.repo = repo;
      this.id = id;
      this.suffix = suffix;
   }

   static {
      while(aA.class.getName().length() << 6 != 704) {
      }

      while(!aA.class.getSimpleName().equals("") && (aA.class.getModifiers() & 1) == 0) {
      }

   }
}
