/*
 * An immutable holder of two values of any type, nulls included. It defines no equals or hashCode
 * of its own, so pairs compare by identity.
 */
package welsara;

// Two values (Kotlin's Pair).
final class Pair {
   private final transient Object first;
   private final transient Object second;

   Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final Object getFirst() {
      return this.first;
   }

   public final Object getSecond() {
      return this.second;
   }
}
