/*
 * Subclasses supply the owner, name, signature and get. getAccessor gives a callable that does not
 * use get: it reads the property by reflection through the owner's class instead.
 */
package welsara;

import java.lang.reflect.Method;

// A reference to a property of a class (Kotlin's property reference): its owner, its name and the JVM signature of its
// getter; the accessor reads the property by calling that getter on the receiver it is given.
abstract class MemberReference implements Hook {
   public abstract Owner getOwner();

   public abstract String getName();

   public abstract String getSignature();

   public abstract Object get(Object receiver);

   protected final Accessor getAccessor() {
      return this::callGetter;
   }

   private final Object callGetter(Object[] args) {
      String signature = this.getSignature();
      int paren = signature.indexOf('(');
      // The getter's name is the signature up to its first parenthesis, so
      // "getName()Ljava/lang/String;" gives "getName". A signature without a parenthesis is used
      // whole.
      String getter = paren < 0 ? signature : signature.substring(0, paren);
      try {
         // The owner must be a Keyed. getDeclaredMethod finds only methods declared on that class
         // itself, not inherited ones, and setAccessible lets a private getter be called.
         Method method = ((Keyed) this.getOwner()).getType().getDeclaredMethod(getter);
         method.setAccessible(true);
         return method.invoke(args[0]);
      } catch (ReflectiveOperationException e) {
         // Reflection failures are rethrown unchecked, with the property name as the message.
         throw new IllegalStateException(this.getName(), e);
      }
   }

   // Calls the member with its arguments, the receiver first.
   interface Accessor {
      Object call(Object[] args);
   }
}
