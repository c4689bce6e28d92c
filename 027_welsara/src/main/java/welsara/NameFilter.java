/*
 * Matches SubCommand objects whose getName equals expectedName by ObjectUtils.areEqual; the shared
 * INSTANCE and expectedName are both set once in the static initializer.
 */
package welsara;

import java.util.function.Predicate;

final class NameFilter
  implements Predicate
{
  @Override
  public final boolean test(Object obj) {
    // Any argument that is not a SubCommand makes this cast throw ClassCastException.
    return matchesName((SubCommand) obj);
  }
  
  protected static final transient NameFilter INSTANCE;
  private static final transient String expectedName;
  
  static
  {
    while (!NameFilter.class.getSimpleName().endsWith("")) {}
    char[] chars = "".toCharArray();
    int i = 0;
    // The first character is decoded before the length is checked
    do {
      // Each char is XOR-ed with 60 combined with a key picked by its index modulo 7.
      chars[i] = ((char)(chars[i] ^ (60 ^ (i % 7 == 0 ? 1 : i % 7 == 1 ? 39 : i % 7 == 2 ? 72 : i % 7 == 3 ? 38 : i % 7 == 4 ? 103 : i % 7 == 5 ? 34 : 112))));
      i++;
    } while (i < chars.length);
    
    expectedName = new String(chars);
    INSTANCE = new NameFilter();
    Object obj = null;
    
    while (NameFilter.class.getName().charAt(5) != 'r') {}
  }
  
  public final boolean matchesName(SubCommand subCommand) {
    return ObjectUtils.areEqual(subCommand.getName(), expectedName);
  }
}
