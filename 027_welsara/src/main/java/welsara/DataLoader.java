/*
 * Imports ban records from a database table into a BanManager. load runs one query and turns each
 * row into a BAN entry unless an entry already exists for that name, and it records the player for
 * every row. The query, the column names and the log text all come from decodeString. decodeString
 * reads a 12-slot table that the static initializer fills once, and it decodes each slot on first
 * use into a shared cache. Any exception while reading rows ends the rest of the import and is
 * passed to FaultHook and then to the inherited error handler.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

/**
 * Supplies the load step for SqlStorage and uses the inherited logger, imported counter and error
 * handler.
 */
final class DataLoader extends SqlStorage {

    /**
     * Holds the raw entries built by the static initializer, one per slot, in the order the two
     * blocks yield them.
     */
    private static final transient String[] encodedStrings;
    /**
     * Same length as encodedStrings; a slot stays null until decodeString decodes that index for
     * the first time.
     */
    private static final transient String[] decodedStrings;
    static {
        while (DataLoader.class.getName().charAt(8) != '.' && (DataLoader.class.getModifiers() & 1) == 0);
        int mode = -1;
        // Base key for the first block. It is combined per character with the 7-entry position
        // key, so position 0 uses 83 ^ 52 = 103.
        int key = 83;
        String src = "";
        int dlen = src.length();
        // Length of the first entry in a block. Every later entry's length is read from the
        // character just before its data.
        int len = 6;
        String srcC;
        // Sized for the 12 entries the two blocks produce together; cnt is the next free slot
        // across both blocks.
        Object[] stringCache = new String[12];
        int cnt = 0;
        int srcIdx = -1;
        j2:
        while (true) {
            // srcIdx points at a length character (or -1 at the start), so the increment skips it
            // and the substring takes the len characters that follow.
            srcIdx++; srcC = src.substring(srcIdx, srcIdx + len);
            char[] strArr = srcC.toCharArray();
            int i = 0;
            do {
                // The default 112 is kept only for position 6, because the switch covers
                // remainders 0 through 5.
                int charKey = 112;
                switch (i % 7) {
                    case 0: charKey = 52; break;
                    case 1: charKey = 109; break;
                    case 2: charKey = 68; break;
                    case 3: charKey = 112; break;
                    case 4: charKey = 2; break;
                    case 5: charKey = 16; break;
                }
                // Each character is XORed with the block key XORed with its position key. Applying
                // it twice restores the character, so the same loop both encodes and decodes.
                strArr[i] = (char) (strArr[i] ^ (key ^ charKey));
                i++;
            } while (i < strArr.length);
            switch (mode) {
                default: stringCache[cnt++] = new String(strArr);
                    // After this step srcIdx sits on the next entry's length character; the block
                    // ends once it reaches the block's length.
                    if ((srcIdx += len) < dlen) {
                        len = src.charAt(srcIdx);
                        continue;
                    }
                    // first block done, continue with the second block
                    src = ""; dlen = src.length(); len = 5;
                    // Starting at -1 again lets the srcIdx++ at the loop top land on index 0 of
                    // the second block, whose first entry is 5 characters long under key 70.
                    srcIdx = -1;
                    mode = 0;
                    key = 70;
                    continue;
                // mode 0 handles the second block. Once that block runs out, the labelled break
                // leaves the loop instead of switching blocks again.
                case 0: stringCache[cnt++] = new String(strArr);
                    if ((srcIdx += len) < dlen) {
                        len = src.charAt(srcIdx);
                        continue;
                    }
                    break j2;
            }
        }
        // The cache was created as a String array, so this cast holds even though the local is
        // typed Object[].
        encodedStrings = (String[]) stringCache;
        // The decoded cache gets one slot per raw entry, so every index valid for encodedStrings
        // is valid here.
        decodedStrings = new String[stringCache.length];
        while (!DataLoader.class.getName().equals(""));
    }
    
    protected static transient String scratchA = "";
    protected static transient String scratchB = "";
    
    public DataLoader(final PluginContext plugin) {
        // Passes the decoded entry at slot 9 to the superclass: (-21443 + 495) ^ 0xffffae25 masked
        // to 16 bits gives 9.
        super(plugin, decodeString(-21443, 12984, -495));
    }
    
