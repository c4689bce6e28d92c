/*
 * Declares a package-private final subclass of CaseInsensitiveChars that adds no members of its
 * own.
 */
package welsara;

final class Digits
  extends CaseInsensitiveChars
{
}
