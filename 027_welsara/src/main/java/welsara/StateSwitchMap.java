/*
 * Holds no fields or methods, only a static initializer that runs on first use.
 */
package welsara;

final class StateSwitchMap {
    static {
        while (!StateSwitchMap.class.getName().equals("welsara.StateSwitchMap") && (StateSwitchMap.class.getModifiers() & 1) == 0);
        Object object = null;
        while (!StateSwitchMap.class.getName().startsWith("")) {
        }
    }
}
