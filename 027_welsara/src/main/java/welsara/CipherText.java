/*
 * Wraps a String as a CharSequence and offers static helpers that join two text fragments, mostly
 * with a checking step first. Each append helper checks that both inputs are non-empty and
 * sometimes what characters the right part holds. It then passes the left part through render,
 * which rewrites brace placeholders according to the configured SQL dialect, and adds a constant
 * separator and the right part. Every constant text is kept encoded in a static table that the
 * static initializer fills, and decode turns one entry into a String on first use and caches it. A
 * single static flag, cleared at class load and flipped by appendWrappedToken when
 * StateHolder.get() returns null, switches many of the helpers between their checking path and a
 * pass-through path.
 */
package welsara;

/**
 * Instances can only be made through wrap, because the constructor is private; the class is final,
 * so no subclass can change the delegating CharSequence methods below.
 */
public final class CipherText implements CharSequence {
    /**
     * The wrapped text; getOriginalValue returns it as is, while toString returns it after render.
     */
    private final transient String value;

    /**
     * Shared mode switch read by render, containsAnyToken, the append and require helpers and
     * equalsOf; only setFlag writes it, and setFlag is called from the static initializer and from
     * appendWrappedToken.
     */
    private static transient boolean flag;

    /**
     * Holds 25 encoded entries built once by the static initializer; decode picks one by index and
     * never changes the array.
     */
    private static final transient String[] encodedStrings;

    /**
     * Lazy cache parallel to encodedStrings: slot i stays null until decode first decodes entry i,
     * and afterwards holds the decoded, interned result.
     */
    private static final transient String[] decodedStrings;

    protected static transient String emptyValue = "";

    protected static transient String secondEmptyValue = "";

    static {
        // Integrity check on the class name; never finishes if it does not match
        while (!CipherText.class.getSimpleName().equals("")) {}

        // Sized for exactly 25 parts; if the sources held more parts, decoded[count++] would throw
        // ArrayIndexOutOfBoundsException during class loading.
        String[] decoded = new String[25];

        // Next free slot in decoded, advanced once per decoded part.
        int count = 0;

        String source = "";

        int sourceLength = "".length();

        // The first part of the first source has a fixed length of 6 instead of a length character
        // in front of it; every later part takes its length from the source.
        int partLength = 6;

        // Starts the class with the flag cleared, so the checking branches are active until
        // something calls setFlag(true) or appendWrappedToken flips it.
        setFlag(false);

        // Starts at -1 because the loop increments position before it reads a part; for the first
        // part this gives 0, and for later parts it steps past the length character.
        int position = -1;

        // Key for the first source; the second source switches to key 7 below.
        int key = 121;

        // False while the first source is read; once the second source is set up it becomes true,
        // so the end of the second source ends the loop.
        boolean lastSource = false;

        // Each source holds length-prefixed parts, every part is XOR-decoded with the source key
        while (true) {
            position++;
            // Copies the part of partLength characters that starts at position; position already
            // points past the length character.
            char[] chars = source.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven characters, and index restarts at 0 for each part,
                // so the cycle restarts with mask 79 at the start of every part.
                switch (index % 7) {
                    case 0:
                        mask = 79;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 27;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 6;
                        break;
                    case 5:
                        mask = 108;
                        break;
                    default:
                        mask = 8;
                        break;
                }
                // Each character is XORed with key ^ mask; for the first character of a part in
                // the first source this is 121 ^ 79, and applying the same XOR again gives back
                // the input.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            // Parts are stored in the order they appear, first all parts of the first source, then
            // those of the second, and this order is the index that decode uses.
            decoded[count++] = new String(chars);

            // Moves position to the character right after the part; if that is still inside the
            // source, its char value is the length of the next part. For example, after a
            // 6-character part at 0..5 the char at 6 gives the length L, and the next pass reads
            // 7..6+L.
            if ((position += partLength) < sourceLength) {
                partLength = source.charAt(position);
                continue;
            }

            // The second source has been read completely, so the table is finished.
            if (lastSource) {
                break;
            }

            // Resets the reading state for the second source: new text and length, a fixed first
            // part length of 7, position back to -1 and key 7.
            source = "";

            sourceLength = "".length();

            partLength = 7;

            position = -1;

            key = 7;

            lastSource = true;
        }

        // The static final table is assigned only after all parts are decoded, so no encoded entry
        // is read before the loop ends.
        encodedStrings = decoded;

        // The cache has the same 25 slots as encodedStrings, so any index valid for one is valid
        // for the other.
        decodedStrings = new String[25];

        while (CipherText.class.getName().length() != 11) {}
    }

