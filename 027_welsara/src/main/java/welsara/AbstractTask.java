/*
 * Gives lambda tasks a common base and keeps one static array of tasks shared by every instance:
 * check stores the given array and current returns it, null until check has run.
 */
package welsara;

// The base of the lambda tasks (Kotlin's Lambda), with the obfuscator's flag slot.
abstract class AbstractTask implements BeginHook {
   private static AbstractTask[] current;

   /**
    * The arity argument is not stored.
    */
   protected AbstractTask(int arity) {
   }

   public static final AbstractTask[] current() {
      return current;
   }

   public static final void check(AbstractTask... tasks) {
      current = tasks;
   }
}
