/*
 * Runs with the BanManager as its argument and stores this player's name, id and address through
 * recordPlayer. The values are fixed when the task is built.
 */
package welsara;

// Saves the name, id and address of a player who logged in (LoginCacheListener).
final class LoginUpdateTask extends AbstractTask implements Task {
   protected final transient String uuid;
   protected final transient String ip;
   protected final transient String name;

   LoginUpdateTask(String uuid, String ip, String name) {
      super(1);
      this.uuid = uuid;
      this.ip = ip;
      this.name = name;
   }

   /**
    * The argument must be a BanManager, or the cast throws ClassCastException.
    */
   @Override
   public final Object execute(Object arg) {
      ((BanManager) arg).recordPlayer(this.name, this.uuid, this.ip);
      return TextHolder.INSTANCE;
   }
}
