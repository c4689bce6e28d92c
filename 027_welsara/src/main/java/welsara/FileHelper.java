/*
 * Adds a static tag string to FileIO's chain. Loading the class waits in loops on checks of its
 * name.
 */
package welsara;

class FileHelper extends FileIO {
   protected static transient String tag = "85018";

    static {
        while(!FileHelper.class.getName().endsWith("")) {
         }

         while(FileHelper.class.getName().length() + 679 != 690) {
         }

    }
}
