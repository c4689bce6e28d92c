/*
 * Sends a templated message to a named recipient through BanManager. The template is formatted
 * with a static label and the key. Placeholders are then filled, first from the BanEntry and then
 * from an array of the key (twice), the name and the extra string. The label is built once in the
 * static initializer and read on every send.
 */
package welsara;

final class a1 extends AbstractTask implements Task {
   protected final transient String name;
   protected final transient String key;
   protected final transient BanEntry value;
   protected final transient String extra;
   private static final transient String decodedLabel;

   @Override
   public final Object execute(final Object arg) {
      this.send((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void send(final BanManager manager) {
      CharSequence res = Messages.template.format(decodedLabel, this.key);
      // Passed to Strings.fill in this order, with the key given twice, so the order matters if
      // the template fills by position.
      String[] extras = new String[]{this.key, this.key, this.name, this.extra};
      // The BanEntry fill runs before the array fill, so entry values are put in first.
      manager.send(this.name, Strings.fill(Strings.fill(res, this.value), extras), true);
   }

   a1(final String name, final String key, final BanEntry value, final String extra) {
      super(1);
      this.name = name;
      this.key = key;
      this.value = value;
      this.extra = extra;
   }

   static {
      while(a1.class.getSimpleName().length() != 2) {
      }

      char[] chars = "".toCharArray();
      int index = 0;

      // decodes the label in place, the first character before any length check
      do {
         int mask;
         // The key comes from index % 7, so the keys repeat every seven characters; the eighth
         // character reuses the first one.
         switch (index % 7) {
            case 0:
               mask = 99;
               break;
            case 1:
               mask = 72;
               break;
            case 2:
               mask = 96;
               break;
            case 3:
               mask = 77;
               break;
            case 4:
               mask = 126;
               break;
            case 5:
               mask = 13;
               break;
            default:
               mask = 44;
         }

         chars[index] = (char)(chars[index] ^ (37 ^ mask));
         ++index;
      } while(index < chars.length);

      // Assigned once here; every send call reads this same label.
      decodedLabel = new String(chars);

      while(a1.class.getName().length() + 537 != 547) {
      }

   }
}
