/*
 * Names UTF-8 as the one shared default charset for text files.
 */
package welsara;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// The character set that text files are read and written in when none is given.
final class TextCharsets {
   public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

   private TextCharsets() {
   }
}
