/*
 * Serves as a fallback loader that recognises nothing: loadResource always throws, and getKeys is
 * empty. loaders() discovers the providers, and register() builds a case-insensitive
 * name-to-loader map. Because the first loader to claim a name keeps it, callers must register
 * loaders in priority order.
 */
package welsara;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;

// The registry of archive readers (ResourceLoader): the built-in one and those that the class path offers through
// ServiceLoader; SortedMapAction maps each format name they know to its reader. No format is built in here.
final class CacheRegistry implements ResourceLoader {
   private static final CacheRegistry builtIn = new CacheRegistry();

   private CacheRegistry() {
   }

   public static final ResourceLoader defaultLoader() {
      return builtIn;
   }

   /**
    * Creates a new ServiceLoader on every call, so the providers are instantiated again each time.
    * The list is empty when none are declared.
    */
   public static final ArrayList loaders() {
      ArrayList found = new ArrayList();
      Iterator iterator = ServiceLoader.load(ResourceLoader.class, CacheRegistry.class.getClassLoader()).iterator();
      while (iterator.hasNext()) {
         found.add(iterator.next());
      }
      return found;
   }

   // Maps each name, upper-cased, to the loader; a name already taken keeps its loader.
   public static final void register(Set names, ResourceLoader loader, TreeMap map) {
      for (Object name : names) {
         // The ROOT locale keeps upper-casing the same under every default locale, so "zip"
         // becomes "ZIP" everywhere.
         map.putIfAbsent(name.toString().toUpperCase(Locale.ROOT), loader);
      }
   }

   @Override
   public final CountingInputStream loadResource(String name, InputStream input, String source) throws ProcessingException {
      throw new ProcessingException("No archive reader for " + name);
   }

   @Override
   public final Set getKeys() {
      return Collections.emptySet();
   }
}
