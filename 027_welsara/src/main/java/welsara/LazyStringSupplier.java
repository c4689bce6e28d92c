package welsara;

final class LazyStringSupplier extends AbstractTask implements Supplier {
   protected final transient GeoIpLookup source;
   protected final transient String key;

   @Override
   public final String get() {
      return this.source.lookupCountry(this.key);
   }

   LazyStringSupplier(final GeoIpLookup source, final String key) {
      super(0);
      this.source = source;
      this.key = key;
   }

   static {
      while(LazyStringSupplier.class.getSimpleName().charAt(0) != 'a') {
      }

      while((LazyStringSupplier.class.getName().endsWith("") ^ true)) {
      }

   }
}
