/*
 * Wraps a Class as a key. equals and hashCode compare the results of KeyUtils.keyOf instead of the
 * class itself, and toString appends a suffix that is decoded once in the static initializer.
 */
package welsara;

final class bk implements Keyed, KeyType {
    private final transient Class clazz;
    /**
     * Assigned only by the static initializer, after every character has been decoded.
     */
    private static final transient String suffix;

    @Override
    public final boolean equals(Object other) {
        // When ObjectUtils.state() is non-null, the instanceof check alone decides equality.
        int[] state = ObjectUtils.state();
        boolean matches = other instanceof bk;
        if (state != null) {
            return matches;
        }

        if (!matches) {
            return false;
        }

        try {
            // A DatabaseException from keyOf is traced and rethrown unchanged.
            return ObjectUtils.areEqual(KeyUtils.keyOf(this), KeyUtils.keyOf((Keyed) other));
        } catch (DatabaseException e) {
            Diagnostics.trace();
            throw rethrow(e);
        }
    }

    @Override
    public final int hashCode() {
        // Built from the same keyOf value that equals compares, so keys that keyOf treats as equal
        // hash alike.
        return KeyUtils.keyOf(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.getType().toString() + suffix;
    }

    static {
        // The name is exactly "welsara.bk", so this loop does not repeat.
        while (!bk.class.getName().equals("welsara.bk")) {
        }

        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        // decodes the suffix used by toString; a single character is decoded before the first bounds check
        boolean decodeNext = length <= 1;

        while (true) {
            if (decodeNext) {
                int key;
                // The XOR key cycles through seven values by index modulo 7, so index 7 reuses the
                // key of index 0.
                switch (index % 7) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 30;
                    break;
                case 4:
                    key = 31;
                    break;
                case 5:
                    key = 108;
                    break;
                default:
                    key = 126;
                }

                // Each character is XORed with 119 combined with the key for its position.
                chars[index] = (char) (chars[index] ^ (119 ^ key));
                ++index;
            }

            // Once every index has been processed, the decoded characters become the suffix.
            if (length <= index) {
                suffix = new String(chars);
                Object o = null;

                // Character 1 of "welsara.bk" is 'e', so this loop exits immediately.
                while (bk.class.getName().charAt(1) != 'e' && (bk.class.getModifiers() & 1) == 0) {
                }

                break;
            }

            decodeNext = true;
        }
    }

    /**
     * Returns its argument so the caller can write throw rethrow(e).
     */
    private static final DatabaseException rethrow(DatabaseException e) {
        return e;
    }

    @Override
    public final Class getType() {
        return this.clazz;
    }

    public bk(Class clazz) {
        this.clazz = clazz;
    }
}
