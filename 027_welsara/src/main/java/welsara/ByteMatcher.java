/*
 * Compares byte regions. matchString encodes a string with the charset held in charsetName and
 * passes the bytes to regionEquals. regionEquals compares the shared prefix byte by byte and, when
 * asked, lets the longer region match only if its extra bytes are zero. allZero tests the first
 * len bytes of an array. charsetName is fixed once by the static initializer, which unmasks a
 * character array with a repeating XOR key.
 */
package welsara;

import java.io.UnsupportedEncodingException;

final class ByteMatcher {
    protected static transient String tagA = "";

    public static final boolean matchString(String string, byte[] data, int offset, int length) {
        byte[] sb;
        try {
            // getBytes throws the checked UnsupportedEncodingException when the JVM lacks the
            // named charset; it is rethrown wrapped in a RuntimeException.
            sb = string.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Passing false means the lengths must be equal, so a string that is only a prefix of the
        // data region does not match.
        return regionEquals(sb, 0, sb.length, data, offset, length, false);
    }

    /**
     * Returns true when the first min(a1SubLen, a2SubLen) bytes agree and either the lengths are
     * equal or onMismatch is true and the longer tail is all zero. Example: a1 {1,2,0} length 3
     * against a2 {1,2} length 2 gives true with onMismatch true and false with it false. Offsets
     * and lengths are not range-checked here.
     */
    public static final boolean regionEquals(byte[] a1, int a1Offset, int a1SubLen, byte[] a2, int a2Offset, int a2SubLen, boolean onMismatch) {
        int[] checks = ArrayHelper2.keys();
        try {
            if (checks == null) {
                if (a1SubLen > 0) {
                    return (a1[a1Offset] & 1) != 0;
                }
                return (a1SubLen & 1) != 0;
            }
            int sl = (a1SubLen < a2SubLen) ? a1SubLen : a2SubLen;

            for (int i = 0; i < sl; i++) {
                if (a1[a1Offset + i] != a2[a2Offset + i])
                    return false;
            }
            if (a1SubLen == a2SubLen) {
                return true;
            }
            if (!onMismatch) {
                return false;
            }
            // the longer region may only go on with zero bytes
            for (int i = a2SubLen; i < a1SubLen; i++) {
                if (a1[a1Offset + i] != 0)
                    return false;
            }
            // At most one of the two tail loops does any work, since the other starts at or past
            // its own end.
            for (int i = a1SubLen; i < a2SubLen; i++) {
                if (a2[a2Offset + i] != 0)
                    return false;
            }
            return true;
        } catch (RuntimeException runtimeException) {
            // Diagnostics.trace runs twice, then the same exception is rethrown unchanged.
            Diagnostics.trace();
            Diagnostics.trace();
            throw unwrap(runtimeException);
        }
    }


    /**
     * True when each of the first len bytes is zero, so len 0 gives true. A len past the array
     * length throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean allZero(byte[] array, int len) {
        int[] checks = ArrayHelper2.keys();
        for (int i = 0; i < len; i++) {
            byte value = array[i];
            if (checks == null) {
                return (value & 1) != 0;
            }
            if (value != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Set only by the static initializer and used by every matchString call.
     */
    private static final transient String charsetName;

    /**
     * Returns its argument as it is; the caller does the throwing.
     */
    private static final RuntimeException unwrap(RuntimeException runtimeException) {
        return runtimeException;
    }

    static {
        while (ByteMatcher.class.getName().length() != 11 && (ByteMatcher.class.getModifiers() & 0x1000) != 0) ;
        // the charset name is stored XOR-masked
        char[] chars = "".toCharArray();
        int i = 0;
        // Each char is XORed with 12 ^ key, the key chosen by position modulo 7, so the mask
        // repeats every seven chars.
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 54;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 5;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (12 ^ key));
            i++;
        } while (i < chars.length);

        charsetName = new String(chars);
        Object o2 = null;
        while (!ByteMatcher.class.getSimpleName().endsWith("")) ;
    }
}
