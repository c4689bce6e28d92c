/*
 * Retained at run time, so the host type can be read by reflection while modules are filtered.
 */
package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// The host a module runs on (0 Bukkit, 1 BungeeCord): ItemFilter keeps it only for that host.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@interface Platform {
   int type();
}
