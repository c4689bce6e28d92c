package welsara;

import java.io.Serializable;

public final class Label implements Serializable {
   private static final transient long serialVersionId = 4112582948775420359L;
   protected static final transient Label variantD;
   protected static final transient Label variantG;
   protected static final transient Label variantA;
   protected static final transient Label variantC;
   protected static final transient Label variantF;
   private final transient String text;

   static {
      while (!Label.class.getSimpleName().startsWith("")) {
      }

      // Decodes the label texts from two length-prefixed blocks
      String[] decoded = new String[5];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char segmentLength = '\u0012';
      int position = -1;
      int key = 47;
      boolean secondBlock = false;

      while (true) {
         position++;
         char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 101;
                  break;
               case 1:
                  mask = 11;
                  break;
               case 2:
                  mask = 35;
                  break;
               case 3:
                  mask = 79;
                  break;
               case 4:
                  mask = 93;
                  break;
               case 5:
                  mask = 20;
                  break;
               default:
                  mask = 10;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars);
         if ((position += segmentLength) < encodedLength) {
            segmentLength = encoded.charAt(position);
            continue;
         }

         if (secondBlock) {
            break;
         }

         encoded = "";
         encodedLength = "".length();
         segmentLength = '\u000f';
         position = -1;
         key = 61;
         secondBlock = true;
      }

      variantD = new Label(decoded[4]);
      variantG = new Label(decoded[0]);
      variantA = new Label(decoded[3]);
      variantC = new Label(decoded[2]);
      variantF = new Label(decoded[1]);
      Object marker = null;

      while (Label.class.getName().length() != 11) {
      }
   }

   private Label(String text) {
      this.text = text;
   }

   @Override
   public final String toString() {
      return this.text;
   }
}
