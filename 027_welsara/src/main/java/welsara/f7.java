/*
 * Wraps an iterator over the source collection of a bH and passes each element through that bH's
 * transform, yielding transformed values in the underlying order. hasNext forwards directly to the
 * wrapped iterator. remove always throws UnsupportedOperationException. Its message is built in
 * the static block by XOR-ing each character with the key and a salt picked by index % 7.
 */
package welsara;

import java.util.Iterator;

public final class f7 implements Iterator, StaticInitGuardC {

   private final transient Iterator delegate;
   protected final transient bH source;
   private static final transient String unsupportedMessage;
   protected static transient String cachedString = "";


   @Override
   public final Object next() {
      // delegate.next() runs first, so when the wrapped iterator is exhausted its exception
      // propagates before the transform is looked up or executed.
      return bH.getTransform(this.source).execute(this.delegate.next());
   }

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   /**
    * The delegate is obtained once, at construction, so each f7 keeps its own position over the
    * bH's source.
    */
   f7(bH iterable) {
      this.source = iterable;
      this.delegate = bH.getSource(iterable).iterator();
   }

   @Override
   public final void remove() {
      // Removal is refused whatever the delegate itself would allow.
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   static {
      // Integrity check on the class name
      while(!f7.class.getName().equals("welsara.f7")) {}
      // Decodes the message with a position-dependent XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int remaining = length;
      char[] buffer = chars;
      // The key and salt table differ from those in f4, but the steps are the same: one character
      // per phase 0 pass, then a length check in phase 1.
      int key = 102;
      int phase;
      if(length <= 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if(phase == 0) {
            int currentKey = key;
            char[] source = buffer;
            int position = index;

            while(true) {
               char[] target = source;
               int targetIndex = position;
               int mask = currentKey;
               char current = source[position];
               int salt;
               switch(index % 7) {
               case 0:
                  salt = 104;
                  break;
               case 1:
                  salt = 76;
                  break;
               case 2:
                  salt = 38;
                  break;
               case 3:
                  salt = 64;
                  break;
               case 4:
                  salt = 36;
                  break;
               case 5:
                  salt = 93;
                  break;
               default:
                  salt = 69;
               }

               target[targetIndex] = (char)(current ^ (mask ^ salt));
               ++index;
               // key stays 102 throughout, so this break always fires after a single character.
               if(key != 0) {
                  break;
               }

               currentKey = key;
               source = buffer;
               position = key;
            }

            phase = 1;
            continue;
         }

         int limit = remaining;
         char[] bufferCopy = buffer;
         int keyCopy = key;
         remaining = limit;
         // unsupportedMessage is assigned only after index has reached the original length, and it
         // is built from the buffer changed in place.
         if(limit <= index) {
            String decoded = new String(buffer);
            int remainingCopy = remaining;
            unsupportedMessage = decoded;
            Object unused = null;
            while(f7.class.getName().charAt(1) != 'e') {}
            break;
         }

         phase = 0;
      }
   }
}
