/*
 * Marks a type declaration with an int that reflection can read at run time.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The stamp of a listener type (0 Bukkit).
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Stamp {
   int value();
}
