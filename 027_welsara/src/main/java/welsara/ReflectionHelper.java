/*
 * Small reflection and typing helpers. One wraps a class in a new bk. Two report the first generic
 * interface of a task with a prefix removed, the prefix being the string built in the static
 * block. Two more return an implementation object as its interface type, unchanged.
 */
package welsara;

final class ReflectionHelper {
   private static final transient String interfacePrefix;
   protected static transient String tag = "";
   protected static transient String auxTag = "";
   protected static transient String extraTag = "";

   static {
      // each character is XORed with the seed 115 and a key repeating every 7 positions
      char[] chars = "".toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 7) {
            case 0:
               key = 104;
               break;
            case 1:
               key = 8;
               break;
            case 2:
               key = 114;
               break;
            case 3:
               key = 117;
               break;
            case 4:
               key = 1;
               break;
            case 5:
               key = 52;
               break;
            default:
               key = 46;
               break;
         }
         chars[i] = (char) (chars[i] ^ (115 ^ key));
         i++;
      } while (i < chars.length);
      interfacePrefix = new String(chars);
   }

   public ReflectionHelper() {}

   /**
    * A new bk is built on every call; nothing is cached here.
    */
   public final KeyType createAdapter(Class cls) {
      return new bk(cls);
   }

   @ApiVersion(version = "1.1")
   public final String getInterfaceName(AbstractTask task) {
      return getInterfaceName((BeginHook) task);
   }

   @ApiVersion(version = "1.3")
   public final String getInterfaceName(BeginHook task) {
      int[] guard = IntGuard.get();
      // Only the first directly declared generic interface is used. Its toString includes type
      // arguments when it is parameterized. A class that declares no interface makes this index
      // fail.
      String name = task.getClass().getGenericInterfaces()[0].toString();
      // the prefix check only applies when the guard is absent
      if (guard == null && !name.startsWith(interfacePrefix)) {
         return name;
      }
      return name.substring(interfacePrefix.length());
   }

   /**
    * This compiles only because ElementImpl is a subtype of Element, so the same object is
    * returned under the wider type.
    */
   public final Element asElement(ElementImpl value) {
      return value;
   }

   public final Handle asHandle(HandleImpl value) {
      return value;
   }
}
