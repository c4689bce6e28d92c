/*
 * Declares range checking, a count and a settable limit. Initialising the interface runs
 * initialize through its constant.
 */
package welsara;

interface iN {
   boolean initialized = initialize();

   static boolean initialize() {
      while (!iN.class.getName().equals("welsara.iN")) {
      }

      while (iN.class.getName().length() != 11) {
      }

      return true;
   }

   boolean inRange(int index, int size);

   int count();

   void setLimit(int limit);
}
