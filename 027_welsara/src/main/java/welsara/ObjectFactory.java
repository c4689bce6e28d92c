/*
 * forClass builds a new bk on every call, so two references to one class are separate objects.
 * create returns the property reference unchanged.
 */
package welsara;

// The entry to references of classes and properties (Kotlin's Reflection): a class reference is a bk, a property
// reference is handed back as it is.
final class ObjectFactory {
   private ObjectFactory() {
   }

   public static final KeyType forClass(Class type) {
      return new bk(type);
   }

   public static final MemberReference create(MemberReference property) {
      return property;
   }
}
