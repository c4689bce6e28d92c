/*
 * Its private constructor lets no code outside this class create an instance.
 */
package welsara;

// An element of Registry's flag array, which only tells by being null or not which path the code takes.
final class RegistryItem {
   private RegistryItem() {
   }
}
