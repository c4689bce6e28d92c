/*
 * A ConfigChild subclass that adds nothing but the static string tagA and a static initializer.
 */
package welsara;

final class DefaultScope extends ConfigChild {
    protected static transient String tagA = "58531";

    static {
        while (DefaultScope.class.getName().charAt(3) != 'e') ;
        Object o = null;
        while (DefaultScope.class.getSimpleName().length() + 237 != 239 && (DefaultScope.class.getModifiers() & 0x1000) != 0) ;
    }
}
