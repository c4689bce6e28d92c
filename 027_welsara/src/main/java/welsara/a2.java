/*
 * A Supplier that returns the country for its key, asking GeoIpLookup again on each get call.
 */
package welsara;

final class a2 extends AbstractTask implements Supplier {
   protected final transient GeoIpLookup source;
   protected final transient String key;

   @Override
   public final String get() {
      // Nothing is cached, so each call reflects what the source returns at that moment.
      return this.source.lookupCountry(this.key);
   }

   a2(final GeoIpLookup source, final String key) {
      super(0);
      this.source = source;
      this.key = key;
   }

   static {
      while(a2.class.getSimpleName().charAt(0) != 'a') {
      }

      while((a2.class.getName().endsWith("") ^ true)) {
      }

   }
}
