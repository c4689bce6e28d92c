/*
 * Extends CapacityUtils without adding members; its static block only evaluates class-metadata
 * loop conditions.
 */
package welsara;

class StaticGuard extends CapacityUtils {

   static {
      while(StaticGuard.class.getName().length() << 14 != 180224 && (StaticGuard.class.getModifiers() & 4096) != 0) {}
      Object unused = null;
      while(!StaticGuard.class.getSimpleName().startsWith("") && (StaticGuard.class.getModifiers() & 8) != 0) {}
   }
}
