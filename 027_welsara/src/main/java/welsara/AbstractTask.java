package welsara;

// The base of the lambda tasks (Kotlin's Lambda): the number of arguments it takes, with the obfuscator's flag slot.
abstract class AbstractTask implements BeginHook {
   private static AbstractTask[] current;
   private final int arity;

   protected AbstractTask(int arity) {
      this.arity = arity;
   }

   public int getArity() {
      return this.arity;
   }

   public static final AbstractTask[] current() {
      return current;
   }

   public static final void check(AbstractTask... tasks) {
      current = tasks;
   }
}
