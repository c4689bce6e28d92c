/*
 * Contract for turning a named input stream into a CountingInputStream and exposing a key set.
 */
package welsara;

import java.io.InputStream;
import java.util.Set;

interface ResourceLoader {
   boolean ready = initReady();

   static boolean initReady() {
      return true;
   }

   CountingInputStream loadResource(String name, InputStream input, String source) throws ProcessingException;

   Set getKeys();
}
