/*
 * Empty final subclass that takes all its behaviour from DefaultsBase.
 */
package welsara;

final class DefaultsHolder extends DefaultsBase {
}
