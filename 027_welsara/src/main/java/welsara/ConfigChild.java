/*
 * Gives the FileHelper chain two static tag strings. Loading the class runs two loops that spin
 * while their checks on the class name fail.
 */
package welsara;

class ConfigChild extends FileHelper {
   protected static transient String tag = "84039";
   protected static transient String tagExtra = "";

    static {
        while(ConfigChild.class.getName().length() << 14 != 180224) {
         }

         while(!ConfigChild.class.getName().startsWith("liteba") && (ConfigChild.class.getModifiers() & 1) == 0) {
         }

    }
}
