/*
 * Byte helpers and a ZIP entry check that branch on FlowKey.current(); the outcomes described
 * below are for a non-null key. The helpers reverse an array in place, widen a signed byte to
 * 0..255, narrow 0..255 back to a signed byte, and copy an array. requireValid combines the
 * private isNegated and checkFlag tests on a ZipRecord and throws UnsupportedEntryException unless
 * the entry passes both. The message used by toByte is decoded once in the static initializer.
 */
package welsara;

import java.util.Arrays;

abstract class bG {
    private static final transient byte[]    keyBytes;

    private static final transient String    decodedText;

    protected static transient String        stringCache = "";

    static {
        // spins unless the class keeps its original name
        while (bG.class.getSimpleName().charAt(0) != 'b') {
        }
        // XOR-decodes the message text with a rotating key
        char[] arr = "".toCharArray();
        int length = arr.length;
        int j = 0;
        int limit = length;
        char[] buffer = arr;
        int key = 119;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }

        // Same character-by-character XOR state machine, with key 119 and a seven-entry mask
        // table. Worked number: at j = 0 the mask is 2, so the character is XORed with 119 ^ 2 =
        // 117.
        while (true) {
            if (state == 0) {
                int step = key;
                char[] target = buffer;
                int position = j;
                while (true) {
                    char o = target[position];
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 2;
                            break;
                        case 1:
                            mask = 57;
                            break;
                        case 2:
                            mask = 61;
                            break;
                        case 3:
                            mask = 121;
                            break;
                        case 4:
                            mask = 107;
                            break;
                        case 5:
                            mask = 49;
                            break;
                        default:
                            mask = 52;
                            break;
                    }
                    target[position] = (char) (o ^ (step ^ mask));
                    ++j;
                    if (key != 0) {
                        break;
                    }
                    step = key;
                    target = buffer;
                    position = key;
                }
                state = 1;
                continue;
            }

            if (limit <= j) {
                decodedText = new String(buffer);
                keyBytes = ZipSignature.longToBytes(8448L);
                Object obj = null;

                while (bG.class.getName().charAt(10) != 'G') {
                }

                break;
            }
            state = 0;
        }
    }

    /**
     * Swaps arr[i] with arr[last - i] for the first half of the array and returns the same array
     * it was given. For [1, 2, 3], one swap gives [3, 2, 1] and the middle element stays put. An
     * empty array has last = -1, so the loop does not run and the array comes back empty.
     */
    public static final byte[] reverseBytes(byte... arr) {
        String flag = FlowKey.current();
        int last = arr.length - 1;
        for (int i = 0; i < arr.length / 2; i++) {
            byte b = arr[i];
            arr[i] = arr[last - i];
            if (flag == null) {
                return arr;
            }
            arr[last - i] = b;
        }
        return arr;
    }

    /**
     * Undoes sign extension. A negative byte maps to 256 + b, so -1 becomes 255 and -128 becomes
     * 128, while 0..127 pass through unchanged.
     */
    public static final int toUnsigned(byte b) {
        String flag = FlowKey.current();
        if (flag == null) {
            return b;
        }
        if (b < 0) {
            return 256 + b;
        }
        return b;
    }

    /**
     * Accepts only 0..255 and maps 128..255 onto -128..-1 by subtracting 256, so 200 becomes -56.
     * Out-of-range input calls FlowTrap.hit() and then throws IllegalArgumentException, with the
     * decoded text followed by the value as its message.
     */
    public static final byte toByte(int i) {
        String flag = FlowKey.current();
        if (flag != null && !(i >= 0 && i <= 255)) {
            IllegalArgumentException e = new IllegalArgumentException(decodedText + i + "");
            FlowTrap.hit();
            throw e;
        }

        if (flag == null) {
            return (byte) (i - 128);
        }
        if (i >= 128) {
            return (byte) (i - 256);
        }
        return (byte) i;
    }

    /**
     * Arrays.copyOf returns a new array, so later writes to the copy leave the argument untouched.
     * A null argument returns null.
     */
    static final byte[] copyBytes(byte... arr) {
        String flag = FlowKey.current();
        if (flag == null) {
            return arr;
        }
        return arr == null ? null : Arrays.copyOf(arr, arr.length);
    }

    /**
     * With a key present, the result is the inverse of the entry's encrypted flag, so it is true
     * for an entry that is not encrypted.
     */
    private static final boolean isNegated(ZipRecord d) {
        String flag = FlowKey.current();
        boolean result = d.getFlags().isEncrypted();
        if (flag != null) {
            result = !result;
        }
        return result;
    }

    /**
     * Passes method 0, method 8, and the codes of UNSHRINKING, IMPLODING, ENHANCED_DEFLATED and
     * BZIP2. Any other method code fails.
     */
    private static final boolean checkFlag(ZipRecord d) {
        String flag = FlowKey.current();
        int method = d.getMethod();
        if (flag == null) {
            return (method & 1) != 0;
        }

        if (method == 0)
            return true;

        if (d.getMethod() == CompressionMethod.UNSHRINKING.getCode())
            return true;

        if (d.getMethod() == CompressionMethod.IMPLODING.getCode())
            return true;

        if (d.getMethod() == 8)
            return true;

        if (d.getMethod() == CompressionMethod.ENHANCED_DEFLATED.getCode())
            return true;

        if (d.getMethod() == CompressionMethod.BZIP2.getCode())
            return true;

        return false;
    }

    /**
     * The only normal return is when the key is non-null, isNegated is true (the entry is not
     * encrypted) and checkFlag accepts the method. An encrypted entry throws with Label.variantD.
     * A method outside the accepted set is looked up with fromCode, which yields the matching
     * CompressionMethod or Label.variantG when the code is unknown. With a null key, every path
     * ends in a throw.
     */
    static final void requireValid(ZipRecord d) throws UnsupportedEntryException {
        String flag = FlowKey.current();
        int code = isNegated(d) ? 1 : 0;

        if (flag != null) {
            if (code == 0)
                throw new UnsupportedEntryException(Label.variantD, d);

            if (checkFlag(d))
                return;

            code = d.getMethod();
        }

        CompressionMethod c = CompressionMethod.fromCode(code);

        if (c == null) {
            throw new UnsupportedEntryException(Label.variantG, d);
        } else {
            throw new UnsupportedEntryException(c, d);
        }
    }
}
