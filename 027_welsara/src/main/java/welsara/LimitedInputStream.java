/*
 * Caps how many bytes a wrapped InputStream yields. remaining starts at the constructor's count,
 * and reads and skips are clamped to it. Each read or skip lowers remaining by what the source
 * reports, and reads return -1 once it reaches zero. close does nothing, so the wrapped stream
 * stays open.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
   private final transient InputStream source;
   /**
    * The number of bytes still allowed; it falls by each read or skip.
    */
   private transient long remaining;
   protected static transient String tag = "17080";

   @Override
   public final int read() throws IOException {
      int[] state = ArrayState.snapshot();
      long left = this.remaining;
      // The sign of remaining: -1, 0 or 1.
      int sign = left < 0L ? -1 : (left == 0L ? 0 : 1);
      if (state == null) {
         return sign;
      }

      // A remaining count of zero or less is reported as end of stream.
      if (sign <= 0) {
         return -1;
      }

      --this.remaining;
      return this.source.read();
   }

   @Override
   public final int read(byte[] buffer, int off, int len) throws IOException {
      int[] state = ArrayState.snapshot();
      int count = len;
      if (state != null) {
         // A zero-length request returns 0 before the limit is checked, as InputStream's contract
         // asks.
         if (count == 0) {
            return 0;
         }

         long left = this.remaining;
         int sign = left < 0L ? -1 : (left == 0L ? 0 : 1);
         if (sign == 0) {
            return -1;
         }
      }

      long requested = (long)count;
      long left = this.remaining;
      // Compares the request with remaining; 1 means the request asks for more than is left.
      int result = requested < left ? -1 : (requested == left ? 0 : 1);
      if (state == null) {
         return result;
      }

      // For example, with remaining 5 and len 8 the result is 1, so only 5 bytes are asked of the
      // source.
      if (result > 0) {
         count = (int)this.remaining;
      }

      result = this.source.read(buffer, off, count);
      // The source's end of stream passes through and leaves remaining unchanged.
      if (result < 0) {
         return result;
      }

      this.remaining -= (long)result;
      return result;
   }

   @Override
   public final void close() {
   }

   @Override
   public final long skip(long n) throws IOException {
      // For example, with remaining 3 and n 10, the source is asked to skip 3. What it actually
      // skipped, possibly less, is subtracted.
      if (n > this.remaining) {
         n = this.remaining;
      }

      n = this.source.skip(n);
      this.remaining -= n;
      return n;
   }

   public LimitedInputStream(InputStream source, long bytes) {
      this.source = source;
      this.remaining = bytes;
   }

    static {
        while(!LimitedInputStream.class.getName().startsWith("") && (LimitedInputStream.class.getModifiers() & 8) != 0) {
         }

         while(LimitedInputStream.class.getSimpleName().charAt(0) != 'i') {
         }

    }
}
