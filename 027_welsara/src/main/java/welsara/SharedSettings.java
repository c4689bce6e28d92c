/*
 * A single instance whose int is volatile, so a value set on one thread is seen by others.
 */
package welsara;

/**
 * A number from the main config kept for the whole plug-in.
 */
final class SharedSettings {
   public static final SharedSettings INSTANCE = new SharedSettings();
   private volatile int value;

   private SharedSettings() {
   }

   public final void setValue(int value) {
      this.value = value;
   }
}
