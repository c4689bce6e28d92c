/*
 * One-method interface, so a lambda can stand for it; the value it creates is untyped.
 */
package welsara;

// Makes a new value each time it is asked, such as the initial value of a thread-local.
interface ValueFactory {
   Object create();
}
