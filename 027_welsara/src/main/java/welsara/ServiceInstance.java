/*
 * Holds no state; parse hands the reader to JsonParser and lets IOException and ParseException
 * reach the caller.
 */
package welsara;

import java.io.IOException;
import java.io.Reader;
import org.json.simple.parser.ParseException;

// The shared JSON reader: reads one JSON value from a reader (objects as JsonObject, arrays as BracketList).
final class ServiceInstance {
   ServiceInstance() {
   }

   public final Object parse(Reader reader) throws IOException, ParseException {
      return JsonParser.parse(reader);
   }
}
