/*
 * Hands out one shared Word16, built with the value 25461 when the class loads, through getCache.
 */
package welsara;

final class CacheProvider extends ProviderBase {
   protected static final transient Word16 cache;

   public CacheProvider() {
   }

   @Override
   public final Word16 getCache() {
      return cache;
   }

    static {
        while(CacheProvider.class.getSimpleName().charAt(0) != 'C') {
         }

         cache = new Word16(25461);

         // The name "welsara.CacheProvider" has 21 characters, and 21 + 510 is 531, so this loop
         // exits at once.
         while(CacheProvider.class.getName().length() + 510 != 531) {
         }

    }
}
