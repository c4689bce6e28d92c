package welsara;

import java.io.Serializable;
import java.util.Objects;

// Two values (Kotlin's Pair).
final class Pair implements Serializable {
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

   @Override
   public final boolean equals(Object other) {
      return other instanceof Pair && Objects.equals(this.first, ((Pair) other).first) && Objects.equals(this.second, ((Pair) other).second);
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(this.first) * 31 + Objects.hashCode(this.second);
   }

   @Override
   public final String toString() {
      return "(" + this.first + ", " + this.second + ")";
   }
}
