/*
 * Declares keyed configuration access: typed getters that fall back to a given default, raw object
 * and list lookups, presence checks, and a put that returns a ResourceLoader2.
 */
package welsara;

import java.util.Collection;
import java.util.List;

interface ConfigStore {
   /**
    * contains forwards straight to hasFlag, so implementers need only supply hasFlag and both give
    * the same answer.
    */
   default boolean contains(String key) {
      return hasFlag(key);
   }

   Object getObject(String key);

   boolean isSet(String key);

   boolean getBoolean(String key, boolean defaultValue);

   int getInt(String key, int defaultValue);

   Collection valuesOf(boolean z);

   long getLong(String key, long defaultValue);

   String getString(String key, String defaultValue);

   List getList(String key);

   boolean hasFlag(String key);

   ResourceLoader2 put(String path, Object value);
}
