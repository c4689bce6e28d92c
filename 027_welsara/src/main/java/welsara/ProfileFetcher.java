/*
 * Looks up player profiles over HTTPS by appending an identifier to a URL prefix decoded from an
 * internal string table. The response body is read through a shared parser, and string fields are
 * taken from the resulting JsonObject. fetchName yields a name or null, loadProfile yields a
 * Profile or the placeholder from EmptyUuidHolder, and findProfile maps an empty profile to null.
 * Most methods first read CodecGate.checkFlag(), and whether that value is zero picks which branch
 * runs. Caught exceptions are reported and logged instead of reaching the caller. The helpers
 * convert identifiers between 32-char and dashed 36-char forms, and decrypt() lazily decodes and
 * caches the table that the static initializer builds.
 */
package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * Instances hold no fields of their own. The lookup methods share only the two static string
 * arrays, so one instance can serve any number of lookups.
 */
final class ProfileFetcher {
    /**
     * The static initializer fills this once with one entry per decoded chunk. decrypt() indexes
     * it by slot and only reads from it.
     */
    private static final transient String[] encodedStrings;
    /**
     * Parallel cache for encodedStrings. A null entry means the slot has not been decoded yet, and
     * decrypt() fills it on first use.
     */
    private static final transient String[] decodedStrings;
    protected static transient String tag = "";

