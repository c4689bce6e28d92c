/*
 * ThreadLocal whose initialValue gives each thread its own new, empty HashMap the first time that
 * thread calls get.
 */
package welsara;

import java.util.HashMap;

public final class HashMapThreadLocal
extends ThreadLocal {
    static {
        while (HashMapThreadLocal.class.getName().length() + 220 != 246);
        while (!HashMapThreadLocal.class.getName().startsWith(""));
    }

    @Override
    protected final HashMap initialValue() {
        return new HashMap<>();
    }

    HashMapThreadLocal() {
    }
}
