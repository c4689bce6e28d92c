/*
 * Builds six Charset constants once, when the class loads, from names decoded in the static block,
 * and keeps a single private instance. The decode fills a six-slot array one chunk at a time. The
 * slots are then passed to Charset.forName in a shuffled order, so charsetOne takes slot 3 and
 * charsetFour takes slot 0.
 */
package welsara;

import java.nio.charset.Charset;

final class Charsets2 {
    @id
    protected static final transient Charset charsetOne;

    @id
    protected static final transient Charset charsetTwo;

    @id
    protected static final transient Charset charsetThree;

    @id
    protected static final transient Charset charsetFour;

    @id
    protected static final transient Charset charsetFive;

    @id
    protected static final transient Charset charsetSix;

    protected static final transient Charsets2 instance;

    protected static transient String emptyText = "";

    static {
        while (Charsets2.class.getName().length() + 859 != 876);

        // Decodes the packed charset names: each chunk is prefixed by its length,
        // the first table uses key 67, the second table key 64.
        String[] decoded = new String[6];
        int stage = 0;
        String token = "";
        int tokenLength = "".length();
        int stride = 8;
        int pos = -1;
        boolean secondTable = false;
        while (true) {
            // The seed changes with the table, and each character's key is this seed XORed with
            // one of seven values chosen by the character's index mod 7.
            int xorSeed = secondTable ? 64 : 67;
            pos++;
            char[] segment = token.substring(pos, pos + stride).toCharArray();
            int index = 0;
            do {
                int modKey;
                switch (index % 7) {
                    case 0:
                        modKey = 45;
                        break;
                    case 1:
                        modKey = 23;
                        break;
                    case 2:
                        modKey = 99;
                        break;
                    case 3:
                        modKey = 60;
                        break;
                    case 4:
                        modKey = 14;
                        break;
                    case 5:
                        modKey = 24;
                        break;
                    default:
                        modKey = 8;
                        break;
                }
                segment[index] = (char) (segment[index] ^ (xorSeed ^ modKey));
                index++;
            } while (index < segment.length);
            decoded[stage++] = new String(segment);
            // After a chunk, the character at the new position gives the next chunk's length, and
            // the pos++ at the top of the loop then steps past that length character.
            if ((pos += stride) < tokenLength) {
                stride = token.charAt(pos);
                continue;
            }
            if (secondTable) {
                break;
            }
            // Once the first table is used up, the state is reset for the second table, whose
            // first chunk is 10 characters long; reaching the end of the second table leaves the
            // loop.
            token = "";
            tokenLength = "".length();
            stride = 10;
            pos = -1;
            secondTable = true;
        }
        instance = new Charsets2();
        // Charset.forName throws if a decoded name is not a supported charset, which makes class
        // initialisation fail.
        charsetOne = Charset.forName(decoded[3]);
        charsetTwo = Charset.forName(decoded[5]);
        charsetThree = Charset.forName(decoded[1]);
        charsetFour = Charset.forName(decoded[0]);
        charsetFive = Charset.forName(decoded[2]);
        charsetSix = Charset.forName(decoded[4]);
        while (!Charsets2.class.getSimpleName().equals("Charsets2"));
    }

    private Charsets2() {
    }
}
