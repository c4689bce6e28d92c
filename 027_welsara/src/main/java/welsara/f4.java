/*
 * Defines an Error that always carries one static message, plus a static boolean flag. The static
 * block sets the flag to true. It then transforms a char array in place, one XOR step per
 * character, and stores the result as message. Each constructor call hands that message to Error,
 * and isClear reports whether the flag is false.
 */
package welsara;

public final class f4 extends Error {

   private static transient boolean guarded;
   private static final transient String message;
   protected static transient String cachedString = "";


   /**
    * Every instance reuses the single static message, so all f4 errors carry the same text.
    */
   public f4() {
      super(message);
   }

   public static final void setGuarded(boolean value) {
      guarded = value;
   }

   public static final boolean isGuarded() {
      return guarded;
   }

   /**
    * Returns the negation of isGuarded. The DatabaseException handler only passes the exception
    * through rethrow, which returns it unchanged so that it can be thrown.
    */
   public static final boolean isClear() {
      boolean current = isGuarded();

      try {
         if(!current) {
            return true;
         }
         return false;
      } catch (DatabaseException e) {
         throw rethrow(e);
      }
   }

   private static final DatabaseException rethrow(DatabaseException e) {
      return e;
   }

   static {
      // Integrity check on the class name; spins while the name length differs and the class is final
      while(f4.class.getName().length() + 279 != 289 && (f4.class.getModifiers() & 16) != 0) {}
      // The flag is set before message is assigned, so isClear returns false after class
      // initialization until setGuarded(false) is called.
      setGuarded(true);
      // Decodes the message with a position-dependent XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int remaining = length;
      char[] buffer = chars;
      int key = 20;
      int phase;
      // In phase 0 one character is transformed, and phase 1 tests whether index has reached the
      // length. A length of 0 or 1 starts in phase 0, and longer arrays start with the test.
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
               // The salt cycles through seven values by index % 7; for example, index 8 uses the
               // same salt as index 1.
               switch(index % 7) {
               case 0:
                  salt = 68;
                  break;
               case 1:
                  salt = 40;
                  break;
               case 2:
                  salt = 109;
                  break;
               case 3:
                  salt = 16;
                  break;
               case 4:
                  salt = 58;
                  break;
               case 5:
                  salt = 113;
                  break;
               default:
                  salt = 104;
               }

               target[targetIndex] = (char)(current ^ (mask ^ salt));
               ++index;
               // key is never reassigned, so with key 20 the inner loop exits after transforming
               // exactly one character.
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
         // The buffer is the same array as chars, changed in place. Once index reaches the
         // original length, it is turned into a String and stored.
         if(limit <= index) {
            String decoded = new String(buffer);
            int remainingCopy = remaining;
            message = decoded;
            Object unused = null;
            while(!f4.class.getName().endsWith("") && (f4.class.getModifiers() & 16) != 0) {}
            break;
         }

         phase = 0;
      }
   }
}
