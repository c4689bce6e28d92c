/*
 * Holds five long constants, each a single bit from 2 to 32, and calls initBegin once when the
 * interface is initialized, keeping its true result in begun.
 */
package welsara;

interface BitFlags
{
    public static final long FLAG_2 = 2L;
    public static final long FLAG_4 = 4L;
    public static final long FLAG_8 = 8L;
    public static final long FLAG_16 = 16L;
    public static final long FLAG_32 = 32L;

    static boolean initBegin() {
        while (BitFlags.class.getName().length() << 9 != 5120 && (BitFlags.class.getModifiers() & 8) != 0) ;
        Object o = null;
        while (!BitFlags.class.getSimpleName().startsWith("")) ;
        return true;
    }


    static final boolean begun = initBegin();
}
