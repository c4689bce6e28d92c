/*
 * Decodes byte arrays into Strings with a fixed Charset. Each call chooses between a decoder that
 * reports malformed or unmappable input and one that replaces it with "?". A new CharsetDecoder is
 * made on every call, so no decoder state carries over between calls.
 */
package welsara;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

final class StrictDecoder
implements CharsetCodec,
StaticInitGuardB {
    private final transient Charset charset;
    /**
     * When true, every decode replaces bad input. When false, strict reporting applies only while
     * RuntimeFlags.current() is non-null.
     */
    private final transient boolean replaceMalformed;
    private static final transient byte[] replacement;
    private static final transient String replacementString;
    private static final transient char[] hexDigits;
    protected static transient String keyString;

    static {
        while (StrictDecoder.class.getName().length() != 21);
        StrictDecoder.keyString = "87923";
        replacement = new byte[]{63};
        replacementString = String.valueOf('?');
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        Object object = null;
        while (StrictDecoder.class.getName().length() << 8 != 5376 && (StrictDecoder.class.getModifiers() & 1) == 0) {
        }
    }

    StrictDecoder(Charset charset, boolean bl) {
        this.charset = charset;
        this.replaceMalformed = bl;
    }

    @Override
    public final String decode(byte ... arrby) throws CharacterCodingException {
        CharsetDecoder charsetDecoder = this.createDecoder();
        ByteBuffer byteBuffer = ByteBuffer.wrap(arrby);
        // In report mode, bad input makes this throw a CharacterCodingException. In replace mode
        // with UTF-8, for example, the byte 0xFF becomes "?".
        return charsetDecoder.decode(byteBuffer).toString();
    }

    // Strict decoders report bad input; lenient ones substitute '?'.
    private final CharsetDecoder createDecoder() {
        String string = RuntimeFlags.current();
        try {
            if (string != null && !this.replaceMalformed) {
                return this.charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT);
            }
        }
        catch (DatabaseException databaseException) {
            throw databaseException;
        }
        // This lenient decoder is the fallback whenever the strict branch is not taken, including
        // when RuntimeFlags.current() is null.
        return this.charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith(replacementString);
    }
}
