/*
 * Kept at run time, so the level can be read by reflection from the annotated class.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The guard level of a module.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Guard {
   int level();
}
