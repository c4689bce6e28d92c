/*
 * Loads resources through this class's own class loader and either opens them as streams, reads
 * them into text with marker lines dropped, or copies them under a target directory. The loaders
 * also hold per-instance state (file, stored error, text prefix) that writeFile and throwIfFailed
 * use, while subclasses supply chainable load and build steps. Every static method checks the
 * shared hooks array first: while it is null, the paths described in each method's comment run,
 * and a non-null array sends them down alternate branches. Exception messages and line markers
 * come from decodeString, which decodes entries built in the static initializer and caches them.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Utility class for loading and processing resources from JAR files.
 */
abstract class ResourceLoader2 implements NamedVariant {
    /**
     * Loader context passed to the constructor; nothing in this class reads it, so its use is up
     * to subclasses.
     */
    protected transient PluginContext source;
    /**
     * Per-instance file slot read and written only through getFile and setFile.
     */
    private transient File file;
    /**
     * The stored error, if any
     */
    private transient Throwable error;
    /**
     * The prefix to prepend to the text when writing to a file
     */
    private transient String prefix = "";
    /**
     * Shared task array; while it is null the normal code paths run
     */
    private static transient ToggleableTask[] hooks;
    /**
     * Array of encoded strings
     */
    private static final transient String[] encodedStrings;
    /**
     * Array of decoded strings
     */
    private static final transient String[] decodedStrings;
    protected static transient String defaultText = "";

