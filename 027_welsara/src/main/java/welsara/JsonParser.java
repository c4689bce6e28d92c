/*
 * Each parse builds a new JSONParser, so concurrent callers never share one. The shared container
 * factory makes results come back as this plug-in's own types.
 */
package welsara;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import org.json.simple.JSONValue;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

// Reads and writes JSON through json-simple: objects come as JsonObject and arrays as BracketList.
final class JsonParser {
   /**
    * One factory is shared, but each call builds a new container, so parsed results never share
    * objects.
    */
   private static final ContainerFactory containers = new ContainerFactory() {
      @Override
      public Map createObjectContainer() {
         return new JsonObject();
      }

      @Override
      public List creatArrayContainer() {
         return new BracketList();
      }
   };

   private JsonParser() {
   }

   // The value of a JSON text, or null when the text is not JSON.
   public static final Object parse(String text) {
      try {
         return new JSONParser().parse(text, containers);
      } catch (ParseException e) {
         // Malformed text gives null, so a null result can mean either bad text or the JSON
         // literal null.
         return null;
      }
   }

   /**
    * Unlike parse(String), this overload lets read errors and syntax errors reach the caller.
    */
   static final Object parse(Reader reader) throws IOException, ParseException {
      return new JSONParser().parse(reader, containers);
   }

   /**
    * Follows json-simple's rules, so maps become objects and lists become arrays, and null gives
    * "null".
    */
   public static final String encode(Object value) {
      return JSONValue.toJSONString(value);
   }
}
