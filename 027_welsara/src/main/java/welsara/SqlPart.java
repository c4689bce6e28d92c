/*
 * A single holder whose field any code with the reference can read or replace.
 */
package welsara;

// A value that lambdas share and change (Kotlin's object reference).
final class SqlPart {
    public Object value;
}
