/*
 * As a listener, it keeps only the STATUS messages whose first field is its ping id and adds each
 * one to the shared list as a RecordTuple.
 */
package welsara;

import java.util.List;
import java.util.regex.Pattern;

// Collects the answers of the other servers to one status ping of the info command (StatusTask2).
final class ResponseListener implements Listener3 {
   protected final transient String id;
   protected final transient List found;

   ResponseListener(StatusTask2 task, String id, List found) {
      this.id = id;
      this.found = found;
   }

   @Override
   public final void onMessage(DatabaseType type, String text) {
      if (type != DatabaseType.STATUS) {
         return;
      }
      // id, server name, label, value, highlighted
      String[] fields = text.split(Pattern.quote(Uploader.getBomString()), -1);
      if (fields.length == 5 && fields[0].equals(this.id)) {
         this.found.add(new RecordTuple(fields[1], fields[2], fields[3], Boolean.parseBoolean(fields[4])));
      }
   }
}