    static {
        while (!ResourceLoader2.class.getName().startsWith("")) {}
        // Five slots, matching decodedStrings; a sixth piece would make s[cnt++] throw
        // ArrayIndexOutOfBoundsException.
        String[] s = new String[5];
        int cnt = 0;
        String S = "";
        int l = S.length();
        // Passing null to the varargs setter stores a null array, so hooks starts null and every
        // static method takes its normal path.
        setHooks(null);
        // c is the length of the current piece; the first piece has a fixed length of 39, and each
        // later length is read from the packed string itself.
        char c = 39;
        // p starts at -1 because it is pre-incremented in substring, so the first piece begins at
        // index 0.
        int p = -1;
        // Key for the first packed string; the second packed string swaps in 42.
        int key = 43;
        boolean second = false;
        while (true) {
            // ++p runs before p + c is evaluated, so with p = -1 and c = 39 this takes
            // substring(0, 39), skipping the length character that precedes every later piece.
            String o = S.substring(++p, p + c);
            char[] chars = o.toCharArray();
            int i = 0;
            // each piece is xored with the key and a repeating seven-value mask
            do {
                int mask;
                // The mask repeats every seven characters, so characters 0, 7 and 14 all use 43.
                switch (i % 7) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                // Each character is xored with key ^ mask: with key 43, character 0 uses 43 ^ 43 =
                // 0 and is left unchanged, while character 1 uses 43 ^ 77 = 102.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // Pieces are stored in decoding order, which is the slot order decodeString computes
            // from its arguments.
            s[cnt++] = new String(chars);
            // After the first piece p becomes 39; if the string is longer, the character at 39
            // gives the next length and the next substring begins at 40.
            if ((p += c) < l) {
                c = S.charAt(p);
                continue;
            }
            // Stops only after the second packed string is used up, so the loop handles exactly
            // two strings.
            if (second) {
                break;
            }
            // the remaining pieces come from a second packed string with its own key
            S = "";
            l = S.length();
            // The second string's first piece is five characters long and follows the same layout
            // after that.
            c = 5;
            p = -1;
            key = 42;
            second = true;
        }
        // Only the still-encoded pieces are kept here; decoding for use happens lazily, slot by
        // slot, in decodeString.
        encodedStrings = s;
        decodedStrings = new String[5];
        while (ResourceLoader2.class.getSimpleName().charAt(0) != 'e') {}
    }

    /**
     * Only stores the context; file, error and prefix keep their defaults until set.
     */
    public ResourceLoader2(PluginContext source) {
        this.source = source;
    }

    /**
     * Opens a resource as an InputStream.
     * @param path The path to the resource to open. This should be the exact path used to look up the
     * resource, relative to the root of the JAR file.
     * @return An InputStream for the resource, or null if the resource could not be loaded.
     */
    public static final InputStream openResource(String path) {
        // The hooks value is read once, so a later setHooks call cannot change which branch this
        // call takes.
        ToggleableTask[] hook = getHooks();
        if (path == null) {
            // A null path always fails here, before any lookup, regardless of hooks.
            throw new NullPointerException(decodeString(18361, -20590, -266));
        }
        // ClassLoader.getResource takes a slash-separated name with no leading slash, relative to
        // the roots of this class's loader.
        URL url = ResourceLoader2.class.getClassLoader().getResource(path);
        if (hook == null) {
            // With hooks null, a missing resource returns null instead of an exception, and
            // callers such as readResource and extractResource rely on that.
            if (url == null) {
                return null;
            }
        }
        try {
            URLConnection conn = url.openConnection();
            // Turning off caching makes each call read through its own connection instead of a
            // shared cached one for the same JAR.
            conn.setUseCaches(false);
            return conn.getInputStream();
        } catch (IOException e) {
            // An I/O failure while opening is reported through Diagnostics and turned into null,
            // so callers cannot tell it apart from a missing resource.
            Diagnostics.report();
            return null;
        }
    }

    /**
     * Reads the contents of a text resource into a string, joining its lines with the system line
     * separator and leaving out the lines that contain a marker.
     * @param path The path of the text resource to read. This should be the exact path used to look up
     * the resource, relative to the root of the JAR file.
     * @return String The contents of the text resource, or an empty string if it could not be opened.
     */
    public static final String readResource(String path) {
        try {
            // Read once so the null check and the line loop agree on the branch.
            ToggleableTask[] hook = getHooks();
            if (hook == null && path == null) {
                // The exception is reported before being thrown, so the caller gets it and
                // Diagnostics records it.
                NullPointerException e = new NullPointerException(decodeString(18256, -21117, -375));
                Diagnostics.report();
                throw e;
            }
            // Delegates the lookup, so a missing or unreadable resource reaches this method as a
            // null stream.
            final InputStream stream = openResource(path);
            try {
                // Returning inside the try still runs the outer finally, which closes the stream
                // only when it is non-null while hooks is null.
                if (stream == null) return "";
                // InputStreamReader without a charset decodes with the platform default, unlike
                // writeFile, which always writes UTF-8.
                final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                try {
                    StringBuilder builder = new StringBuilder();
                    // The separator is fetched once, so output from one run always uses one
                    // convention, such as "\n" on Unix.
                    final String separator = System.lineSeparator();
                    String result;
                    while (true) {
                        // readLine strips the line terminator, so the terminator in the source
                        // file never reaches the result; the separator added below replaces it.
                        String line = reader.readLine();
                        if (line != null) {
                            // With hooks set, only the first line is returned, as it was read and
                            // with no separator.
                            if (hook != null) {
                                result = line;
                                break;
                            }
                            if (line.startsWith("")) {
                                // Any line containing the decoded marker is dropped entirely; for
                                // lines a, x<marker>y and b the result on Unix is "a\nb\n".
                                if (line.contains(decodeString(18594, 26534, -36))) continue;
                                // Each kept line, including the last, is followed by a separator,
                                // so a non-empty result always ends with one.
                                builder.append(line).append(separator);
                                continue;
                            }
                        }
                        // Reached when readLine returns null at end of stream, so an empty
                        // resource yields an empty string.
                        result = builder.toString();
                        break;
                    }
                    return result;
                } finally {
                    // Closing the reader also closes the wrapped stream, and the outer finally
                    // then closes the stream again.
                    reader.close();
                }
            } finally {
                if (hook != null || stream != null) {
                    stream.close();
                }
            }
        } catch (Throwable e) {
            // Rethrows checked I/O exceptions unchanged without declaring them, so callers see the
            // original exception type.
            throw sneakyThrow(e);
        }
    }

    /**
     * Extracts a resource from the JAR file to the specified directory.
     *
     * @param dir The directory to extract the resource to.
     * @param path The path of the resource to extract from the JAR file.
     * @param update Whether to overwrite the file if it already exists.
     */
    public static final void extractResource(File dir, String path, boolean update) {
        try {
            // Read once and used for both the argument checks and the choice to write the file.
            ToggleableTask[] param = getHooks();
            try {
                if (dir == null) {
                    // A null directory is always rejected, whatever hooks holds.
                    throw new NullPointerException(decodeString(18323, -2999, -306));
                }
                if (param == null && path == null) {
                    throw new NullPointerException(decodeString(18431, -20942, -200));
                }
            } catch (NullPointerException e) {
                // Null-argument failures are reported here and rethrown, then reach the outer
                // catch too, which reports again before rethrowing.
                Diagnostics.report();
                throw e;
            }
            final InputStream in = openResource(path);
            // A resource that does not exist is silently skipped when hooks is null, so no file or
            // directory is created for it.
            if (param == null && in == null) return;
            try {
                if (param == null) {
                    // The resource path is reused as a path under dir, so a resource
                    // config/lang/en.yml lands at dir/config/lang/en.yml.
                    File outFile = new File(dir, path);
                    int lastSlash = path.lastIndexOf('/');
                    // For config/lang/en.yml lastIndexOf returns 11, giving parent
                    // dir/config/lang; a path with no slash gets -1 and takes a prefix of length
                    // zero.
                    File parentDir = new File(dir, path.substring(0, lastSlash >= 0 ? lastSlash : 0));
                    // Missing intermediate directories are created first so that FileOutputStream
                    // can open the file.
                    if (!parentDir.exists()) parentDir.mkdirs();
                    // An existing file is kept unless update is true; when it is rewritten,
                    // FileOutputStream truncates it first.
                    if (!outFile.exists() || update) {
                        FileOutputStream fileOutput = new FileOutputStream(outFile);
                        try {
                            byte[] buffer = new byte[1024];
                            int read;
                            // read returns -1 at end of stream and never 0 here because the buffer
                            // is non-empty, so the > 0 test ends the copy only at the end.
                            while ((read = in.read(buffer)) > 0) {
                                fileOutput.write(buffer, 0, read);
                            }
                        } finally {
                            // The output file is closed even when a read or write fails partway,
                            // leaving any bytes written so far on disk.
                            fileOutput.close();
                        }
                    }
                }
            } finally {
                // The resource stream is closed whether or not a file was written, including when
                // the existing file is kept.
                in.close();
            }
        } catch (Throwable e) {
            Diagnostics.report();
            // Like readResource, passes the original exception through unchecked after reporting
            // it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Drops the leading lines of the text up to the first line that contains a marker and joins the
     * rest with the system line separator.
     * @param lines The string of text containing the lines.
     * @return The remaining lines, each followed by a line separator.
     */
    public static final String joinLines(String lines) {
        // Output uses the platform separator no matter which line breaks the split pattern matches
        // in the input.
        String lineBreak = System.lineSeparator();
        StringBuilder sb = new StringBuilder();
        ToggleableTask[] hook = getHooks();
        // The decoded string is used as a regular expression by String.split, and a null lines
        // argument throws NullPointerException here.
        String[] array = lines.split(decodeString(18391, -425, -237));
        // True while leading lines are still being skipped; set to false at the first line that is
        // kept.
        boolean flag = true;
        for (String s : array) {
            // split always returns at least one element, so with hooks set the input is returned
            // unchanged.
            if (hook != null) {
                return lines;
            }
            if (flag && s.startsWith("")) {
                // While flag is true, lines without the marker are skipped, so everything before
                // the first marker line is dropped.
                if (!s.contains(decodeString(18408, 26348, -222))) {
                    if (hook == null) {
                        continue;
                    }
                    ToggleableTask.setDisabled(!ToggleableTask.isDisabled());
                }
            }
            // After the first marker line, every remaining line is appended, whether or not it
            // contains the marker.
            flag = false;
            // For lines A, B and C where only B has the marker, the result is B and C, each
            // followed by the separator; with no marker line at all the result is empty.
            sb.append(s).append(lineBreak);
        }
        return sb.toString();
    }

    /**
     * Throws an exception if the error is not null.
     *
     * @return the ResourceLoader2 instance
     */
    public final ResourceLoader2 throwIfFailed() {
        // With hooks set, the stored error is ignored and this returns normally.
        ToggleableTask[] hook = getHooks();
        ResourceLoader2 x = this;
        if (hook != null) {
            return x;
        }
        if (error != null) {
            // The stored throwable becomes the cause, so its type and stack trace stay reachable
            // through getCause.
            throw new RuntimeException(error);
        }
        // Returns this for chaining, so a call such as load().throwIfFailed() fails at the point
        // where the error is checked.
        return x;
    }

    @Override
    public boolean contains(String name) {
        // True only when getObject returns a non-null value for the name.
        return getObject(name) != null;
    }

    @Override
    public boolean hasFlag(String name) {
        // Same test as contains, so both answers agree for any name.
        return getObject(name) != null;
    }

    /**
     * Like the other abstract steps below, it returns a ResourceLoader2 so that calls can be
     * chained.
     */
    public abstract ResourceLoader2 withFile(File file);

    public abstract ResourceLoader2 withStream(InputStream in);

    public abstract ResourceLoader2 load();

    public abstract ResourceLoader2 reset();

    public abstract ResourceLoader2 withOutput(File file);

    /**
     * Sets the prefix that is written before the text.
     *
     * @param prefix the prefix to set
     * @return this ResourceLoader2 instance
     */
    public final ResourceLoader2 setPrefix(String prefix) {
        // No copy or validation: the string is stored as given, and writeFile reads it at write
        // time.
        this.prefix = prefix;
        return this;
    }

    /**
     * Subclasses decide what build returns, but the declared type keeps it chainable with the
     * other steps.
     */
    public abstract ResourceLoader2 build();

    /**
     * Writes the prefix followed by the given text, passed through {@link #joinLines(String)}, to the
     * specified file in UTF-8.
     *
     * @param out the file to write to
     * @param str the text to write
     */
    public final void writeFile(File out, String str) {
        try {
            // Read here but not used for any branch in this method; only the isDisabled check
            // below can change hooks.
            ToggleableTask[] hook = getHooks();
            // FileOutputStream creates the file or truncates an existing one, and Guava's
            // Charsets.UTF_8 fixes the encoding whatever the platform default is.
            final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(out), Charsets.UTF_8);
            try {
                // The prefix is written as given, while only str goes through joinLines, so marker
                // filtering never drops lines from the prefix.
                writer.write(getPrefix() + joinLines(str));
                writer.flush();
            } finally {
                // Closing in finally releases the file handle even when the write throws; the
                // flush above pushes the buffered characters out first.
                writer.close();
            }
            try {
                // Runs only after the file has been written and closed, so the write itself always
                // uses the hooks state that existed before.
                if (ToggleableTask.isDisabled()) {
                    // Replaces the shared hooks with a new three-slot array, which from then on
                    // sends every static method of this class down its alternate branch.
                    setHooks(new ToggleableTask[3]);
                }
            } catch (NullPointerException E) {
                // A NullPointerException is reported before being rethrown, while other failures
                // go straight to the outer sneakyThrow.
                Diagnostics.report();
                throw E;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Gets the file associated with this ResourceLoader2 instance.
     *
     * @return the file associated with this ResourceLoader2 instance
     */
    public final File getFile() {
        // Returns whatever setFile last stored, or null if it was never set.
        return file;
    }

    /**
     * Sets the file associated with this ResourceLoader2 instance.
     *
     * @param file the file to associate with this ResourceLoader2 instance
     */
    public final void setFile(File file) {
        this.file = file;
    }

    /**
     * Gets the stored error, if any.
     *
     * @return the stored error, or null if there is none
     */
    public final Throwable getError() {
        // Returns the value last passed to setError, or null if none was stored.
        return error;
    }

    /**
     * Stores an error.
     *
     * @param error the error to store
     */
    public final void setError(Throwable error) {
        // Only records the throwable; nothing is thrown until throwIfFailed is called.
        this.error = error;
    }

    /**
     * Retrieves the prefix that is written before the text.
     *
     * @return The prefix.
     */
    public final String getPrefix() {
        // Read by writeFile each time it writes, so a later setPrefix affects only later writes.
        return this.prefix;
    }

    /**
     * Sets the shared task array.
     *
     * @param hooks the new array
     */
    public static final void setHooks(ToggleableTask... hooks) {
        // Replaces the shared array for every loader and every thread reading it; passing null
        // brings back the paths taken while hooks is null.
        ResourceLoader2.hooks = hooks;
    }

    /**
     * Gets the shared task array.
     *
     * @return the shared task array
     */
    public static final ToggleableTask[] getHooks() {
        // Each static method calls this once at entry and branches on whether the result is null.
        return ResourceLoader2.hooks;
    }

    /**
     * Decodes one of the encoded strings and caches the result.
     *
     * @param index the encoded slot of the string
     * @param key the encoded key
     * @param offset the offset subtracted from the slot and the key
     * @return the decoded string
     */
    private static final String decodeString(int index, int key, int offset) {
        // Both arguments are first shifted by offset, so the three arguments together pick the
        // slot and the key.
        key -= offset;
        index -= offset;
        // For decodeString(18361, -20590, -266), index becomes 18627 = 0x48C3, and xor with 0x48C7
        // leaves slot 4.
        index ^= 0x48C7;
        // The 16-bit mask keeps the slot non-negative; a slot at or above 5 would throw
        // ArrayIndexOutOfBoundsException.
        if (decodedStrings[index &= 0xFFFF] == null) {
            // toCharArray gives a fresh array, so decoding in place leaves encodedStrings
            // unchanged.
            char[] data = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first character picks one of 256 table values, with default
            // covering 255, so every possible byte has a shift.
            switch (data[0] & 0xFF) {
                case 0:
                    shift = 20;
                    break;
                case 1:
                    shift = 146;
                    break;
                case 2:
                    shift = 109;
                    break;
                case 3:
                    shift = 212;
                    break;
                case 4:
                    shift = 119;
                    break;
                case 5:
                    shift = 137;
                    break;
                case 6:
                    shift = 100;
                    break;
                case 7:
                    shift = 85;
                    break;
                case 8:
                    shift = 164;
                    break;
                case 9:
                    shift = 17;
                    break;
                case 10:
                    shift = 51;
                    break;
                case 11:
                    shift = 4;
                    break;
                case 12:
                    shift = 250;
                    break;
                case 13:
                    shift = 58;
                    break;
                case 14:
                    shift = 57;
                    break;
                case 15:
                    shift = 229;
                    break;
                case 16:
                    shift = 176;
                    break;
                case 17:
                    shift = 230;
                    break;
                case 18:
                    shift = 29;
                    break;
                case 19:
                    shift = 181;
                    break;
                case 20:
                    shift = 207;
                    break;
                case 21:
                    shift = 195;
                    break;
                case 22:
                    shift = 36;
                    break;
                case 23:
                    shift = 104;
                    break;
                case 24:
                    shift = 224;
                    break;
                case 25:
                    shift = 95;
                    break;
                case 26:
                    shift = 24;
                    break;
                case 27:
                    shift = 92;
                    break;
                case 28:
                    shift = 77;
                    break;
                case 29:
                    shift = 43;
                    break;
                case 30:
                    shift = 232;
                    break;
                case 31:
                    shift = 81;
                    break;
                case 32:
                    shift = 10;
                    break;
                case 33:
                    shift = 84;
                    break;
                case 34:
                    shift = 60;
                    break;
                case 35:
                    shift = 3;
                    break;
                case 36:
                    shift = 145;
                    break;
                case 37:
                    shift = 35;
                    break;
                case 38:
                    shift = 9;
                    break;
                case 39:
                    shift = 221;
                    break;
                case 40:
                    shift = 190;
                    break;
                case 41:
                    shift = 254;
                    break;
                case 42:
                    shift = 162;
                    break;
                case 43:
                    shift = 234;
                    break;
                case 44:
                    shift = 143;
                    break;
                case 45:
                    shift = 233;
                    break;
                case 46:
                    shift = 132;
                    break;
                case 47:
                    shift = 144;
                    break;
                case 48:
                    shift = 158;
                    break;
                case 49:
                    shift = 111;
                    break;
                case 50:
                    shift = 170;
                    break;
                case 51:
                    shift = 152;
                    break;
                case 52:
                    shift = 226;
                    break;
                case 53:
                    shift = 161;
                    break;
                case 54:
                    shift = 56;
                    break;
                case 55:
                    shift = 225;
                    break;
                case 56:
                    shift = 31;
                    break;
                case 57:
                    shift = 68;
                    break;
                case 58:
                    shift = 136;
                    break;
                case 59:
                    shift = 96;
                    break;
                case 60:
                    shift = 138;
                    break;
                case 61:
                    shift = 25;
                    break;
                case 62:
                    shift = 180;
                    break;
                case 63:
                    shift = 159;
                    break;
                case 64:
                    shift = 13;
                    break;
                case 65:
                    shift = 167;
                    break;
                case 66:
                    shift = 240;
                    break;
                case 67:
                    shift = 102;
                    break;
                case 68:
                    shift = 112;
                    break;
                case 69:
                    shift = 101;
                    break;
                case 70:
                    shift = 53;
                    break;
                case 71:
                    shift = 90;
                    break;
                case 72:
                    shift = 115;
                    break;
                case 73:
                    shift = 249;
                    break;
                case 74:
                    shift = 46;
                    break;
                case 75:
                    shift = 218;
                    break;
                case 76:
                    shift = 182;
                    break;
                case 77:
                    shift = 40;
                    break;
                case 78:
                    shift = 231;
                    break;
                case 79:
                    shift = 0;
                    break;
                case 80:
                    shift = 97;
                    break;
                case 81:
                    shift = 99;
                    break;
                case 82:
                    shift = 98;
                    break;
                case 83:
                    shift = 246;
                    break;
                case 84:
                    shift = 213;
                    break;
                case 85:
                    shift = 148;
                    break;
                case 86:
                    shift = 222;
                    break;
                case 87:
                    shift = 73;
                    break;
                case 88:
                    shift = 63;
                    break;
                case 89:
                    shift = 30;
                    break;
                case 90:
                    shift = 110;
                    break;
                case 91:
                    shift = 173;
                    break;
                case 92:
                    shift = 39;
                    break;
                case 93:
                    shift = 105;
                    break;
                case 94:
                    shift = 206;
                    break;
                case 95:
                    shift = 202;
                    break;
                case 96:
                    shift = 82;
                    break;
                case 97:
                    shift = 7;
                    break;
                case 98:
                    shift = 242;
                    break;
                case 99:
                    shift = 135;
                    break;
                case 100:
                    shift = 238;
                    break;
                case 101:
                    shift = 128;
                    break;
                case 102:
                    shift = 163;
                    break;
                case 103:
                    shift = 208;
                    break;
                case 104:
                    shift = 155;
                    break;
                case 105:
                    shift = 8;
                    break;
                case 106:
                    shift = 33;
                    break;
                case 107:
                    shift = 157;
                    break;
                case 108:
                    shift = 187;
                    break;
                case 109:
                    shift = 244;
                    break;
                case 110:
                    shift = 15;
                    break;
                case 111:
                    shift = 153;
                    break;
                case 112:
                    shift = 201;
                    break;
                case 113:
                    shift = 103;
                    break;
                case 114:
                    shift = 200;
                    break;
                case 115:
                    shift = 209;
                    break;
                case 116:
                    shift = 106;
                    break;
                case 117:
                    shift = 66;
                    break;
                case 118:
                    shift = 113;
                    break;
                case 119:
                    shift = 149;
                    break;
                case 120:
                    shift = 184;
                    break;
                case 121:
                    shift = 237;
                    break;
                case 122:
                    shift = 168;
                    break;
                case 123:
                    shift = 45;
                    break;
                case 124:
                    shift = 42;
                    break;
                case 125:
                    shift = 94;
                    break;
                case 126:
                    shift = 191;
                    break;
                case 127:
                    shift = 172;
                    break;
                case 128:
                    shift = 127;
                    break;
                case 129:
                    shift = 220;
                    break;
                case 130:
                    shift = 169;
                    break;
                case 131:
                    shift = 88;
                    break;
                case 132:
                    shift = 179;
                    break;
                case 133:
                    shift = 108;
                    break;
                case 134:
                    shift = 217;
                    break;
                case 135:
                    shift = 75;
                    break;
                case 136:
                    shift = 205;
                    break;
                case 137:
                    shift = 151;
                    break;
                case 138:
                    shift = 214;
                    break;
                case 139:
                    shift = 26;
                    break;
                case 140:
                    shift = 54;
                    break;
                case 141:
                    shift = 14;
                    break;
                case 142:
                    shift = 114;
                    break;
                case 143:
                    shift = 116;
                    break;
                case 144:
                    shift = 124;
                    break;
                case 145:
                    shift = 44;
                    break;
                case 146:
                    shift = 12;
                    break;
                case 147:
                    shift = 183;
                    break;
                case 148:
                    shift = 223;
                    break;
                case 149:
                    shift = 78;
                    break;
                case 150:
                    shift = 52;
                    break;
                case 151:
                    shift = 107;
                    break;
                case 152:
                    shift = 197;
                    break;
                case 153:
                    shift = 79;
                    break;
                case 154:
                    shift = 210;
                    break;
                case 155:
                    shift = 123;
                    break;
                case 156:
                    shift = 55;
                    break;
                case 157:
                    shift = 160;
                    break;
                case 158:
                    shift = 204;
                    break;
                case 159:
                    shift = 21;
                    break;
                case 160:
                    shift = 125;
                    break;
                case 161:
                    shift = 122;
                    break;
                case 162:
                    shift = 69;
                    break;
                case 163:
                    shift = 251;
                    break;
                case 164:
                    shift = 67;
                    break;
                case 165:
                    shift = 121;
                    break;
                case 166:
                    shift = 141;
                    break;
                case 167:
                    shift = 189;
                    break;
                case 168:
                    shift = 236;
                    break;
                case 169:
                    shift = 215;
                    break;
                case 170:
                    shift = 16;
                    break;
                case 171:
                    shift = 228;
                    break;
                case 172:
                    shift = 219;
                    break;
                case 173:
                    shift = 76;
                    break;
                case 174:
                    shift = 19;
                    break;
                case 175:
                    shift = 11;
                    break;
                case 176:
                    shift = 253;
                    break;
                case 177:
                    shift = 87;
                    break;
                case 178:
                    shift = 211;
                    break;
                case 179:
                    shift = 41;
                    break;
                case 180:
                    shift = 186;
                    break;
                case 181:
                    shift = 150;
                    break;
                case 182:
                    shift = 1;
                    break;
                case 183:
                    shift = 216;
                    break;
                case 184:
                    shift = 61;
                    break;
                case 185:
                    shift = 175;
                    break;
                case 186:
                    shift = 22;
                    break;
                case 187:
                    shift = 64;
                    break;
                case 188:
                    shift = 243;
                    break;
                case 189:
                    shift = 49;
                    break;
                case 190:
                    shift = 70;
                    break;
                case 191:
                    shift = 188;
                    break;
                case 192:
                    shift = 118;
                    break;
                case 193:
                    shift = 74;
                    break;
                case 194:
                    shift = 193;
                    break;
                case 195:
                    shift = 86;
                    break;
                case 196:
                    shift = 126;
                    break;
                case 197:
                    shift = 227;
                    break;
                case 198:
                    shift = 120;
                    break;
                case 199:
                    shift = 2;
                    break;
                case 200:
                    shift = 130;
                    break;
                case 201:
                    shift = 117;
                    break;
                case 202:
                    shift = 32;
                    break;
                case 203:
                    shift = 154;
                    break;
                case 204:
                    shift = 27;
                    break;
                case 205:
                    shift = 139;
                    break;
                case 206:
                    shift = 48;
                    break;
                case 207:
                    shift = 235;
                    break;
                case 208:
                    shift = 147;
                    break;
                case 209:
                    shift = 248;
                    break;
                case 210:
                    shift = 166;
                    break;
                case 211:
                    shift = 129;
                    break;
                case 212:
                    shift = 239;
                    break;
                case 213:
                    shift = 165;
                    break;
                case 214:
                    shift = 255;
                    break;
                case 215:
                    shift = 134;
                    break;
                case 216:
                    shift = 28;
                    break;
                case 217:
                    shift = 194;
                    break;
                case 218:
                    shift = 177;
                    break;
                case 219:
                    shift = 23;
                    break;
                case 220:
                    shift = 72;
                    break;
                case 221:
                    shift = 50;
                    break;
                case 222:
                    shift = 131;
                    break;
                case 223:
                    shift = 71;
                    break;
                case 224:
                    shift = 65;
                    break;
                case 225:
                    shift = 247;
                    break;
                case 226:
                    shift = 171;
                    break;
                case 227:
                    shift = 6;
                    break;
                case 228:
                    shift = 192;
                    break;
                case 229:
                    shift = 133;
                    break;
                case 230:
                    shift = 199;
                    break;
                case 231:
                    shift = 80;
                    break;
                case 232:
                    shift = 62;
                    break;
                case 233:
                    shift = 140;
                    break;
                case 234:
                    shift = 198;
                    break;
                case 235:
                    shift = 174;
                    break;
                case 236:
                    shift = 142;
                    break;
                case 237:
                    shift = 178;
                    break;
                case 238:
                    shift = 47;
                    break;
                case 239:
                    shift = 156;
                    break;
                case 240:
                    shift = 89;
                    break;
                case 241:
                    shift = 5;
                    break;
                case 242:
                    shift = 37;
                    break;
                case 243:
                    shift = 196;
                    break;
                case 244:
                    shift = 203;
                    break;
                case 245:
                    shift = 185;
                    break;
                case 246:
                    shift = 245;
                    break;
                case 247:
                    shift = 93;
                    break;
                case 248:
                    shift = 18;
                    break;
                case 249:
                    shift = 91;
                    break;
                case 250:
                    shift = 252;
                    break;
                case 251:
                    shift = 59;
                    break;
                case 252:
                    shift = 38;
                    break;
                case 253:
                    shift = 83;
                    break;
                case 254:
                    shift = 34;
                    break;
                default:
                    shift = 241;
                    break;
            }
            // In the slot-4 trace the shifted key is -20324, 0xB09C as 16 bits, so n1 starts from
            // 156 and n2 from 176 before the shift is subtracted.
            int n1 = (key & 0xFF) - shift;
            // Adding 256 keeps the start value in 0..255; for example 156 - 200 = -44 would become
            // 212.
            if (n1 < 0) n1 += 256;
            int n2 = ((key & 0xFFFF) >>> 8) - shift;
            if (n2 < 0) n2 += 256;
            // Even positions use the n1 stream and odd positions the n2 stream, and each stream
            // changes only after its own characters.
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ n1);
                    // Rotates the byte right by three bits and mixes in the character just
                    // decoded, so each output depends on every earlier one in its stream.
                    n1 = ((n1 >>> 3 | n1 << 5) ^ data[i]) & 0xFF;
                } else {
                    data[i] = (char) (data[i] ^ n2);
                    n2 = ((n2 >>> 3 | n2 << 5) ^ data[i]) & 0xFF;
                }
            }
            // Interning and caching mean later calls with the same slot return the identical
            // String object without decoding again.
            decodedStrings[index] = new String(data).intern();
        }
        return decodedStrings[index];
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass through
     * without a throws clause, and the RuntimeException return type lets callers write throw
     * sneakyThrow(e) so that branch ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }
}
