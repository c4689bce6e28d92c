/*
 * A class annotation kept at run time, so the class scan can read its single int by reflection.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The priority a scanned class needs: ClassFinder builds it only for a context of that priority.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Priority {
   int value();
}
