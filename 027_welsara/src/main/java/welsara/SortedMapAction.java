package welsara;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

final class SortedMapAction implements PrivilegedAction {
   /**
    * @return a sorted map filled from the default loader and then from every registered loader
    */
   @Override
   public final SortedMap run() {
      //noinspection unchecked
      final TreeMap sortedMap = new TreeMap();
      CacheRegistry.register(CacheRegistry.defaultLoader().getKeys(), CacheRegistry.defaultLoader(), sortedMap);
      for (ResourceLoader configHolder : (ArrayList<ResourceLoader>) CacheRegistry.loaders()) {
         CacheRegistry.register(configHolder.getKeys(), configHolder, sortedMap);
      }
      return sortedMap;
   }
}
