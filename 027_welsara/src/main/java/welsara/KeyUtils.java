/*
 * Turns a class reference into the Java class it is compared by. A primitive is boxed through
 * MethodType.wrap, so int gives Integer.
 */
package welsara;

import java.lang.invoke.MethodType;

// The Java class a class reference stands for, with primitive types boxed, as class references compare it.
final class KeyUtils {
   private KeyUtils() {
   }

   public static final Class keyOf(Keyed reference) {
      Class type = reference.getType();
      return type.isPrimitive() ? MethodType.methodType(type).wrap().returnType() : type;
   }
}