    @Override
    public final void load(final BanManager manager, final Connection c, final boolean removeOnChange) {
        // The loop below keeps reading rows only while this value is non-null.
        final int[] vars = SqlStorage.flowState();
        try {
            // The statement and the result set are closed by try-with-resources in reverse order,
            // even when a row throws.
            try (final PreparedStatement st = c.prepareStatement(decodeString(-21306, -28337, -352))) {
                try (final ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        final String uuid = rs.getString(decodeString(-21056, -16490, -100));
                        // name is not final because it can be swapped with the uuid below.
                        String name = normalize(rs.getString(decodeString(-21402, -14497, -444)));
                        final String ip = rs.getString(decodeString(-21303, 6488, -346));
                        final String reason = rs.getString(decodeString(-21274, -18347, -319));
                        final String admin = rs.getString(decodeString(-21455, 9492, -496));
                        // Empty unless the admin check matches, in which case it takes the row's
                        // normalized name.
                        String target = "";
                        // Lowering with Locale.ENGLISH keeps the result independent of the
                        // platform locale. A null admin throws here and ends the import through
                        // the catch below.
                        final boolean matched = StringsKt.contains(admin.toLowerCase(Locale.ENGLISH), decodeString(-21362, 7568, -415), false, 2, null);
                        // On a match the roles swap: the normalized name moves to target and the
                        // entry is keyed by the normalized uuid, which also drives the duplicate
                        // lookup and recordPlayer.
                        if (matched) {
                            target = name;
                            name = normalize(uuid);
                        }
                        final long dateStart = rs.getLong(decodeString(-21126, 9071, -181));
                        long dateEnd = rs.getLong(decodeString(-21120, 14188, -174));
                        // A negative end is stored as 0, so for example -1 becomes 0 and never
                        // reaches BanEntry.
                        if (dateEnd < 0L) {
                            dateEnd = 0L;
                        }
                        // Looks up an existing BAN by the chosen key with an empty second
                        // argument, so rows that repeat a key after the first are logged, not
                        // recorded again.
                        BanEntry entry = manager.find(name, "", BanType.BAN);
                        if (entry == null) {
                            // Both the normalized and the raw ip are passed, along with the
                            // matched flag and the start and end times read above.
                            entry = new BanEntry(BanType.BAN, name, target, reason, normalize(ip), ip, dateStart, dateEnd, "", null, false, matched, true);
                            manager.record(entry);
                            // Counts only newly recorded entries, so duplicates leave the imported
                            // total unchanged.
                            importedCount().incrementAndGet();
                        } else {
                            // The key that clashed is appended to the decoded message so the
                            // skipped row can be found in the log.
                            logger().warning(decodeString(-21153, 30079, -200) + name);
                        }
                        // Runs for both new and duplicate rows, so player data is kept even when
                        // the ban itself is skipped.
                        manager.recordPlayer(uuid, name, target);
                        if (vars == null) {
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Called before the error handler for every exception raised while querying or reading
            // rows. The rows already recorded stay in the manager.
            FaultHook.onFault();
            errorHandler().handleError(ex);
        }
    }

    /**
     * Maps a key triple to a table slot and returns its decoded text. Decoding happens once per
     * slot, and later calls return the cached, interned instance.
     */
    private static final String decodeString(final int key1, final int key2, final int len) {
        final int cde1 = key1 - len;
        final int cde2 = key2 - len;
        // Only key1 - len picks the slot, XORed with a fixed mask and cut to 16 bits. For the
        // constructor's call, -20948 ^ 0xffffae25 = 9.
        final int idx = (cde1 ^ 0xffffae25) & 65535;
        // A slot is decoded on its first request only; after that the stored result is returned
        // without touching encodedStrings.
        if (decodedStrings[idx] == null) {
            final char[] strArr = encodedStrings[idx].toCharArray();

            /* Pick the table key from the first character */
            int iKey;
            // The first raw character's low byte selects iKey from a 256-entry table, and the
            // default branch covers the value 255.
            switch (strArr[0] & 255) {
                case 0: iKey = 41; break;
                case 1: iKey = 50; break;
                case 2: iKey = 156; break;
                case 3: iKey = 107; break;
                case 4: iKey = 72; break;
                case 5: iKey = 195; break;
                case 6: iKey = 109; break;
                case 7: iKey = 166; break;
                case 8: iKey = 192; break;
                case 9: iKey = 56; break;
                case 10: iKey = 168; break;
                case 11: iKey = 134; break;
                case 12: iKey = 202; break;
                case 13: iKey = 121; break;
                case 14: iKey = 23; break;
                case 15: iKey = 131; break;
                case 16: iKey = 164; break;
                case 17: iKey = 201; break;
                case 18: iKey = 91; break;
                case 19: iKey = 177; break;
                case 20: iKey = 251; break;
                case 21: iKey = 38; break;
                case 22: iKey = 69; break;
                case 23: iKey = 153; break;
                case 24: iKey = 241; break;
                case 25: iKey = 191; break;
                case 26: iKey = 122; break;
                case 27: iKey = 247; break;
                case 28: iKey = 210; break;
                case 29: iKey = 6; break;
                case 30: iKey = 119; break;
                case 31: iKey = 0; break;
                case 32: iKey = 108; break;
                case 33: iKey = 65; break;
                case 34: iKey = 165; break;
                case 35: iKey = 250; break;
                case 36: iKey = 132; break;
                case 37: iKey = 185; break;
                case 38: iKey = 55; break;
                case 39: iKey = 93; break;
                case 40: iKey = 102; break;
                case 41: iKey = 77; break;
                case 42: iKey = 197; break;
                case 43: iKey = 26; break;
                case 44: iKey = 27; break;
                case 45: iKey = 24; break;
                case 46: iKey = 87; break;
                case 47: iKey = 206; break;
                case 48: iKey = 232; break;
                case 49: iKey = 174; break;
                case 50: iKey = 62; break;
                case 51: iKey = 54; break;
                case 52: iKey = 111; break;
                case 53: iKey = 163; break;
                case 54: iKey = 49; break;
                case 55: iKey = 36; break;
                case 56: iKey = 237; break;
                case 57: iKey = 130; break;
                case 58: iKey = 240; break;
                case 59: iKey = 76; break;
                case 60: iKey = 21; break;
                case 61: iKey = 203; break;
                case 62: iKey = 198; break;
                case 63: iKey = 242; break;
                case 64: iKey = 231; break;
                case 65: iKey = 40; break;
                case 66: iKey = 5; break;
                case 67: iKey = 215; break;
                case 68: iKey = 246; break;
                case 69: iKey = 126; break;
                case 70: iKey = 133; break;
                case 71: iKey = 236; break;
                case 72: iKey = 53; break;
                case 73: iKey = 74; break;
                case 74: iKey = 238; break;
                case 75: iKey = 229; break;
                case 76: iKey = 178; break;
                case 77: iKey = 160; break;
                case 78: iKey = 61; break;
                case 79: iKey = 148; break;
                case 80: iKey = 90; break;
                case 81: iKey = 117; break;
                case 82: iKey = 176; break;
                case 83: iKey = 204; break;
                case 84: iKey = 96; break;
                case 85: iKey = 137; break;
                case 86: iKey = 51; break;
                case 87: iKey = 196; break;
                case 88: iKey = 254; break;
                case 89: iKey = 48; break;
                case 90: iKey = 239; break;
                case 91: iKey = 79; break;
                case 92: iKey = 30; break;
                case 93: iKey = 73; break;
                case 94: iKey = 162; break;
                case 95: iKey = 135; break;
                case 96: iKey = 33; break;
                case 97: iKey = 253; break;
                case 98: iKey = 78; break;
                case 99: iKey = 127; break;
                case 100: iKey = 234; break;
                case 101: iKey = 39; break;
                case 102: iKey = 113; break;
                case 103: iKey = 34; break;
                case 104: iKey = 224; break;
                case 105: iKey = 172; break;
                case 106: iKey = 84; break;
                case 107: iKey = 68; break;
                case 108: iKey = 142; break;
                case 109: iKey = 169; break;
                case 110: iKey = 248; break;
                case 111: iKey = 58; break;
                case 112: iKey = 216; break;
                case 113: iKey = 149; break;
                case 114: iKey = 89; break;
                case 115: iKey = 243; break;
                case 116: iKey = 136; break;
                case 117: iKey = 105; break;
                case 118: iKey = 209; break;
                case 119: iKey = 42; break;
                case 120: iKey = 140; break;
                case 121: iKey = 52; break;
                case 122: iKey = 129; break;
                case 123: iKey = 205; break;
                case 124: iKey = 180; break;
                case 125: iKey = 75; break;
                case 126: iKey = 7; break;
                case 127: iKey = 181; break;
                case 128: iKey = 211; break;
                case 129: iKey = 57; break;
                case 130: iKey = 219; break;
                case 131: iKey = 194; break;
                case 132: iKey = 158; break;
                case 133: iKey = 94; break;
                case 134: iKey = 184; break;
                case 135: iKey = 208; break;
                case 136: iKey = 147; break;
                case 137: iKey = 118; break;
                case 138: iKey = 214; break;
                case 139: iKey = 1; break;
                case 140: iKey = 120; break;
                case 141: iKey = 186; break;
                case 142: iKey = 47; break;
                case 143: iKey = 171; break;
                case 144: iKey = 9; break;
                case 145: iKey = 144; break;
                case 146: iKey = 59; break;
                case 147: iKey = 92; break;
                case 148: iKey = 60; break;
                case 149: iKey = 255; break;
                case 150: iKey = 227; break;
                case 151: iKey = 114; break;
                case 152: iKey = 4; break;
                case 153: iKey = 207; break;
                case 154: iKey = 199; break;
                case 155: iKey = 35; break;
                case 156: iKey = 104; break;
                case 157: iKey = 16; break;
                case 158: iKey = 152; break;
                case 159: iKey = 193; break;
                case 160: iKey = 85; break;
                case 161: iKey = 10; break;
                case 162: iKey = 46; break;
                case 163: iKey = 124; break;
                case 164: iKey = 225; break;
                case 165: iKey = 221; break;
                case 166: iKey = 190; break;
                case 167: iKey = 189; break;
                case 168: iKey = 13; break;
                case 169: iKey = 64; break;
                case 170: iKey = 110; break;
                case 171: iKey = 28; break;
                case 172: iKey = 182; break;
                case 173: iKey = 170; break;
                case 174: iKey = 100; break;
                case 175: iKey = 80; break;
                case 176: iKey = 252; break;
                case 177: iKey = 151; break;
                case 178: iKey = 63; break;
                case 179: iKey = 125; break;
                case 180: iKey = 97; break;
                case 181: iKey = 200; break;
                case 182: iKey = 95; break;
                case 183: iKey = 15; break;
                case 184: iKey = 179; break;
                case 185: iKey = 43; break;
                case 186: iKey = 167; break;
                case 187: iKey = 71; break;
                case 188: iKey = 3; break;
                case 189: iKey = 150; break;
                case 190: iKey = 220; break;
                case 191: iKey = 81; break;
                case 192: iKey = 14; break;
                case 193: iKey = 245; break;
                case 194: iKey = 235; break;
                case 195: iKey = 18; break;
                case 196: iKey = 139; break;
                case 197: iKey = 138; break;
                case 198: iKey = 213; break;
                case 199: iKey = 17; break;
                case 200: iKey = 212; break;
                case 201: iKey = 82; break;
                case 202: iKey = 20; break;
                case 203: iKey = 222; break;
                case 204: iKey = 101; break;
                case 205: iKey = 159; break;
                case 206: iKey = 8; break;
                case 207: iKey = 32; break;
                case 208: iKey = 29; break;
                case 209: iKey = 44; break;
                case 210: iKey = 2; break;
                case 211: iKey = 128; break;
                case 212: iKey = 106; break;
                case 213: iKey = 123; break;
                case 214: iKey = 141; break;
                case 215: iKey = 233; break;
                case 216: iKey = 19; break;
                case 217: iKey = 183; break;
                case 218: iKey = 226; break;
                case 219: iKey = 112; break;
                case 220: iKey = 230; break;
                case 221: iKey = 45; break;
                case 222: iKey = 188; break;
                case 223: iKey = 25; break;
                case 224: iKey = 244; break;
                case 225: iKey = 223; break;
                case 226: iKey = 249; break;
                case 227: iKey = 12; break;
                case 228: iKey = 145; break;
                case 229: iKey = 67; break;
                case 230: iKey = 11; break;
                case 231: iKey = 98; break;
                case 232: iKey = 143; break;
                case 233: iKey = 83; break;
                case 234: iKey = 173; break;
                case 235: iKey = 70; break;
                case 236: iKey = 154; break;
                case 237: iKey = 115; break;
                case 238: iKey = 22; break;
                case 239: iKey = 217; break;
                case 240: iKey = 146; break;
                case 241: iKey = 86; break;
                case 242: iKey = 88; break;
                case 243: iKey = 161; break;
                case 244: iKey = 228; break;
                case 245: iKey = 157; break;
                case 246: iKey = 218; break;
                case 247: iKey = 187; break;
                case 248: iKey = 116; break;
                case 249: iKey = 99; break;
                case 250: iKey = 155; break;
                case 251: iKey = 103; break;
                case 252: iKey = 31; break;
                case 253: iKey = 37; break;
                case 254: iKey = 175; break;
                default: iKey = 66;
            }

            /* Separate keys for even and odd positions */
            int evenKey = (cde2 & 255) - iKey;
            // The low byte of key2 - len, minus iKey, wrapped into 0..255. For example, a low byte
            // of 10 with iKey 41 gives -31, which becomes 225.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Uses the second byte of key2 - len in the same way. Bits above 16 are dropped before
            // the shift, so only that byte remains.
            int oddKey = ((cde2 & 65535) >>> 8) - iKey;
            if (oddKey < 0) {
                oddKey += 256;
            }

            /* XOR, then rotate the key by 3 and mix in the decoded character */
            for (int i = 0; i < strArr.length; i++) {
                // Even and odd positions run as two separate key chains, so each character depends
                // only on earlier characters of the same parity.
                if (i % 2 == 0) {
                    strArr[i] = (char) (strArr[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the character just decoded.
                    // The & 255 keeps the key a byte even when the character is wider.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ strArr[i]) & 255;
                } else {
                    strArr[i] = (char) (strArr[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ strArr[i]) & 255;
                }
            }

            // Interning means repeated decodes and equal literals elsewhere share a single String
            // instance.
            decodedStrings[idx] = new String(strArr).intern();
        }
        // Returns the cached value both on first decode and on every later call for the same slot.
        return decodedStrings[idx];
    }
}
