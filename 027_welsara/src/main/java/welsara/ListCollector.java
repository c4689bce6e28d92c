/*
 * Each call of execute adds one line to the list it was given. The list belongs to the caller and
 * is filled in place.
 */
package welsara;

import java.util.List;

// The line action of StreamUtil.readLines: adds each line to the list.
final class ListCollector extends AbstractTask implements Task {
   private final transient List lines;

   ListCollector(List lines) {
      super(1);
      this.lines = lines;
   }

   @Override
   public final Object execute(Object line) {
      this.lines.add(line);
      return TextHolder.INSTANCE;
   }
}
