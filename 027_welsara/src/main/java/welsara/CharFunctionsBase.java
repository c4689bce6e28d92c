/*
 * Both methods forward to CharsKt. For example, digitValue('f', 16) gives 15, and a character that
 * is not a digit in the radix gives -1.
 */
package welsara;

import kotlin.text.CharsKt;

// Character helpers that CaseInsensitiveChars and Digits inherit: the radix check and a character's digit value,
// handed on to kotlin-stdlib.
class CharFunctionsBase {
   public static final int checkRadix(int radix) {
      return CharsKt.checkRadix(radix);
   }

   public static final int digitValue(char c, int radix) {
      return CharsKt.digitOf(c, radix);
   }
}
