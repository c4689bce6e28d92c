/*
 * A CharSequence whose text is produced on demand by applying stored key-to-value replacements to
 * a base string. bind adds replacements and setText changes the base. Every CharSequence method
 * goes through toString, so each charAt or length repeats all the replacements. The static codes
 * array is shared by all instances and controls whether more than the first replacement is
 * applied.
 */
package welsara;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Template implements CharSequence {
   private transient String text;
   /**
    * HashMap iteration order is not defined, so when one value contains another key, the result
    * can depend on which replacement runs first.
    */
   private final transient HashMap replacements;

   public final int size() {
      return this.toString().length();
   }

   /**
    * Binding an existing key overwrites its value; returning this lets calls be chained.
    */
   public final Template bind(String key, Object value) {
      this.replacements.put(key, value);
      return this;
   }

   @Override
   public final CharSequence subSequence(int startIndex, int endIndex) {
      return this.toString().subSequence(startIndex, endIndex);
   }

   public final char charAtIndex(int index) {
      return this.toString().charAt(index);
   }

   @Override
   public final String toString() {
      String result = this.text;
      int[] codes = getCodes();

      // Each replacement works on the output of the one before it, not on the original text.
      for (Map.Entry entry : (Set<Map.Entry>) this.replacements.entrySet()) {
         result = Strings.replace(result, (CharSequence) entry.getKey(), entry.getValue());
         // without codes only the first replacement is applied
         if (codes == null) {
            return result;
         }
      }

      return result;
   }

   /**
    * Stores the new base, then returns it with the current replacements applied.
    */
   public final String setText(CharSequence newString) {
      this.text = newString.toString();
      return this.toString();
   }

   public Template() {
      this.text = "";
      this.replacements = new HashMap();
      // When Strings.check() is true, the shared static codes array is replaced with a one-element
      // array, which affects every Template.
      if (Strings.check()) {
         setCodes(new int[1]);
      }

   }

   @Override
   public final char charAt(int index) {
      return this.charAtIndex(index);
   }

   @Override
   public final int length() {
      return this.size();
   }

   private static int[] codes;
   protected static transient String tagValue = "56361";

   static {
      // Gives codes a non-null array when the class loads, so by default toString applies every
      // replacement.
      if (getCodes() == null) {
         setCodes(new int[5]);
      }
   }

   public static final void setCodes(int... codes) {
      Template.codes = codes;
   }

   public static final int[] getCodes() {
      return codes;
   }
}
