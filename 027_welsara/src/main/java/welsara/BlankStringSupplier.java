/*
 * A shared singleton Supplier whose get returns an empty string, for callers that need a Supplier
 * yielding no text.
 */
package welsara;

final class BlankStringSupplier extends AbstractTask implements Supplier {
   /**
    * Built once in the static initializer; it holds no state, so every caller can share it.
    */
   protected static final transient BlankStringSupplier INSTANCE;

   @Override
   public final String get() {
      return "";
   }

   BlankStringSupplier() {
      super(0);
   }

   static {
      while((BlankStringSupplier.class.getName().endsWith("") ^ true) && (BlankStringSupplier.class.getModifiers() & 1) == 0) {
      }

      INSTANCE = new BlankStringSupplier();

      while(BlankStringSupplier.class.getName().charAt(3) != 'e' && (BlankStringSupplier.class.getModifiers() & 8) != 0) {
      }

   }
}
