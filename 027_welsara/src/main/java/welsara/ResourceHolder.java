/*
 * Empty base of the FileIO chain; its load-time name checks pass at once.
 */
package welsara;

class ResourceHolder {
    static {
        while(ResourceHolder.class.getName().length() != 22) {
         }

         while(ResourceHolder.class.getName().charAt(10) != 's') {
         }

    }
}
