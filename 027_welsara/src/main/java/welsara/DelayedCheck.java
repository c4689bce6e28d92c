/*
 * Runs when the wait for status answers ends. It first removes the listener, so the listener stops
 * receiving answers before the list is walked. It then sends the task's sender one line for each
 * tuple collected.
 */
package welsara;

import java.util.List;

// Ends a status ping of the info command: stops listening and shows the sender each server that answered.
final class DelayedCheck implements Runnable {
   protected final transient StatusTask2 task;
   protected final transient Uploader uploader;
   protected final transient ResponseListener listener;
   protected final transient List found;

   DelayedCheck(StatusTask2 task, Uploader uploader, ResponseListener listener, List found) {
      this.task = task;
      this.uploader = uploader;
      this.listener = listener;
      this.found = found;
   }

   @Override
   public final void run() {
      this.uploader.removeListener(this.listener);
      for (Object item : this.found) {
         // Null slots in the list are skipped rather than failing the cast.
         if (item == null) {
            continue;
         }
         RecordTuple tuple = (RecordTuple) item;
         // Highlighted values get the highlight colour and others the secondary one. Each line is
         // the name in primary, the label in secondary, then the coloured value, separated by
         // spaces.
         String value = (tuple.isHighlighted() ? StringUtils.highlight : StringUtils.secondary) + tuple.getValue();
         Messages2.handler.setValue(this.task.sender, StringUtils.primary + tuple.getName() + ' ' + StringUtils.secondary + tuple.getLabel()
               + ' ' + value);
      }
   }
}
