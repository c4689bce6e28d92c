/*
 * Gives the Java class that a declaration container stands for.
 */
package welsara;

// A declaration container that stands for a Java class (Kotlin's class-based container): bk is one.
interface Keyed {
   Class getType();
}
