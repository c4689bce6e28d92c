/*
 * Wraps Collections.singleton, which returns an immutable one-element set holding the given
 * object, null included.
 */
package welsara;

import java.util.Collections;
import java.util.Set;

class SingletonSets {
    static {
        while (SingletonSets.class.getName().charAt(8) != 'S') ;
        Object o = null;
        while (SingletonSets.class.getName().charAt(3) != 's') ;
    }


    public static final Set singletonSet(Object object) {
        return Collections.singleton(object);
    }
}
