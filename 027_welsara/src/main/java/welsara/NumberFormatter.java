package welsara;

import java.text.DecimalFormat;

/**
 * Simple context wrapper for a number formatting operation.
 */
final class NumberFormatter {
    /**
     * Format built from the third unpacked pattern
     */
    protected static final transient DecimalFormat firstFormat;
    /**
     * Format built from the first unpacked pattern
     */
    protected static final transient DecimalFormat secondFormat;
    /**
     * Format built from the second unpacked pattern
     */
    protected static final transient DecimalFormat thirdFormat;

    static {
        final String[] formatterStrings = new String[3];
        int v = 0;
        // The first pattern has four characters, each later one is preceded by its length;
        // every character is XOR-ed with 83 and a key cycling over seven values.
        int s = 0;
        int o = 4;
        while (true) {
            char[] s3 = "".substring(s, s + o).toCharArray();
            for (int i = 0; i < s3.length; i++) {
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
                s3[i] = (char) (s3[i] ^ (83 ^ key));
            }
            formatterStrings[v++] = new String(s3);
            s += o;
            if (s >= "".length()) {
                break;
            }
            o = "".charAt(s);
            s++;
        }
        firstFormat = new DecimalFormat(formatterStrings[2]);
        secondFormat = new DecimalFormat(formatterStrings[0]);
        thirdFormat = new DecimalFormat(formatterStrings[1]);
    }

    /**
     * Formats a decimal number with the first format.
     *
     * @param d double to format
     * @return the formatted number
     */
    public static final String formatFirst(double d) {
        return firstFormat.format(d);
    }

    /**
     * Formats a decimal number with the second format.
     *
     * @param d double to format
     * @return the formatted number
     */
    public static final String formatSecond(double d) {
        return secondFormat.format(d);
    }
}