    /**
     * Stores the string without checking it; a null value would fail in length, charAt and
     * subSequence but not in hashCode, which maps null to 0.
     */
    private CipherText(String string) {
        this.value = string;
    }

    /**
     * Returns the length of the raw wrapped text, not of the rendered text, so it can differ from
     * toString().length() when render rewrites placeholders.
     */
    public final int getRawLength() {
        return lengthOf(this.value);
    }

    @Override
    public final int length() {
        return getRawLength();
    }

    /**
     * Reads from the raw wrapped text; indexes outside 0..length()-1 throw
     * StringIndexOutOfBoundsException from String.charAt.
     */
    public final char getCharAt(int index) {
        return charAtOf(this.value, index);
    }

    @Override
    public final char charAt(int index) {
        return getCharAt(index);
    }

    /**
     * Returns the String's own subsequence, not a new CipherText, so the result is not rendered
     * and does not compare equal to a CipherText.
     */
    @Override
    public final CharSequence subSequence(int start, int end) {
        return subSequenceOf(this.value, start, end);
    }

    /**
     * Unlike the other CharSequence methods, the text goes through render here, so with the flag
     * clear and a '{' in the value the returned text may differ from getOriginalValue.
     */
    @Override
    public final String toString() {
        return render(this.value);
    }

    /**
     * These three static helpers only delegate to the String, so a null string throws
     * NullPointerException.
     */
    public static final int lengthOf(String string) {
        return string.length();
    }

    public static final char charAtOf(String string, int index) {
        return string.charAt(index);
    }

    public static final CharSequence subSequenceOf(String string, int start, int end) {
        return string.subSequence(start, end);
    }

    /**
     * Rewrites placeholders only when the flag is clear and the text holds a '{'; otherwise the
     * input comes back unchanged. The rewrite replaces two tokens with dialect-dependent values
     * and then a third token with one of two replacements, so the result depends on the current
     * configuration at the time of the call.
     */
    public static final String render(String string) {
        boolean notFlagged = isNotFlagged();

        // With the flag set, rendering is skipped entirely.
        if (!notFlagged) {
            return string;
        }

        // Case-sensitive check for a '{'; text without one cannot hold any of the tokens below, so
        // it is returned before the settings are looked up.
        if (!StringsKt.contains(string, '{', false, 2, null)) {
            return string;
        }

        // Reads the dialect each time render runs, through the shared lock's context; a change in
        // the configuration therefore affects later calls, and a missing ConfigManager or settings
        // would fail here.
        String prefix = Settings.lock.getContext().get(ConfigManager.class).getSettings().getSqlDialect();

        String first = "";

        String second = "";

        // Only a dialect equal to this decoded constant gets the non-default first and second
        // replacements; any other dialect, null included, keeps the initial values assigned above.
        if (ObjectUtils.areEqual(prefix, decode(-2816, 24114, -104))) {
            first = decode(-2980, 1229, -290);
            second = decode(-2907, -3832, -202);
        }

        // The inner replace runs first, so the second token is looked for in text where the first
        // token is already replaced.
        String replaced = ReplaceUtil.replace(ReplaceUtil.replace(string, decode(-2853, 29397, -156), first), decode(-3123, -11062, -431), second);

        String target = decode(-3153, -20774, -449);

        String replacement;

        // Picks the replacement for the third token by comparing the dialect with another decoded
        // constant; every other dialect gets the second choice.
        if (ObjectUtils.areEqual(prefix, decode(-3185, 32178, -492))) {
            replacement = decode(-2961, 24353, -261);
        } else {
            replacement = decode(-2842, -5805, -143);
        }

        return ReplaceUtil.replace(replaced, target, replacement);
    }

