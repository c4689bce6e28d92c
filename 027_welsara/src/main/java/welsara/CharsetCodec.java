/*
 * decode may throw CharacterCodingException, so callers must handle bytes that do not decode.
 */
package welsara;

import java.nio.charset.CharacterCodingException;

// Turns the bytes of a name in an archive into text, in one character set.
interface CharsetCodec {
   String decode(byte... bytes) throws CharacterCodingException;
}
