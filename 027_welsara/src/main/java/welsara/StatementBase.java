/*
 * Exposes a shared int that starts at 0; nothing here changes it.
 */
package welsara;

// The obfuscator's state flag for ActionRunner2: 0 takes the normal path.
final class StatementBase {
    private static int state;

    private StatementBase() {
    }

    public static int getState() {
        return state;
    }
}
