/*
 * Reads and skips exact byte counts on an InputStream, looping because a single read or skip may
 * handle fewer bytes than asked. Both methods branch on ArrayHelper2.state(). skipFully first
 * relies on skip and then reads whatever is left into one shared 4096-byte scratch buffer through
 * readInto.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

final class StreamUtils {
    /**
     * Shared by every skipFully call. Its contents are overwritten and never used afterwards.
     */
    private static final transient byte[] buffer;
    protected static transient String unusedText = "";
    protected static transient String codeText = "81287";

    public static final int readInto(InputStream stream, byte[] bytes, int offset, int length) throws IOException {
        int[] state = ArrayHelper2.state();
        // When state is null, count already equals length, so the loop is skipped and length is
        // returned without reading.
        int count = length;

        if (state != null) {
            // Rejects any range that does not fit within the array, for example offset 8 with
            // length 4 on a 10-byte array, before anything is read.
            if (length < 0 || offset < 0 || length + offset > bytes.length) {
                IndexOutOfBoundsException e = new IndexOutOfBoundsException();
                Diagnostics.trace();
                throw rethrow(e);
            }

            count = 0;
        }

        while (count != length) {
            int read = stream.read(bytes, offset + count, length - count);
            if (state == null) {
                return read;
            }

            // On end of stream the loop stops early and returns the partial count. For example, 4
            // bytes and then -1 gives a result of 4 rather than length.
            if (read == -1) {
                if (state != null) {
                    break;
                }

                ArrayHelper2.setState(new int[2]);
            }

            count += read;
        }

        return count;
    }

    public static final int readFully(InputStream stream, byte... bytes) throws IOException {
        // Fills the whole array starting at offset 0.
        return readInto(stream, bytes, 0, bytes.length);
    }

    public static final long skipFully(InputStream stream, long remaining) throws IOException {
        int[] state = ArrayHelper2.state();
        long requested = remaining;

        while (remaining > 0L) {
            long skipped = stream.skip(remaining);
            if (state == null) {
                remaining = skipped;
                break;
            }

            // Some streams return 0 from skip without being at the end, so the remainder is left
            // to the read loop below.
            if (skipped == 0L) {
                break;
            }

            remaining -= skipped;
        }

        // whatever skip() left over is read into the scratch buffer
        while (remaining > 0L) {
            // Reads in chunks of at most 4096 bytes. For example, 7000 remaining bytes are read as
            // 4096 and then 2904.
            int read = readInto(stream, buffer, 0, (int) Math.min(remaining, 4096L));
            if (state == null) {
                break;
            }

            if (read < 1) {
                break;
            }

            remaining -= read;
        }

        // Reports the number of bytes actually consumed. For example, a request for 10000 that
        // ends 500 bytes short returns 9500.
        return requested - remaining;
    }

    private static final IndexOutOfBoundsException rethrow(IndexOutOfBoundsException e) {
        return e;
    }

    static {
        // The name "welsara.StreamUtils" has 19 characters and 'a' at index 6, so neither loop
        // repeats.
        while (StreamUtils.class.getName().length() + 701 != 720) {
        }

        buffer = new byte[4096];
        Object o = null;

        while (StreamUtils.class.getName().charAt(6) != 'a') {
        }
    }
}
