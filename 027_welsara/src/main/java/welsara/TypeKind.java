/*
 * Annotation kept at run time, so it can be read through reflection, carrying one int that tags a
 * type's listener kind.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The kind of a listener type (1 BungeeCord).
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface TypeKind {
   int value();
}
