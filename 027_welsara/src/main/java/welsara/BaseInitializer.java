/*
 * Declares an empty, package-private base class that SharedStringsBase extends.
 */
package welsara;

class BaseInitializer {
}
