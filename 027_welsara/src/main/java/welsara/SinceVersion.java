/*
 * CLASS retention, as for SinceKotlin: stored in the class file but not visible to reflection;
 * either element may be left out.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The library version that introduced a declaration (given as version or value).
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
@interface SinceVersion {
   String version() default "";

   String value() default "";
}
