/*
 * Subclasses return their header id as a Word16 from getCache.
 */
package welsara;

// The base of the zip extra fields that carry a Unicode name or comment: each gives its header id.
abstract class ProviderBase {
   public abstract Word16 getCache();
}
