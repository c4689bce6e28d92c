/*
 * Joins BaseKey, Task2 and KeyMarker into one type and restates equals and hashCode as part of its
 * declared contract.
 */
package welsara;

interface KeyType extends BaseKey, Task2, KeyMarker {

   @Override
   boolean equals(Object other);

   @Override
   int hashCode();
}
