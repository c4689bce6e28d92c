/*
 * newInstance returns a new object on every call; any sharing is left to the holder.
 */
package welsara;

// The shared instance that SingletonHolder2 keeps and Factory makes (it has no members of its own).
final class SharedState {
   SharedState() {
   }

   public static final SharedState newInstance() {
      return new SharedState();
   }
}
