/*
 * Public no-argument entry class that passes a name, computed once during class initialization, to
 * the BungeePluginBase constructor.
 */
package welsara;

public final class BungeePluginEntry extends BungeePluginBase {
   private static final transient long serialVersionUID = 1L;
   private static final transient String pluginName;

   public BungeePluginEntry() {
      super(pluginName);
   }

   static {
      // XOR-decodes the name passed to the base class
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      do {
         int key;
         // The key cycles every seven characters, so index 9 uses case 2 and key 14.
         switch (index % 7) {
         case 0:
            key = 121;
            break;
         case 1:
            key = 84;
            break;
         case 2:
            key = 14;
            break;
         case 3:
            key = 125;
            break;
         case 4:
            key = 67;
            break;
         case 5:
            key = 120;
            break;
         default:
            key = 106;
         }
         // Each character is flipped with 25 XOR the cycled key; both values are below 128, so the
         // result stays a valid char.
         chars[index] = (char) (chars[index] ^ (25 ^ key));
         index++;
      } while (index < length);

      pluginName = new String(chars);
   }
}
