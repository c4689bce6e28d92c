/*
 * Sends every format call to one Codec built in the static initializer and keeps an int flag that
 * static methods read and write. The initializer first asks checkFlag, which reports 114 while the
 * flag is still 0. It then sets the flag to 0x2F before building the codec, so the flag already
 * holds 0x2F once the class is loaded.
 */
package welsara;

final class CodecGate
{
    protected static final transient Codec defaultCodec;
    /**
     * Starts at the default 0, which is the case checkFlag detects during initialization.
     */
    private static transient int flag;

    public static final String format(Object[] args, String pattern) {
        return defaultCodec.format(args, pattern);
    }

    public static final void setFlag(int flag) {
        CodecGate.flag = flag;
    }

    public static final int getFlag() {
        return flag;
    }

    static {
        while (!CodecGate.class.getSimpleName().equals("") && (CodecGate.class.getModifiers() & 0x1000) != 0) ;
        if (checkFlag() != 0) setFlag(0x2F);
        defaultCodec = new Codec(null);
        Object o = null;
        while (CodecGate.class.getName().length() << 12 != 69632 && (CodecGate.class.getModifiers() & 0x10) != 0
                && (CodecGate.class.getModifiers() & 1) == 0) ;
    }
    /**
     * Returns 114 when the flag is 0 and 0 for any other value.
     */
    public static final int checkFlag() {
        int f = getFlag();
        try {
            return (f == 0) ? 114 : 0;
        } catch (DatabaseException databaseException) {
            throw unwrap(databaseException);
        }
    }

    private static final DatabaseException unwrap(DatabaseException databaseException) {
        return databaseException;
    }
}
