/*
 * Checks each KICK message from the Uploader's poll against the target name and the value of the
 * asking server. On a match it unregisters itself and replies once to the sender of the command.
 */
package welsara;

import java.util.regex.Pattern;

// Waits for the answer to a kick handed to the other servers: when a server kicked the target for the asking server,
// the issuer is told so and the wait ends.
final class ListenerHolder implements Listener3 {
   protected final transient PunishCommand task;
   protected final transient String target;
   protected final transient Uploader uploader;
   protected final transient SqlPart server;

   ListenerHolder(PunishCommand task, String target, Uploader uploader, SqlPart server) {
      this.task = task;
      this.target = target;
      this.uploader = uploader;
      this.server = server;
   }

   @Override
   public final void onMessage(DatabaseType type, String text) {
      if (type != DatabaseType.KICK) {
         return;
      }
      // The text holds the name and the server value joined by the Uploader's separator. Quoting
      // makes the separator literal, and a limit of -1 keeps trailing empty fields, so "name<sep>"
      // still gives two fields, the second one empty.
      String[] fields = text.split(Pattern.quote(Uploader.getBomString()), -1);
      // The name is compared ignoring case, and the server value as its exact decimal text.
      if (fields.length == 2 && fields[0].equalsIgnoreCase(this.target) && fields[1].equals(String.valueOf(this.server.value))) {
         // Removing the listener first ends the wait, so a repeated KICK message for the same
         // target is not announced twice.
         this.uploader.removeListener(this);
         Messages2.handler.setValue(this.task.sender, Strings.fill(Messages.kickBroadcast, new Row(this.target, null, null)));
      }
   }
}
