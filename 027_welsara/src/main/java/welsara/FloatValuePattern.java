/*
 * Meant for a whole-text match before parsing. For example, " 1.5e3f ", "0x1p4" and "-.5" match
 * the whole pattern, while "1e" and "0x1" do not.
 */
package welsara;

// The texts that Double.parseDouble reads: decimal and hexadecimal numbers with an optional exponent and type suffix,
// NaN and Infinity, with a sign and surrounding blanks.
final class FloatValuePattern {
   public static final RegexWrapper regex = new RegexWrapper("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\d+)(\\.)?(\\d+)?([eE][+-]?\\d+)?)"
         + "|(\\.\\d+([eE][+-]?\\d+)?)|((0[xX]\\p{XDigit}+(\\.)?)|(0[xX]\\p{XDigit}*\\.\\p{XDigit}+))[pP][+-]?\\d+)[fFdD]?))[\\x00-\\x20]*");

   private FloatValuePattern() {
   }
}
