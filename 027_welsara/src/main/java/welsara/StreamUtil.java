/*
 * Reads text from a Reader line by line. forEachLine wraps the reader in a BufferedReader when
 * CloseHelper.isEnabled() is true and walks the iterator from lineSequence. It passes each line to
 * the given Task. At the end it closes the reader through CloseHelper.closeFinally, together with
 * any error that was thrown. readLines uses it to gather the lines into a list.
 */
package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class StreamUtil {

    public static final void forEachLine(Reader reader, Task action) {
        BufferedReader buffered;
        boolean enabled = CloseHelper.isEnabled();
        if (enabled) {
            if (!(reader instanceof BufferedReader)) {
                // The buffer size is 8192 characters; a reader that is already buffered is used as
                // it is, not wrapped twice.
                buffered = new BufferedReader(reader, 8192);
            } else {
                buffered = (BufferedReader) reader;
            }
        } else {
            // When the flag is off, the reader is cast directly, so the caller must pass a
            // BufferedReader.
            buffered = (BufferedReader) reader;
        }

        Closeable closeable = buffered;
        Throwable failure = (Throwable) null;

        try {
            Iterator iterator = lineSequence((BufferedReader) closeable).iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                action.execute(element);
                // without the flag only the first line is handled
                if (!enabled)
                    break;
                if (enabled)
                    continue;
                AbstractTask.check(new AbstractTask[4]);
            }

            TextHolder unit = TextHolder.INSTANCE;
        } catch (Throwable e) {
            // The failure is recorded before it is rethrown so closeFinally receives it along with
            // the close.
            failure = e;
            throw e;
        } finally {
            CloseHelper.closeFinally(closeable, failure);
        }

    }

    public static final List readLines(Reader reader) {
        ArrayList lines = new ArrayList();
        // Lines reach the list through a ListCollector built on it, and the list returned is that
        // same object.
        forEachLine(reader, new ListCollector(lines));
        return (List) lines;
    }

    public static final IteratorSource lineSequence(BufferedReader reader) {
        return WrapperFactory.wrapIfNeeded(new LineSource(reader));
    }
}
