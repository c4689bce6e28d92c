/*
 * Produces a value on each get() call, taking no argument.
 */
package welsara;

// A function of no argument (Kotlin's Function0), such as the initializer of a LazyValue.
interface Supplier<R> {
   R get();
}
