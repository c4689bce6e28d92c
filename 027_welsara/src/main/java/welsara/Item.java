/*
 * With only a private constructor and no members, no code outside the class can create an
 * instance.
 */
package welsara;

// An element of Settings' flag array, which only tells by being null or not which path the code takes.
final class Item {
   private Item() {
   }
}
