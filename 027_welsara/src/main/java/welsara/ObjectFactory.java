package welsara;

// The entry to references of classes and properties (Kotlin's Reflection), through the reflection factory
// ReflectionHelper.
final class ObjectFactory {
   private static final ReflectionHelper factory = new ReflectionHelper();

   private ObjectFactory() {
   }

   public static final KeyType forClass(Class type) {
      return factory.createAdapter(type);
   }

   public static final MemberReference create(MemberReference property) {
      return property;
   }
}
