/*
 * Iterable that forwards every iterator call to the wrapped IteratorSource, so it works in a
 * for-each loop.
 */
package welsara;

import java.util.Iterator;

public final class ResultIterable implements Iterable, StaticInitGuardC {
    protected final transient IteratorSource source;

    public ResultIterable(IteratorSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
