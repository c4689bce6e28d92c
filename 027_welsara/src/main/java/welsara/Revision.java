/*
 * A class annotation kept at run time that holds one int level.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The revision level of a class.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Revision {
   int level();
}
