/*
 * Wraps a commons-compress ZipMethod. The four constants are fixed instances, and fromCode looks
 * up any code on demand.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.ZipMethod;

// A zip compression method by its code, handed on to commons-compress's ZipMethod.
final class CompressionMethod {
   public static final CompressionMethod UNSHRINKING = new CompressionMethod(ZipMethod.UNSHRINKING);
   public static final CompressionMethod IMPLODING = new CompressionMethod(ZipMethod.IMPLODING);
   public static final CompressionMethod ENHANCED_DEFLATED = new CompressionMethod(ZipMethod.ENHANCED_DEFLATED);
   public static final CompressionMethod BZIP2 = new CompressionMethod(ZipMethod.BZIP2);

   private final transient ZipMethod method;

   private CompressionMethod(ZipMethod method) {
      this.method = method;
   }

   public final int getCode() {
      return this.method.getCode();
   }

   // The method with that code, or null for a code that no method has.
   public static final CompressionMethod fromCode(int code) {
      ZipMethod method = ZipMethod.getMethodByCode(code);
      // Every call makes a new wrapper, so compare results with getCode rather than ==. For
      // example, fromCode(12) is not the BZIP2 constant even though both report code 12.
      return method == null ? null : new CompressionMethod(method);
   }

   @Override
   public final String toString() {
      return this.method.toString();
   }
}
