/*
 * Parses a duration argument and moves a player's stored time back from the present. The second
 * argument is cleaned twice: removing matches of the handler's primary pattern leaves the amount,
 * and removing matches of its secondary pattern leaves the unit name. ConnectionType.find maps the
 * unit name to a unit, and toMillis turns the amount into a length of time that is subtracted from
 * manager.now(). A missing unit or more than two arguments raise invalidTime; success raises
 * timeUpdated filled from the row.
 */
package welsara;

final class aC extends AbstractTask implements Task {
   protected final transient KickCommand2 repo;
   protected final transient String name;
   protected final transient String[] args;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      Row r = this.repo.findRow(this.name);
      int threshold = RuntimeState.getThreshold();
      // Keeps -1.0 when no duration is parsed.
      double time = -1.0;
      long before = manager.now();
      if (threshold == 0 || this.args.length == 2) {
         String input = this.args[1];
         Double a = StringsKt.toDoubleOrNull(Messages2.handler.getPrimaryFx().getPattern().matcher(input).replaceAll(""));
         if (threshold != 0 && a == null) {
            Messages2.handler.raise(Messages.invalidTime);
            throw null;
         }

         String unitName = Messages2.handler.getSecondaryFx().getPattern().matcher(input).replaceAll("");
         ConnectionType unit = threshold != 0 ? ConnectionType.Companion.find(unitName) : null;
         if (unit == null) {
            Messages2.handler.raise(Messages.invalidTime);
            throw null;
         }

         // If now is 1,000,000 and toMillis returns 300,000, time becomes 700,000.
         time = before - unit.toMillis(a);
      }

      // More than two arguments counts as an invalid time.
      if (threshold != 0 && this.args.length > 2) {
         Messages2.handler.raise(Messages.invalidTime);
         throw null;
      } else {
         if (threshold != 0) {
            // The cast to long drops any fractional milliseconds.
            manager.updateTime(r.getValue(), (long)time);
         }

         Messages2.handler.raise(Strings.fill(Messages.timeUpdated, r));
         throw null;
      }
   }

   /**
    * Varargs, so callers pass the command arguments directly; args[1] is the duration text.
    */
   aC(final KickCommand2 repo, final String name, final String... args) {
      super(1);
      this.repo = repo;
      this.name = name;
      this.args = args;
   }

   static {
      while((aC.class.getName().startsWith("") ^ true) && (aC.class.getModifiers() & 8) != 0) {
      }

      while(aC.class.getName().length() + 316 != 327) {
      }

   }
}
