/*
 * CLASS retention keeps the annotation in class files, but reflection cannot read it at run time.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The name a declaration has on the platform.
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
@interface PlatformName {
   String name();
}