    /**
     * Case-sensitive check for one decoded token; unlike containsAnyToken it does not read the
     * flag.
     */
    public static final boolean containsToken(String string) {
        return StringsKt.contains(string, decode(-2951, -6579, -260), false, 2, null);
    }

    /**
     * With the flag set only the first token is checked; with it clear, any one of five decoded
     * tokens makes the result true.
     */
    public static final boolean containsAnyToken(String string) {
        boolean notFlagged = isNotFlagged();

        boolean found = StringsKt.contains(string, decode(-3122, 2562, -405), false, 2, null);

        // The first check runs in both modes, so its result is reused here instead of being
        // checked again.
        if (!notFlagged) {
            return found;
        }

        return found
                || StringsKt.contains(string, decode(-2963, -18381, -262), false, 2, null)
                || StringsKt.contains(string, decode(-2998, -7050, -290), false, 2, null)
                || StringsKt.contains(string, decode(-3172, 20393, -469), false, 2, null)
                || StringsKt.contains(string, decode(-3018, -483, -311), false, 2, null);
    }

    /**
     * Joins render(string), a decoded separator and part. With the flag clear both inputs must be
     * non-empty, and an empty one throws IllegalArgumentException before any text is built; with
     * the flag set empty inputs pass.
     */
    public static final String append(String string, CharSequence part) {
        boolean notFlagged = isNotFlagged();

        // The same for-loop over both inputs appears in every append helper; it stops at the first
        // empty input.
        if (notFlagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-3056, 23193, -354));
                }
            }
        }

        // Only the left part is rendered; part is appended as given, so placeholders inside it
        // stay untouched.
        return create(new StringBuilder().append(render(string)).append(decode(-2771, -2375, -77)).append(part).toString());
    }

    /**
     * Like append, but part must also pass requireSimpleToken and is enclosed between a decoded
     * prefix and suffix.
     */
    public static final String appendWrapped(String string, CharSequence part) {
        boolean flagged = getFlag();

        if (!flagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-2945, 23304, -243));
                }
            }

            // Runs only with the flag clear, where requireSimpleToken throws if part holds a
            // space, '=', '>', '<' or ','.
            requireSimpleToken(string, part);
        }

        // Builds the text as render(string), prefix, part, suffix in that order.
        return create(new StringBuilder().append(render(string)).append(decode(-3085, 22005, -389)).append(part)
                .append(decode(-2725, -10501, -30)).toString());
    }

    /**
     * Joins with its own decoded separator and, with the flag clear, requires both inputs
     * non-empty and part to contain '='.
     */
    public static final String appendCondition(String string, CharSequence part) {
        boolean flagged = getFlag();

        if (!flagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-2725, 23524, -23));
                }
            }

            // requireEquals returns only if part holds '='; anything else throws
            // IllegalArgumentException.
            requireEquals(string, part);
        }

        return create(new StringBuilder().append(render(string)).append(decode(-3128, -24825, -430)).append(part).toString());
    }

    /**
     * Joins with its own decoded separator and, with the flag clear, requires both inputs
     * non-empty and part to contain a space.
     */
    public static final String appendPhrase(String string, CharSequence part) {
        boolean notFlagged = isNotFlagged();

        if (notFlagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-2965, 23284, -263));
                }
            }

            // requireSpace returns only if part holds a space; anything else throws
            // IllegalArgumentException.
            requireSpace(string, part);
        }

        return create(new StringBuilder().append(render(string)).append(decode(-3062, -7840, -351)).append(part).toString());
    }

    /**
     * Same checks as appendWrapped, but only a separator goes in front of part and nothing follows
     * it.
     */
    public static final String appendToken(String string, CharSequence part) {
        boolean notFlagged = isNotFlagged();

        if (notFlagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-2827, 23422, -125));
                }
            }

            requireSimpleToken(string, part);
        }

        return create(new StringBuilder().append(render(string)).append(decode(-3010, 8419, -321)).append(part).toString());
    }

    /**
     * Same checks and layout as appendWrapped, with its own decoded prefix and suffix, but it is
     * the only helper in this class that can change the shared flag.
     */
    public static final String appendWrappedToken(String string, CharSequence part) {
        boolean flagged = getFlag();

        if (!flagged) {
            for (CharSequence sequence : new CharSequence[]{string, part}) {
                if (sequence.length() <= 0) {
                    throw new IllegalArgumentException(decode(-2777, 23472, -75));
                }
            }

            requireSimpleToken(string, part);
        }

        String result = create(new StringBuilder().append(render(string)).append(decode(-2878, -22560, -169)).append(part)
                .append(decode(-2937, 15394, -227)).toString());

        // The result is fully built before the state check, so the flag change below affects only
        // later calls, not this one.
        if (StateHolder.get() != null) {
            return result;
        }

        // Without a state the shared flag is flipped
        setFlag(!flagged);

        return result;
    }

    /**
     * With the flag clear only the left part must be non-empty; the number needs no check because
     * any long gives a non-empty text.
     */
    public static final String appendNumber(String string, long number) {
        boolean flagged = getFlag();

        if (!flagged && string.length() <= 0) {
            throw new IllegalArgumentException(decode(-2938, 23311, -236));
        }

        // String concatenation appends the long in decimal, so 42 gives "42" and -7 gives "-7"
        // after the decoded separator.
        return create(render(string) + decode(-2890, -32356, -184) + number);
    }

    /**
     * With the flag clear it returns only if part holds none of a space, '=', '>', '<' or ','; for
     * example "name" passes and "a,b" throws. With the flag set it throws for every input, but the
     * append helpers call it only when the flag is clear.
     */
    public static final void requireSimpleToken(String string, CharSequence part) {
        boolean flagged = getFlag();

        boolean hasSeparator = StringsKt.contains(part, ' ', false, 2, null);

        // The extra characters are checked only in this branch; with the flag set the earlier
        // result for the space is not used.
        if (!flagged) {
            hasSeparator = hasSeparator
                    || StringsKt.contains(part, '=', false, 2, null)
                    || StringsKt.contains(part, '>', false, 2, null)
                    || StringsKt.contains(part, '<', false, 2, null)
                    || StringsKt.contains(part, ',', false, 2, null);

            if (!hasSeparator) {
                return;
            }
        }

        // Reached either with the flag set or when part holds one of the checked characters.
        throw new IllegalArgumentException(decode(-2806, 23443, -104));
    }

    /**
     * Returns only if the flag is clear and part holds a space; every other case throws
     * IllegalArgumentException. The string parameter is not read.
     */
    public static final void requireSpace(String string, CharSequence part) {
        boolean hasSpace = StringsKt.contains(part, ' ', false, 2, null);

        if (isNotFlagged() && hasSpace) {
            return;
        }

        throw new IllegalArgumentException(decode(-3158, 23091, -456));
    }

    /**
     * Returns only if the flag is clear and part holds '='; every other case throws
     * IllegalArgumentException. The string parameter is not read.
     */
    public static final void requireEquals(String string, CharSequence part) {
        boolean notFlagged = isNotFlagged();

        boolean hasEquals = StringsKt.contains(part, '=', false, 2, null);

        if (notFlagged && hasEquals) {
            return;
        }

        throw new IllegalArgumentException(decode(-2761, 23488, -59));
    }

    /**
     * Returns the same string it receives; every append helper passes its result through here.
     */
    public static final String create(String string) {
        return string;
    }

    /**
     * The only way to get a CipherText instance, since the constructor is private.
     */
    public static final CipherText wrap(String string) {
        return new CipherText(string);
    }

    /**
     * Maps null to 0 and otherwise uses String.hashCode, so two values equal by equalsOf with the
     * flag clear get the same hash.
     */
    public static final int hashCodeOf(String string) {
        return string != null ? string.hashCode() : 0;
    }

    /**
     * With the flag set the result depends only on whether other is a CipherText; with it clear,
     * other must also be a CipherText holding an equal value, where two nulls count as equal.
     */
    public static final boolean equalsOf(String string, Object other) {
        boolean notFlagged = isNotFlagged();

        boolean isInstance = other instanceof CipherText;

        // Returns the type check alone in this mode, before the values are read.
        if (!notFlagged) {
            return isInstance;
        }

        if (!isInstance) {
            return false;
        }

        // Reads the raw value, not the rendered one, so rendering never affects equality.
        String otherValue = ((CipherText) other).getOriginalValue();

        return ObjectUtils.areEqual(string, otherValue);
    }

    /**
     * Returns the wrapped text without rendering, unlike toString.
     */
    public final String getOriginalValue() {
        return this.value;
    }

    /**
     * Hashes the raw value through hashCodeOf, matching how equals compares raw values.
     */
    @Override
    public final int hashCode() {
        return hashCodeOf(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        return equalsOf(this.value, other);
    }

    /**
     * Writes the shared flag that switches the helpers between their two branches.
     */
    public final static void setFlag(boolean value) {
        CipherText.flag = value;
    }

    public final static boolean getFlag() {
        return flag;
    }

    /**
     * Both branches return the negation of the flag, so the result is true exactly when the flag
     * is clear.
     */
    public final static boolean isNotFlagged() {
        boolean isFlagged = getFlag();

        if (!isFlagged) {
            return !isFlagged;
        }

        return !isFlagged;
    }

    // Decodes one of the encoded strings on first use and caches the result
    private static final String decode(int first, int second, int offset) {
        // Subtracting offset from both inputs gives the values actually used; for decode(-2816,
        // 24114, -104) this gives -2712 and 24218.
        int adjustedIndex = first - offset;

        int adjustedSeed = second - offset;

        // Only the low 16 bits of the XOR are kept; -2712 is 0xFFFFF568, XOR 0xFFFFF57B gives
        // 0x13, so index 19. The index must be below 25, or the array reads below throw
        // ArrayIndexOutOfBoundsException.
        int index = (adjustedIndex ^ 0xfffff57b) & 0xffff;

        // Decodes only on the first request for an index; later calls return the cached string
        // directly.
        if (decodedStrings[index] == null) {
            // Works on a copy of the encoded characters, so the entry in encodedStrings stays
            // encoded.
            char[] chars = encodedStrings[index].toCharArray();

            int base;

            // The low byte of the first encoded character chooses base from this table, and base
            // is then subtracted from both key bytes.
            switch (chars[0] & 0xff) {
                case 0:
                    base = 77;
                    break;
                case 1:
                    base = 143;
                    break;
                case 2:
                    base = 121;
                    break;
                case 3:
                    base = 122;
                    break;
                case 4:
                    base = 225;
                    break;
                case 5:
                    base = 33;
                    break;
                case 6:
                    base = 244;
                    break;
                case 7:
                    base = 127;
                    break;
                case 8:
                    base = 82;
                    break;
                case 9:
                    base = 104;
                    break;
                case 10:
                    base = 84;
                    break;
                case 11:
                    base = 38;
                    break;
                case 12:
                    base = 222;
                    break;
                case 13:
                    base = 93;
                    break;
                case 14:
                    base = 30;
                    break;
                case 15:
                    base = 8;
                    break;
                case 16:
                    base = 92;
                    break;
                case 17:
                    base = 236;
                    break;
                case 18:
                    base = 105;
                    break;
                case 19:
                    base = 220;
                    break;
                case 20:
                    base = 51;
                    break;
                case 21:
                    base = 61;
                    break;
                case 22:
                    base = 155;
                    break;
                case 23:
                    base = 205;
                    break;
                case 24:
                    base = 207;
                    break;
                case 25:
                    base = 47;
                    break;
                case 26:
                    base = 133;
                    break;
                case 27:
                    base = 98;
                    break;
                case 28:
                    base = 161;
                    break;
                case 29:
                    base = 224;
                    break;
                case 30:
                    base = 193;
                    break;
                case 31:
                    base = 135;
                    break;
                case 32:
                    base = 0;
                    break;
                case 33:
                    base = 253;
                    break;
                case 34:
                    base = 128;
                    break;
                case 35:
                    base = 71;
                    break;
                case 36:
                    base = 184;
                    break;
                case 37:
                    base = 45;
                    break;
                case 38:
                    base = 238;
                    break;
                case 39:
                    base = 52;
                    break;
                case 40:
                    base = 176;
                    break;
                case 41:
                    base = 247;
                    break;
                case 42:
                    base = 19;
                    break;
                case 43:
                    base = 136;
                    break;
                case 44:
                    base = 13;
                    break;
                case 45:
                    base = 178;
                    break;
                case 46:
                    base = 191;
                    break;
                case 47:
                    base = 166;
                    break;
                case 48:
                    base = 210;
                    break;
                case 49:
                    base = 202;
                    break;
                case 50:
                    base = 34;
                    break;
                case 51:
                    base = 158;
                    break;
                case 52:
                    base = 110;
                    break;
                case 53:
                    base = 139;
                    break;
                case 54:
                    base = 134;
                    break;
                case 55:
                    base = 243;
                    break;
                case 56:
                    base = 50;
                    break;
                case 57:
                    base = 165;
                    break;
                case 58:
                    base = 154;
                    break;
                case 59:
                    base = 116;
                    break;
                case 60:
                    base = 15;
                    break;
                case 61:
                    base = 214;
                    break;
                case 62:
                    base = 208;
                    break;
                case 63:
                    base = 196;
                    break;
                case 64:
                    base = 99;
                    break;
                case 65:
                    base = 90;
                    break;
                case 66:
                    base = 67;
                    break;
                case 67:
                    base = 35;
                    break;
                case 68:
                    base = 137;
                    break;
                case 69:
                    base = 102;
                    break;
                case 70:
                    base = 252;
                    break;
                case 71:
                    base = 65;
                    break;
                case 72:
                    base = 209;
                    break;
                case 73:
                    base = 111;
                    break;
                case 74:
                    base = 108;
                    break;
                case 75:
                    base = 149;
                    break;
                case 76:
                    base = 42;
                    break;
                case 77:
                    base = 88;
                    break;
                case 78:
                    base = 56;
                    break;
                case 79:
                    base = 20;
                    break;
                case 80:
                    base = 201;
                    break;
                case 81:
                    base = 53;
                    break;
                case 82:
                    base = 12;
                    break;
                case 83:
                    base = 173;
                    break;
                case 84:
                    base = 1;
                    break;
                case 85:
                    base = 167;
                    break;
                case 86:
                    base = 68;
                    break;
                case 87:
                    base = 43;
                    break;
                case 88:
                    base = 171;
                    break;
                case 89:
                    base = 49;
                    break;
                case 90:
                    base = 150;
                    break;
                case 91:
                    base = 212;
                    break;
                case 92:
                    base = 159;
                    break;
                case 93:
                    base = 101;
                    break;
                case 94:
                    base = 181;
                    break;
                case 95:
                    base = 170;
                    break;
                case 96:
                    base = 59;
                    break;
                case 97:
                    base = 234;
                    break;
                case 98:
                    base = 115;
                    break;
                case 99:
                    base = 85;
                    break;
                case 100:
                    base = 73;
                    break;
                case 101:
                    base = 146;
                    break;
                case 102:
                    base = 164;
                    break;
                case 103:
                    base = 235;
                    break;
                case 104:
                    base = 153;
                    break;
                case 105:
                    base = 86;
                    break;
                case 106:
                    base = 66;
                    break;
                case 107:
                    base = 54;
                    break;
                case 108:
                    base = 185;
                    break;
                case 109:
                    base = 7;
                    break;
                case 110:
                    base = 6;
                    break;
                case 111:
                    base = 11;
                    break;
                case 112:
                    base = 198;
                    break;
                case 113:
                    base = 188;
                    break;
                case 114:
                    base = 157;
                    break;
                case 115:
                    base = 255;
                    break;
                case 116:
                    base = 162;
                    break;
                case 117:
                    base = 81;
                    break;
                case 118:
                    base = 177;
                    break;
                case 119:
                    base = 203;
                    break;
                case 120:
                    base = 26;
                    break;
                case 121:
                    base = 48;
                    break;
                case 122:
                    base = 63;
                    break;
                case 123:
                    base = 118;
                    break;
                case 124:
                    base = 249;
                    break;
                case 125:
                    base = 232;
                    break;
                case 126:
                    base = 31;
                    break;
                case 127:
                    base = 24;
                    break;
                case 128:
                    base = 89;
                    break;
                case 129:
                    base = 120;
                    break;
                case 130:
                    base = 248;
                    break;
                case 131:
                    base = 190;
                    break;
                case 132:
                    base = 151;
                    break;
                case 133:
                    base = 156;
                    break;
                case 134:
                    base = 100;
                    break;
                case 135:
                    base = 32;
                    break;
                case 136:
                    base = 126;
                    break;
                case 137:
                    base = 113;
                    break;
                case 138:
                    base = 215;
                    break;
                case 139:
                    base = 180;
                    break;
                case 140:
                    base = 119;
                    break;
                case 141:
                    base = 58;
                    break;
                case 142:
                    base = 251;
                    break;
                case 143:
                    base = 168;
                    break;
                case 144:
                    base = 142;
                    break;
                case 145:
                    base = 223;
                    break;
                case 146:
                    base = 233;
                    break;
                case 147:
                    base = 189;
                    break;
                case 148:
                    base = 124;
                    break;
                case 149:
                    base = 117;
                    break;
                case 150:
                    base = 211;
                    break;
                case 151:
                    base = 123;
                    break;
                case 152:
                    base = 175;
                    break;
                case 153:
                    base = 114;
                    break;
                case 154:
                    base = 246;
                    break;
                case 155:
                    base = 182;
                    break;
                case 156:
                    base = 80;
                    break;
                case 157:
                    base = 226;
                    break;
                case 158:
                    base = 18;
                    break;
                case 159:
                    base = 106;
                    break;
                case 160:
                    base = 229;
                    break;
                case 161:
                    base = 194;
                    break;
                case 162:
                    base = 23;
                    break;
                case 163:
                    base = 60;
                    break;
                case 164:
                    base = 195;
                    break;
                case 165:
                    base = 145;
                    break;
                case 166:
                    base = 239;
                    break;
                case 167:
                    base = 29;
                    break;
                case 168:
                    base = 27;
                    break;
                case 169:
                    base = 219;
                    break;
                case 170:
                    base = 55;
                    break;
                case 171:
                    base = 228;
                    break;
                case 172:
                    base = 87;
                    break;
                case 173:
                    base = 160;
                    break;
                case 174:
                    base = 172;
                    break;
                case 175:
                    base = 199;
                    break;
                case 176:
                    base = 204;
                    break;
                case 177:
                    base = 16;
                    break;
                case 178:
                    base = 221;
                    break;
                case 179:
                    base = 17;
                    break;
                case 180:
                    base = 76;
                    break;
                case 181:
                    base = 148;
                    break;
                case 182:
                    base = 57;
                    break;
                case 183:
                    base = 70;
                    break;
                case 184:
                    base = 230;
                    break;
                case 185:
                    base = 237;
                    break;
                case 186:
                    base = 254;
                    break;
                case 187:
                    base = 183;
                    break;
                case 188:
                    base = 112;
                    break;
                case 189:
                    base = 187;
                    break;
                case 190:
                    base = 217;
                    break;
                case 191:
                    base = 103;
                    break;
                case 192:
                    base = 44;
                    break;
                case 193:
                    base = 132;
                    break;
                case 194:
                    base = 109;
                    break;
                case 195:
                    base = 21;
                    break;
                case 196:
                    base = 129;
                    break;
                case 197:
                    base = 192;
                    break;
                case 198:
                    base = 179;
                    break;
                case 199:
                    base = 241;
                    break;
                case 200:
                    base = 41;
                    break;
                case 201:
                    base = 62;
                    break;
                case 202:
                    base = 250;
                    break;
                case 203:
                    base = 125;
                    break;
                case 204:
                    base = 141;
                    break;
                case 205:
                    base = 78;
                    break;
                case 206:
                    base = 240;
                    break;
                case 207:
                    base = 39;
                    break;
                case 208:
                    base = 14;
                    break;
                case 209:
                    base = 130;
                    break;
                case 210:
                    base = 197;
                    break;
                case 211:
                    base = 94;
                    break;
                case 212:
                    base = 40;
                    break;
                case 213:
                    base = 216;
                    break;
                case 214:
                    base = 3;
                    break;
                case 215:
                    base = 28;
                    break;
                case 216:
                    base = 231;
                    break;
                case 217:
                    base = 245;
                    break;
                case 218:
                    base = 213;
                    break;
                case 219:
                    base = 25;
                    break;
                case 220:
                    base = 131;
                    break;
                case 221:
                    base = 64;
                    break;
                case 222:
                    base = 4;
                    break;
                case 223:
                    base = 227;
                    break;
                case 224:
                    base = 152;
                    break;
                case 225:
                    base = 186;
                    break;
                case 226:
                    base = 140;
                    break;
                case 227:
                    base = 138;
                    break;
                case 228:
                    base = 96;
                    break;
                case 229:
                    base = 218;
                    break;
                case 230:
                    base = 79;
                    break;
                case 231:
                    base = 5;
                    break;
                case 232:
                    base = 97;
                    break;
                case 233:
                    base = 75;
                    break;
                case 234:
                    base = 95;
                    break;
                case 235:
                    base = 69;
                    break;
                case 236:
                    base = 174;
                    break;
                case 237:
                    base = 37;
                    break;
                case 238:
                    base = 163;
                    break;
                case 239:
                    base = 10;
                    break;
                case 240:
                    base = 107;
                    break;
                case 241:
                    base = 144;
                    break;
                case 242:
                    base = 22;
                    break;
                case 243:
                    base = 74;
                    break;
                case 244:
                    base = 72;
                    break;
                case 245:
                    base = 36;
                    break;
                case 246:
                    base = 200;
                    break;
                case 247:
                    base = 91;
                    break;
                case 248:
                    base = 9;
                    break;
                case 249:
                    base = 169;
                    break;
                case 250:
                    base = 206;
                    break;
                case 251:
                    base = 46;
                    break;
                case 252:
                    base = 83;
                    break;
                case 253:
                    base = 2;
                    break;
                case 254:
                    base = 242;
                    break;
                default:
                    base = 147;
                    break;
            }

            // The low byte of the seed, minus base, starts the key for even positions; for seed
            // 24218 (0x5E9A) that byte is 154.
            int evenKey = (adjustedSeed & 0xff) - base;

            // Wraps a negative difference back into 0..255; for example 154 minus a base of 200
            // gives -46, which becomes 210.
            if (evenKey < 0) {
                evenKey += 256;
            }

            // Bits 8 to 15 of the seed, minus base, start the key for odd positions; for 24218
            // that byte is 94.
            int oddKey = ((adjustedSeed & 0xffff) >>> 8) - base;

            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use two separate key chains, and each next key is built from
            // the character just decoded, so the characters must be decoded in order from index 0.
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];

                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ evenKey);
                    // Rotates the 8-bit key right by three and XORs in the decoded character; for
                    // example 210 rotates to 90 before that XOR, and the & 0xff keeps the key in
                    // 0..255.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // The cached string is interned, so equal decoded texts share one instance with any
            // equal literal in the program.
            decodedStrings[index] = new String(chars).intern();
        }

        // Returns the cached string, either just decoded or from an earlier call.
        return decodedStrings[index];
    }
}
