/*
 * Collects varargs values into a new HashSet, so duplicates appear once, after a static
 * initializer checks the class's simple name.
 */
package welsara;

import java.util.Collections;
import java.util.HashSet;

final class bO {

    protected transient static String seedValue = "182742";

    static {
        // Spins forever if the class has been renamed or moved.
        while (bO.class.getSimpleName().charAt(0) != 'b') {
        }

        while (bO.class.getName().charAt(8) != '.' && (bO.class.getModifiers() & 1) == 0) {
        }
    }

    @SafeVarargs
    public static final <T> HashSet<T> asHashSet(T... values) {
        // Capacity starts at the argument count; a null array throws here.
        HashSet<T> set = new HashSet<>(values.length);
        Collections.addAll(set, values);
        return set;
    }
}
