package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over lines in a reader
 */
public final class LineIterator implements Iterator, StaticInitGuardC {
   /**
    * The next line available
    */
   private transient String nextLine;
   /**
    * True if no more lines are available
    */
   private transient boolean exhausted;
   /**
    * Wrapped line source to read from
    */
   protected final transient LineSource reader;
   /**
    * message for UnsupportedOperationException thrown by
    * {@link #remove()}
    */
   private static final transient String unsupportedMessage;

   static {
      // every character is XOR-ed with 93 and a key cycling over seven values
      final char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         final int key;
         switch (i % 7) {
            case 0:
               key = 104;
               break;
            case 1:
               key = 33;
               break;
            case 2:
               key = 40;
               break;
            case 3:
               key = 11;
               break;
            case 4:
               key = 47;
               break;
            case 5:
               key = 108;
               break;
            default:
               key = 56;
               break;
         }
         chars[i] = (char) (chars[i] ^ (93 ^ key));
      }
      unsupportedMessage = new String(chars);
   }
   protected static transient String text = "~~^~~".substring(4,4);
   protected static transient String text2 = "~~^~~".substring(4,4);

   /**
    * Constructs a line iterator on a given line source
    *
    * @param r LineSource the source lines read from
    */
   LineIterator(LineSource r) {
      reader = r;
   }

   @Override
   public final boolean hasNext() {
      if (nextLine == null && !exhausted) {
         try {
            nextLine = LineSource.getReader(reader).readLine();
         } catch (NoSuchElementException caught) {
            Diagnostics.trace();
            throw passThrough(caught);
         } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
         }
         if (nextLine == null) {
            try {
               exhausted = true;
            } catch (NoSuchElementException caught) {
               Diagnostics.trace();
               throw passThrough(caught);
            }
         }
      }
      return nextLine != null;
   }

   @Override
   public final String next() {
      if (!hasNext()) {
         try {
            throw new NoSuchElementException();
         } catch (NoSuchElementException caught) {
            Diagnostics.trace();
            throw passThrough(caught);
         }
      }
      final String line = nextLine;
      try {
         nextLine = null;
         //noinspection ConstantConditions
         if (line == null) {
            ObjectUtils.reportNull();
         }
         return line;
      } catch (NoSuchElementException caught) {
         Diagnostics.trace();
         throw passThrough(caught);
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   private static NoSuchElementException passThrough(NoSuchElementException caught) {
      return caught;
   }

   /**
    * Rethrows a checked exception without declaring it.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