    // Builds the encoded string table that decrypt() reads from.
    static {
        while (!ProfileFetcher.class.getName().startsWith("")) {
        }
        // Room for eight chunks across both passes. A ninth chunk would overflow at the store into
        // this array below.
        String[] strings = new String[8];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk's length is the char's numeric value, so 'E' asks for 69 chars. Each
        // later length is read from the data itself.
        char chunkLength = 'E';
        // Starts at -1 because the loop increments before slicing. The first chunk therefore
        // begins at index 0, and each later increment steps past the char that held the length.
        int position = -1;
        // XOR key for the first pass. The second pass sets its own key below.
        int key = 105;
        boolean secondPass = false;
        while (true) {
            position++;
            // substring throws if fewer than chunkLength chars remain, so the lengths embedded in
            // the data must match the data exactly.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            // A do-while touches index 0 before checking the length, so a zero-length chunk would
            // fail here.
            do {
                int salt;
                // The salt cycles with period 7 over the char index and is combined with the pass
                // key. For index 9, 9 % 7 is 2, so the salt is 107, and with key 105 the char is
                // XORed with 105 ^ 107 = 2.
                switch (charIndex % 7) {
                    case 0:
                        salt = 53;
                        break;
                    case 1:
                        salt = 107;
                        break;
                    case 2:
                        salt = 107;
                        break;
                    case 3:
                        salt = 83;
                        break;
                    case 4:
                        salt = 93;
                        break;
                    case 5:
                        salt = 86;
                        break;
                    default:
                        salt = 69;
                        break;
                }
                // Each char is XORed with the combined key and salt in place, so the array passed
                // to new String below already holds the transformed chunk.
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ salt));
                charIndex++;
            } while (charIndex < chars.length);
            // Chunks from both passes go into one array in order, so the second pass's chunks take
            // the slots after the first pass's.
            strings[count++] = new String(chars);
            // After the chunk, position sits on the char that holds the next chunk's length. For
            // example, a 69-char chunk at 0..68 leaves position 69; that char becomes the new
            // length, and the increment at the top of the loop skips it.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The loop ends only when the second pass runs out of data. The first pass running out
            // instead switches to the second block.
            if (secondPass) {
                break;
            }
            // Switches to the second data block with its own first length and key. position is
            // reset so that block also starts at index 0.
            data = "";
            dataLength = data.length();
            chunkLength = '?';
            position = -1;
            key = 13;
            secondPass = true;
        }
        // The final fields are assigned after the loop, so both arrays are set once class
        // initialization finishes, before any call to decrypt() can run.
        encodedStrings = strings;
        // Same length as the encoded table, so any slot valid in one is valid in the other.
        decodedStrings = new String[8];
        while (!ProfileFetcher.class.getName().equals("")
                && (ProfileFetcher.class.getModifiers() & 1) == 0) {
        }
    }

    /**
     * Returns the name field of the response for a dashed or undashed identifier. It returns null
     * when the identifier is rejected, the request or parse fails, the field is missing or not a
     * String, or the gate is nonzero. With gate zero, a null argument throws NullPointerException
     * from the length check in addDashes, which runs before the try block, so it reaches the
     * caller.
     */
    public final String fetchName(String playerRef) {
        int _gate = CodecGate.checkFlag();
        // With gate zero, the identifier must be 36 chars after dashing, as checked by isUuid.
        // Anything else returns null without any request being made.
        if (_gate == 0 && !isUuid(playerRef)) {
            return null;
        }
        // The identifier is appended to the URL after passing through stripDashes.
        String uuid = stripDashes(playerRef);
        try {
            // The URL is the decoded prefix followed directly by the identifier. No URL encoding
            // is applied to its chars here.
            URL url = new URL(decrypt(6606, -28514, -385) + uuid);
            URLConnection connection = url.openConnection();
            // A null connection becomes a DatabaseException, which the outer catch reports and
            // logs before the method returns null.
            if (connection == null)
                throw new DatabaseException(decrypt(6711, 17643, -278));
            // The cast requires an HTTPS connection. Any other connection type raises
            // ClassCastException, which the outer catch logs, so the result is null.
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            // With mask 2 the helper always replaces the timeout, so the 0 passed in this call has
            // no effect on the connection.
            setTimeoutsWithDefaults(this, httpsConnection, 0, 2, null);
            // getInputStream sends the request. It throws IOException on connect failure, read
            // timeout or an HTTP error status, and the outer catch handles each of these.
            InputStream stream = httpsConnection.getInputStream();
            // The response bytes are decoded with the charset held in Charsets2.charsetOne.
            Charset charset = Charsets2.charsetOne;
            Reader streamReader = new InputStreamReader(stream, charset);
            // With gate zero, the stream reader is wrapped in a BufferedReader with a 512-char
            // buffer before parsing.
            BufferedReader reader = _gate != 0 || streamReader instanceof BufferedReader
                    ? (BufferedReader) streamReader
                    : new BufferedReader(streamReader, 512);
            // The reader is kept as a Closeable so the finally block can close it. Closing a
            // BufferedReader also closes the InputStreamReader and the response stream beneath it.
            Closeable closeable = reader;
            // Records the exception from the body, if any. It is passed to closeFinally together
            // with the reader.
            Throwable cause = null;
            try {
                String str;
                // The reader is handed to bP.getInstance().parse. A null result becomes a
                // DatabaseException, and any other result must be a JsonObject or the cast throws
                // ClassCastException.
                Object object = bP.getInstance().parse(reader);
                if (object == null) throw new DatabaseException(decrypt(6976, 18511, -11));
                JsonObject response = (JsonObject) object;
                // The field is read only when the gate is zero, and it is kept only if it is a
                // String. Numbers, JSON null or nested objects all leave name null.
                Object nameValue = _gate == 0 ? response.get(decrypt(6607, -6340, -381)) : null;
                String name = nameValue instanceof String ? (String) nameValue : null;
                // A nonzero gate or a missing name gives a null result without calling
                // validateEntry.
                if (_gate != 0 || name == null) {
                    TextHolder unit = TextHolder.INSTANCE;
                    str = null;
                } else {
                    // The whole response goes through bP.loader.validateEntry before the name is
                    // returned. If that call throws, the name is discarded and the method returns
                    // null through the outer catch.
                    bP.loader.validateEntry(response);
                    str = name;
                }
                return str;
            } catch (Throwable t) {
                // Any failure in parsing or extraction is reported, remembered for the finally
                // block and rethrown. An Exception is then caught by the outer handler, so
                // Diagnostics.report runs a second time for it there.
                Diagnostics.report();
                cause = t;
                throw t;
            } finally {
                // Runs on success and on failure, so the reader is closed even when the return
                // inside the try is taken.
                CloseHelper.closeFinally(closeable, cause);
            }
        } catch (Exception e) {
            // Exceptions do not reach the caller. They are reported, passed with first argument 1
            // to logError on the ConfigManager taken from Settings.lock's context, and control
            // falls through to return null.
            Diagnostics.report();
            Settings.lock.getContext().get(ConfigManager.class).logError(1, e);
        }
        return null;
    }

    /**
     * Applies one value in milliseconds to both the connect and read timeouts. Per URLConnection,
     * 0 means wait indefinitely and a negative value throws IllegalArgumentException.
     */
    private final void setTimeouts(HttpsURLConnection connection, int timeout) {
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    // Bit 2 of the mask requests the default timeout.
    static final void setTimeoutsWithDefaults(ProfileFetcher fetcher, HttpsURLConnection httpsURLConnection, int timeout, int mask, Object unused) {
        // Static so the caller passes the fetcher explicitly. The private setTimeouts is invoked
        // on that fetcher, so it must not be null.
        int gate = CodecGate.checkFlag();
        // Only bit 2 of the mask is tested, and other bits are ignored. For mask 2 or 6,
        // defaultBit is 2.
        int defaultBit = mask & 2;
        if (gate == 0) {
            timeout = defaultBit;
        } else if (defaultBit != 0) {
            // A nonzero gate with bit 2 set uses 10000 ms. A nonzero gate with bit 2 clear keeps
            // the timeout the caller passed.
            timeout = 10000;
        }
        fetcher.setTimeouts(httpsURLConnection, timeout);
    }

    /**
     * Wraps loadProfile. With gate zero, an empty profile becomes null; with a nonzero gate, the
     * profile is returned as is, whether empty or not.
     */
    public final Profile findProfile(String uuid) {
        int gate = CodecGate.checkFlag();
        Profile profile = this.loadProfile(uuid);
        if (gate != 0) {
            return profile;
        }
        // isEmpty is called without a null check, so this relies on loadProfile returning a
        // non-null Profile on every path.
        return !profile.isEmpty() ? profile : null;
    }

    /**
     * Fetches a profile for the identifier exactly as given, without the isUuid check or
     * stripDashes that fetchName applies. It returns EmptyUuidHolder.getNilUser() instead of null
     * when fields are missing or an exception is caught.
     */
    public final Profile loadProfile(String uuid) {
        int gate = CodecGate.checkFlag();
        try {
            // Uses a different decoded URL prefix from fetchName, again followed directly by the
            // unencoded identifier.
            URL url = new URL(decrypt(6667, -5509, -319) + uuid);
            URLConnection connection = url.openConnection();
            if (connection == null)
                throw new DatabaseException(decrypt(6638, 17570, -351));
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            // Same timeout setup as fetchName. Mask 2 means the 0 passed here is always replaced.
            setTimeoutsWithDefaults(this, httpsConnection, 0, 2, null);
            InputStream stream = httpsConnection.getInputStream();
            Charset charset = Charsets2.charsetOne;
            Reader streamReader = new InputStreamReader(stream, charset);
            // Here a nonzero gate wraps the stream reader in a 512-char BufferedReader before
            // parsing.
            BufferedReader reader = gate == 0 || streamReader instanceof BufferedReader
                    ? (BufferedReader) streamReader
                    : new BufferedReader(streamReader, 512);
            Closeable closeable = reader;
            Throwable cause = null;
            try {
                Object object = bP.getInstance().parse(reader);
                // A null result from the parser becomes a DatabaseException, which is rethrown,
                // logged and turned into the placeholder profile.
                if (object == null) throw new DatabaseException(decrypt(6621, 18156, -366));
                JsonObject response = (JsonObject) object;
                // Both fields are read only with a nonzero gate, and each is kept only if it is a
                // String.
                Object nameValue = gate != 0 ? response.get(decrypt(6555, -6392, -433)) : null;
                String name = nameValue instanceof String ? (String) nameValue : null;
                Object idValue = gate != 0 ? response.get(decrypt(6542, 14008, -442)) : null;
                String id = idValue instanceof String ? (String) idValue : null;
                // A profile is built only when the gate is nonzero and both fields are present.
                // Otherwise control leaves the try block and reaches the placeholder return.
                if (gate == 0 || name == null || id == null) {
                    TextHolder unit = TextHolder.INSTANCE;
                } else {
                    bP.loader.validateEntry(response);
                    // UUID.fromString expects the dashed 8-4-4-4-12 hex form, so the id is first
                    // passed through bP.loader.addDashes. An id it cannot parse throws
                    // IllegalArgumentException, which is logged and yields the placeholder.
                    return new Profile(name, UUID.fromString(bP.loader.addDashes(id)));
                }
            } catch (Throwable t) {
                // Reported, remembered for the finally block and rethrown, so the outer catch
                // reports and logs the same exception again.
                Diagnostics.report();
                cause = t;
                throw t;
            } finally {
                // Closes the reader on every exit from the inner try, including the return of a
                // new Profile.
                CloseHelper.closeFinally(closeable, cause);
            }
        } catch (Exception e) {
            // Same reporting and logging path as fetchName. The method then falls through to the
            // placeholder instead of returning null.
            Diagnostics.report();
            Settings.lock.getContext().get(ConfigManager.class).logError(1, e);
        }
        // Reached after a caught exception, or when the response lacks a usable name or id.
        return EmptyUuidHolder.getNilUser();
    }

    /**
     * Dashes the input first, then checks it. With gate zero, a 32-char string becomes 36 chars in
     * addDashes, so 32- and 36-char inputs both pass, while 35 or 37 chars fail. Only the length
     * is checked, not whether the chars are hex digits. A null argument throws
     * NullPointerException from addDashes.
     */
    public final boolean isUuid(String string) {
        int gate = CodecGate.checkFlag();
        String dashed = this.addDashes(string);
        int length = dashed.length();
        if (gate == 0) return length == 36;
        // With a nonzero gate, addDashes returns the input unchanged. A 32-char form therefore
        // fails here, and only a 36-char string whose char at index 14 is '3' passes.
        if (length != 36) return false;
        // position 14 of a dashed UUID holds its version digit
        return dashed.charAt(14) == '3';
    }

    /**
     * With gate zero, any string that is not 36 chars long, including an undashed 32-char one,
     * comes back unchanged. A 36-char string, or any string when the gate is nonzero, goes through
     * ReplaceUtil.replace.
     */
    public final String stripDashes(String uuid) {
        int gate = CodecGate.checkFlag();
        if (gate == 0 && uuid.length() != 36) {
            return uuid;
        }
        return ReplaceUtil.replace(uuid, "", "");
    }

    /**
     * Inserts dashes into a 32-char string to form groups of 8, 4, 4, 4 and 12 chars. Any other
     * length, or a nonzero gate, returns the input unchanged.
     */
    public final String addDashes(String uuid) {
        int gate = CodecGate.checkFlag();
        if (gate != 0 || uuid.length() != 32) return uuid;
        // Capacity 36 fits the 32 input chars plus four dashes, so the builder never grows.
        StringBuilder str = new StringBuilder(36);
        // Total chars copied so far. It is compared with 32 to tell whether the group just closed
        // is the last one.
        int count = 0;
        // Chars copied into the current group. It is reset to 0 each time a group closes.
        int segment = 0;
        int dashCount = 0;
        // Length of the current group. It starts at 8 and changes as groups close.
        int nextDashIn = 8;
        int length = uuid.length();
        for (int index = 0; index < length; index++) {
            char c = uuid.charAt(index);
            count++;
            str.append(c);
            segment++;
            // Keep copying until the current group reaches its length.
            if (segment < nextDashIn) continue;
            segment = 0;
            // Skips the dash after the last group. That group closes when count reaches 32, so no
            // trailing dash is added and the result stays at 36 chars.
            if (count < 32) {
                str.append('-');
            }
            dashCount++;
            // Groups close at counts 8, 12, 16, 20 and 32. After the first, the group length drops
            // to 4 and stays 4 after the second and third. After the fourth it becomes 12 for the
            // final group.
            if (dashCount == 1) {
                nextDashIn = 4;
            } else if (dashCount >= 4) {
                nextDashIn = 12;
            }
        }
        return str.toString();
    }

    /**
     * Throws RuntimeException carrying the message field when the error field of the response is a
     * non-empty String. An absent, non-String or empty error field, or a gate of zero, returns
     * without throwing.
     */
    private final void validateEntry(JsonObject entry) {
        int gate = CodecGate.checkFlag();
        // Fields are read only with a nonzero gate. Values that are not Strings count as absent.
        Object errorValue = gate != 0 ? entry.get(decrypt(6545, -7483, -440)) : null;
        String error = errorValue instanceof String ? (String) errorValue : null;
        Object messageValue = gate != 0 ? entry.get(decrypt(6694, 22942, -296)) : null;
        String errorMessage = messageValue instanceof String ? (String) messageValue : null;
        if (gate == 0 || error == null) return;
        // An empty error string is treated as no error. A missing message still throws, with a
        // null message.
        if (error.length() != 0) {
            throw new RuntimeException(errorMessage);
        }
    }

    /**
     * Returns the string for a call's id, key and offset. It decodes the table entry on first use
     * and returns the cached, interned copy on later calls.
     */
    private static final String decrypt(int id, int key, int offset) {
        // id and key are both shifted by the same offset, so a call site's three numbers matter
        // only through id - offset and key - offset.
        final int base = id - offset, keyBase = key - offset;
        // The slot is the low 16 bits of base XOR 0x1b4d and must fall in 0..7, or the array
        // access throws. For example, base 0x1b4f gives slot 2.
        int slot = ((base ^ 0x1b4d) & 65535);
        // Only the first call for a slot decodes. Later calls go straight to the cached value.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            // The low byte of the first encoded char selects the seed from this table. Values 0 to
            // 254 each have a case, and 255 falls to the default. An empty encoded entry would
            // throw here, because chars[0] is read.
            switch (chars[0] & 255) {
                case 0: {
                    seed = 232;
                    break;
                }
                case 1: {
                    seed = 196;
                    break;
                }
                case 2: {
                    seed = 152;
                    break;
                }
                case 3: {
                    seed = 2;
                    break;
                }
                case 4: {
                    seed = 79;
                    break;
                }
                case 5: {
                    seed = 233;
                    break;
                }
                case 6: {
                    seed = 135;
                    break;
                }
                case 7: {
                    seed = 18;
                    break;
                }
                case 8: {
                    seed = 78;
                    break;
                }
                case 9: {
                    seed = 177;
                    break;
                }
                case 10: {
                    seed = 124;
                    break;
                }
                case 11: {
                    seed = 198;
                    break;
                }
                case 12: {
                    seed = 92;
                    break;
                }
                case 13: {
                    seed = 6;
                    break;
                }
                case 14: {
                    seed = 241;
                    break;
                }
                case 15: {
                    seed = 97;
                    break;
                }
                case 16: {
                    seed = 209;
                    break;
                }
                case 17: {
                    seed = 253;
                    break;
                }
                case 18: {
                    seed = 12;
                    break;
                }
                case 19: {
                    seed = 254;
                    break;
                }
                case 20: {
                    seed = 224;
                    break;
                }
                case 21: {
                    seed = 145;
                    break;
                }
                case 22: {
                    seed = 38;
                    break;
                }
                case 23: {
                    seed = 77;
                    break;
                }
                case 24: {
                    seed = 147;
                    break;
                }
                case 25: {
                    seed = 103;
                    break;
                }
                case 26: {
                    seed = 32;
                    break;
                }
                case 27: {
                    seed = 39;
                    break;
                }
                case 28: {
                    seed = 28;
                    break;
                }
                case 29: {
                    seed = 80;
                    break;
                }
                case 30: {
                    seed = 51;
                    break;
                }
                case 31: {
                    seed = 61;
                    break;
                }
                case 32: {
                    seed = 83;
                    break;
                }
                case 33: {
                    seed = 167;
                    break;
                }
                case 34: {
                    seed = 214;
                    break;
                }
                case 35: {
                    seed = 169;
                    break;
                }
                case 36: {
                    seed = 185;
                    break;
                }
                case 37: {
                    seed = 68;
                    break;
                }
                case 38: {
                    seed = 150;
                    break;
                }
                case 39: {
                    seed = 122;
                    break;
                }
                case 40: {
                    seed = 85;
                    break;
                }
                case 41: {
                    seed = 87;
                    break;
                }
                case 42: {
                    seed = 200;
                    break;
                }
                case 43: {
                    seed = 157;
                    break;
                }
                case 44: {
                    seed = 190;
                    break;
                }
                case 45: {
                    seed = 126;
                    break;
                }
                case 46: {
                    seed = 201;
                    break;
                }
                case 47: {
                    seed = 226;
                    break;
                }
                case 48: {
                    seed = 191;
                    break;
                }
                case 49: {
                    seed = 120;
                    break;
                }
                case 50: {
                    seed = 158;
                    break;
                }
                case 51: {
                    seed = 131;
                    break;
                }
                case 52: {
                    seed = 211;
                    break;
                }
                case 53: {
                    seed = 56;
                    break;
                }
                case 54: {
                    seed = 242;
                    break;
                }
                case 55: {
                    seed = 252;
                    break;
                }
                case 56: {
                    seed = 40;
                    break;
                }
                case 57: {
                    seed = 105;
                    break;
                }
                case 58: {
                    seed = 108;
                    break;
                }
                case 59: {
                    seed = 113;
                    break;
                }
                case 60: {
                    seed = 255;
                    break;
                }
                case 61: {
                    seed = 182;
                    break;
                }
                case 62: {
                    seed = 7;
                    break;
                }
                case 63: {
                    seed = 208;
                    break;
                }
                case 64: {
                    seed = 9;
                    break;
                }
                case 65: {
                    seed = 1;
                    break;
                }
                case 66: {
                    seed = 14;
                    break;
                }
                case 67: {
                    seed = 206;
                    break;
                }
                case 68: {
                    seed = 81;
                    break;
                }
                case 69: {
                    seed = 155;
                    break;
                }
                case 70: {
                    seed = 247;
                    break;
                }
                case 71: {
                    seed = 216;
                    break;
                }
                case 72: {
                    seed = 42;
                    break;
                }
                case 73: {
                    seed = 73;
                    break;
                }
                case 74: {
                    seed = 235;
                    break;
                }
                case 75: {
                    seed = 181;
                    break;
                }
                case 76: {
                    seed = 170;
                    break;
                }
                case 77: {
                    seed = 119;
                    break;
                }
                case 78: {
                    seed = 48;
                    break;
                }
                case 79: {
                    seed = 11;
                    break;
                }
                case 80: {
                    seed = 229;
                    break;
                }
                case 81: {
                    seed = 21;
                    break;
                }
                case 82: {
                    seed = 207;
                    break;
                }
                case 83: {
                    seed = 50;
                    break;
                }
                case 84: {
                    seed = 5;
                    break;
                }
                case 85: {
                    seed = 17;
                    break;
                }
                case 86: {
                    seed = 203;
                    break;
                }
                case 87: {
                    seed = 46;
                    break;
                }
                case 88: {
                    seed = 146;
                    break;
                }
                case 89: {
                    seed = 37;
                    break;
                }
                case 90: {
                    seed = 57;
                    break;
                }
                case 91: {
                    seed = 15;
                    break;
                }
                case 92: {
                    seed = 139;
                    break;
                }
                case 93: {
                    seed = 88;
                    break;
                }
                case 94: {
                    seed = 70;
                    break;
                }
                case 95: {
                    seed = 102;
                    break;
                }
                case 96: {
                    seed = 128;
                    break;
                }
                case 97: {
                    seed = 249;
                    break;
                }
                case 98: {
                    seed = 236;
                    break;
                }
                case 99: {
                    seed = 161;
                    break;
                }
                case 100: {
                    seed = 58;
                    break;
                }
                case 101: {
                    seed = 133;
                    break;
                }
                case 102: {
                    seed = 168;
                    break;
                }
                case 103: {
                    seed = 210;
                    break;
                }
                case 104: {
                    seed = 130;
                    break;
                }
                case 105: {
                    seed = 33;
                    break;
                }
                case 106: {
                    seed = 117;
                    break;
                }
                case 107: {
                    seed = 162;
                    break;
                }
                case 108: {
                    seed = 189;
                    break;
                }
                case 109: {
                    seed = 67;
                    break;
                }
                case 110: {
                    seed = 101;
                    break;
                }
                case 111: {
                    seed = 174;
                    break;
                }
                case 112: {
                    seed = 45;
                    break;
                }
                case 113: {
                    seed = 164;
                    break;
                }
                case 114: {
                    seed = 27;
                    break;
                }
                case 115: {
                    seed = 223;
                    break;
                }
                case 116: {
                    seed = 165;
                    break;
                }
                case 117: {
                    seed = 52;
                    break;
                }
                case 118: {
                    seed = 53;
                    break;
                }
                case 119: {
                    seed = 22;
                    break;
                }
                case 120: {
                    seed = 240;
                    break;
                }
                case 121: {
                    seed = 140;
                    break;
                }
                case 122: {
                    seed = 121;
                    break;
                }
                case 123: {
                    seed = 115;
                    break;
                }
                case 124: {
                    seed = 93;
                    break;
                }
                case 125: {
                    seed = 66;
                    break;
                }
                case 126: {
                    seed = 151;
                    break;
                }
                case 127: {
                    seed = 246;
                    break;
                }
                case 128: {
                    seed = 137;
                    break;
                }
                case 129: {
                    seed = 69;
                    break;
                }
                case 130: {
                    seed = 171;
                    break;
                }
                case 131: {
                    seed = 112;
                    break;
                }
                case 132: {
                    seed = 96;
                    break;
                }
                case 133: {
                    seed = 234;
                    break;
                }
                case 134: {
                    seed = 212;
                    break;
                }
                case 135: {
                    seed = 138;
                    break;
                }
                case 136: {
                    seed = 59;
                    break;
                }
                case 137: {
                    seed = 49;
                    break;
                }
                case 138: {
                    seed = 82;
                    break;
                }
                case 139: {
                    seed = 186;
                    break;
                }
                case 140: {
                    seed = 31;
                    break;
                }
                case 141: {
                    seed = 65;
                    break;
                }
                case 142: {
                    seed = 219;
                    break;
                }
                case 143: {
                    seed = 35;
                    break;
                }
                case 144: {
                    seed = 90;
                    break;
                }
                case 145: {
                    seed = 176;
                    break;
                }
                case 146: {
                    seed = 179;
                    break;
                }
                case 147: {
                    seed = 118;
                    break;
                }
                case 148: {
                    seed = 30;
                    break;
                }
                case 149: {
                    seed = 104;
                    break;
                }
                case 150: {
                    seed = 193;
                    break;
                }
                case 151: {
                    seed = 204;
                    break;
                }
                case 152: {
                    seed = 134;
                    break;
                }
                case 153: {
                    seed = 94;
                    break;
                }
                case 154: {
                    seed = 84;
                    break;
                }
                case 155: {
                    seed = 205;
                    break;
                }
                case 156: {
                    seed = 20;
                    break;
                }
                case 157: {
                    seed = 217;
                    break;
                }
                case 158: {
                    seed = 99;
                    break;
                }
                case 159: {
                    seed = 166;
                    break;
                }
                case 160: {
                    seed = 129;
                    break;
                }
                case 161: {
                    seed = 142;
                    break;
                }
                case 162: {
                    seed = 44;
                    break;
                }
                case 163: {
                    seed = 106;
                    break;
                }
                case 164: {
                    seed = 220;
                    break;
                }
                case 165: {
                    seed = 13;
                    break;
                }
                case 166: {
                    seed = 228;
                    break;
                }
                case 167: {
                    seed = 163;
                    break;
                }
                case 168: {
                    seed = 244;
                    break;
                }
                case 169: {
                    seed = 251;
                    break;
                }
                case 170: {
                    seed = 153;
                    break;
                }
                case 171: {
                    seed = 136;
                    break;
                }
                case 172: {
                    seed = 41;
                    break;
                }
                case 173: {
                    seed = 144;
                    break;
                }
                case 174: {
                    seed = 72;
                    break;
                }
                case 175: {
                    seed = 23;
                    break;
                }
                case 176: {
                    seed = 76;
                    break;
                }
                case 177: {
                    seed = 156;
                    break;
                }
                case 178: {
                    seed = 195;
                    break;
                }
                case 179: {
                    seed = 230;
                    break;
                }
                case 180: {
                    seed = 64;
                    break;
                }
                case 181: {
                    seed = 4;
                    break;
                }
                case 182: {
                    seed = 141;
                    break;
                }
                case 183: {
                    seed = 222;
                    break;
                }
                case 184: {
                    seed = 159;
                    break;
                }
                case 185: {
                    seed = 154;
                    break;
                }
                case 186: {
                    seed = 221;
                    break;
                }
                case 187: {
                    seed = 160;
                    break;
                }
                case 188: {
                    seed = 47;
                    break;
                }
                case 189: {
                    seed = 227;
                    break;
                }
                case 190: {
                    seed = 111;
                    break;
                }
                case 191: {
                    seed = 188;
                    break;
                }
                case 192: {
                    seed = 91;
                    break;
                }
                case 193: {
                    seed = 95;
                    break;
                }
                case 194: {
                    seed = 34;
                    break;
                }
                case 195: {
                    seed = 239;
                    break;
                }
                case 196: {
                    seed = 110;
                    break;
                }
                case 197: {
                    seed = 62;
                    break;
                }
                case 198: {
                    seed = 178;
                    break;
                }
                case 199: {
                    seed = 116;
                    break;
                }
                case 200: {
                    seed = 100;
                    break;
                }
                case 201: {
                    seed = 149;
                    break;
                }
                case 202: {
                    seed = 74;
                    break;
                }
                case 203: {
                    seed = 183;
                    break;
                }
                case 204: {
                    seed = 10;
                    break;
                }
                case 205: {
                    seed = 237;
                    break;
                }
                case 206: {
                    seed = 215;
                    break;
                }
                case 207: {
                    seed = 194;
                    break;
                }
                case 208: {
                    seed = 75;
                    break;
                }
                case 209: {
                    seed = 43;
                    break;
                }
                case 210: {
                    seed = 225;
                    break;
                }
                case 211: {
                    seed = 127;
                    break;
                }
                case 212: {
                    seed = 29;
                    break;
                }
                case 213: {
                    seed = 245;
                    break;
                }
                case 214: {
                    seed = 25;
                    break;
                }
                case 215: {
                    seed = 3;
                    break;
                }
                case 216: {
                    seed = 60;
                    break;
                }
                case 217: {
                    seed = 19;
                    break;
                }
                case 218: {
                    seed = 107;
                    break;
                }
                case 219: {
                    seed = 197;
                    break;
                }
                case 220: {
                    seed = 218;
                    break;
                }
                case 221: {
                    seed = 55;
                    break;
                }
                case 222: {
                    seed = 187;
                    break;
                }
                case 223: {
                    seed = 213;
                    break;
                }
                case 224: {
                    seed = 202;
                    break;
                }
                case 225: {
                    seed = 109;
                    break;
                }
                case 226: {
                    seed = 250;
                    break;
                }
                case 227: {
                    seed = 148;
                    break;
                }
                case 228: {
                    seed = 231;
                    break;
                }
                case 229: {
                    seed = 173;
                    break;
                }
                case 230: {
                    seed = 172;
                    break;
                }
                case 231: {
                    seed = 8;
                    break;
                }
                case 232: {
                    seed = 54;
                    break;
                }
                case 233: {
                    seed = 123;
                    break;
                }
                case 234: {
                    seed = 98;
                    break;
                }
                case 235: {
                    seed = 89;
                    break;
                }
                case 236: {
                    seed = 26;
                    break;
                }
                case 237: {
                    seed = 71;
                    break;
                }
                case 238: {
                    seed = 36;
                    break;
                }
                case 239: {
                    seed = 143;
                    break;
                }
                case 240: {
                    seed = 86;
                    break;
                }
                case 241: {
                    seed = 24;
                    break;
                }
                case 242: {
                    seed = 125;
                    break;
                }
                case 243: {
                    seed = 0;
                    break;
                }
                case 244: {
                    seed = 114;
                    break;
                }
                case 245: {
                    seed = 199;
                    break;
                }
                case 246: {
                    seed = 132;
                    break;
                }
                case 247: {
                    seed = 175;
                    break;
                }
                case 248: {
                    seed = 192;
                    break;
                }
                case 249: {
                    seed = 248;
                    break;
                }
                case 250: {
                    seed = 243;
                    break;
                }
                case 251: {
                    seed = 63;
                    break;
                }
                case 252: {
                    seed = 184;
                    break;
                }
                case 253: {
                    seed = 180;
                    break;
                }
                case 254: {
                    seed = 238;
                    break;
                }
                default: {
                    seed = 16;
                }
            }
            // Both starting keys are keyBase minus the seed, wrapped into 0..255: evenKey uses
            // bits 0-7 and oddKey uses bits 8-15. For keyBase 0x1234 and seed 0x40, evenKey is
            // 0x34 - 0x40 + 256 = 0xF4 and oddKey is 0x12 - 0x40 + 256 = 0xD2.
            int evenKey = (keyBase & 255) - seed;
            if (evenKey < 0) { evenKey += 256; }
            // Masking with 65535 before the shift keeps a negative keyBase from bringing sign bits
            // into the high byte, so the shifted value stays in 0..255.
            int oddKey = ((keyBase & 65535) >>> 8) - seed;
            if (oddKey < 0) { oddKey += 256; }
            final int length = chars.length;
            // Even and odd positions use separate running keys, so each key evolves only from the
            // decoded chars at its own parity.
            for (int i = 0; i < length; ++i) {
                int parity = i % 2;
                if (parity == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each use, the key is rotated right by 3 within 8 bits and XORed with
                    // the just-decoded char. Each output therefore depends on every earlier char
                    // of the same parity. For example, a key of 0x01 rotates to 0x20 before that
                    // XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
            // Interning means every call for this slot returns the same String instance, equal by
            // reference to any identical literal.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private ProfileFetcher() {
    }

    public ProfileFetcher(Utilities marker) {
        // Delegates to the private constructor, since instances have no state to set up.
        this();
    }
}
