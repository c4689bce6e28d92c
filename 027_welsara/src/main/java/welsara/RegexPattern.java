/*
 * Keeps a regex source and its flag bits and compiles them into a RegexWrapper on request; the
 * static block creates a shared NullSentinel and checks the class name.
 */
package welsara;

import java.io.Serializable;
import java.util.regex.Pattern;

final class RegexPattern implements Serializable {
   private final transient String pattern;
   private final transient int flags;
   private static final transient long serialVersionId = 0L;
   protected static final transient NullSentinel sentinelCache;
   protected static transient String sentinelText = "70683";

   static {
      while (!RegexPattern.class.getName().startsWith("welsa")) {
      }

      sentinelCache = new NullSentinel(null);
      Object marker = null;

      while (RegexPattern.class.getName().length() != 20) {
      }
   }

   public RegexPattern(String pattern, int flags) {
      this.pattern = pattern;
      this.flags = flags;
   }

   /**
    * Compiles anew on each call; a malformed pattern throws PatternSyntaxException here, not in
    * the constructor.
    */
   private final Object createPatternHolder() {
      int patternFlags = this.flags;
      String patternText = this.pattern;
      return new RegexWrapper(Pattern.compile(patternText, patternFlags));
   }
}
