/*
 * execute takes one argument and returns a result, both untyped Object.
 */
package welsara;

// A function of one argument (Kotlin's Function1); the database tasks get the BanManager session as their argument.
interface Task {
   Object execute(Object arg);
}
