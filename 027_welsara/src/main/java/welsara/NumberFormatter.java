package welsara;

import java.text.DecimalFormat;

/**
 * Simple context wrapper for a number formatting operation.
 */
final class NumberFormatter {
    /**
     * Format built from the third unpacked pattern
     */
    protected static final transient DecimalFormat thirdPatternFormat;
    /**
     * Format built from the first unpacked pattern
     */
    protected static final transient DecimalFormat firstPatternFormat;
    /**
     * Format built from the second unpacked pattern
     */
    protected static final transient DecimalFormat secondPatternFormat;

    static {
        final String[] formatterStrings = new String[3];
        int count = 0;
        // The first pattern has four characters, each later one is preceded by its length;
        // every character is XOR-ed with 83 and a key cycling over seven values.
        int offset = 0;
        int length = 4;
        while (true) {
            char[] chars = "".substring(offset, offset + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int key;
                switch (i % 7) {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 10;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 19;
                        break;
                    case 4:
                        key = 107;
                        break;
                    case 5:
                        key = 111;
                        break;
                    default:
                        key = 7;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (83 ^ key));
            }
            formatterStrings[count++] = new String(chars);
            offset += length;
            if (offset >= "".length()) {
                break;
            }
            length = "".charAt(offset);
            offset++;
        }
        thirdPatternFormat = new DecimalFormat(formatterStrings[2]);
        firstPatternFormat = new DecimalFormat(formatterStrings[0]);
        secondPatternFormat = new DecimalFormat(formatterStrings[1]);
    }

    /**
     * Formats a number of milliseconds with the format of the third pattern.
     *
     * @param d milliseconds to format
     * @return the formatted number
     */
    public static final String formatMillis(double d) {
        return thirdPatternFormat.format(d);
    }

    /**
     * Formats a decimal number with the format of the first pattern.
     *
     * @param d double to format
     * @return the formatted number
     */
    public static final String formatWithFirstPattern(double d) {
        return firstPatternFormat.format(d);
    }
}
