/*
 * An ArrayList whose text form is a bracketed, comma-separated line of elements, each non-null one
 * passed through JsonParser.encode; describe and toString both return it.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BracketList extends ArrayList implements List, Named, Describable {
   private static final long SERIAL_ID = 3957988303675231981L;

   public static final String joinBracketed(List list) {
      // A null list gives an empty string, while an empty list gives "[]".
      if (list == null) {
         return "";
      } else {
         boolean first = true;
         StringBuffer buffer = new StringBuffer();
         Iterator iterator = list.iterator();
         buffer.append('[');

         while(iterator.hasNext()) {
            // The flag puts a comma before every element but the first, so three elements with a
            // null in the middle give "[A,,B]", where A and B are the encoded forms.
            if (!first) {
               buffer.append(',');
            } else {
               first = false;
            }

            Object element = iterator.next();
            if (element == null) {
               buffer.append("");
            } else {
               buffer.append(JsonParser.encode(element));
            }
         }

         buffer.append(']');
         return buffer.toString();
      }
   }

   @Override
   public final String describe() {
      return joinBracketed(this);
   }

   public final String toString() {
      return this.describe();
   }
}
