/*
 * Imports ban records from a SQL connection into a BanManager. load runs a first query and turns
 * each row into a BAN entry, recording it only if the manager has none for the same normalized id,
 * and registers the player for every row. It then runs a second query when its boolean argument is
 * true. Every SQL text, column name and constant string is fetched through decodeString.
 * decodeString lazily decodes slots of a table that the static initializer fills in before any
 * constructor or static call can reach it. Failures of any kind leave load unchanged through
 * sneakyThrow, so checked SQL exceptions propagate without being declared.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * A SqlStorage subclass whose work is done in load and whose exclusion rule widens the superclass
 * rule by one decoded constant.
 */
final class SqlBanImporter extends SqlStorage {

    /**
     * Passes a decoded string from the table to the SqlStorage constructor; decodeString works
     * here because the class's static block has already filled the table.
     */
    public SqlBanImporter(PluginContext context) {
        super(context, decodeString(11638, -32646, -341));
    }

    /**
     * Two-pass import: the first pass checks for duplicates inline and counts only successes, and
     * the second (optional) pass hands each entry to importEntry with both the imported and
     * skipped counters. The first statement stays open until the second pass has finished, because
     * the second try block is nested inside it.
     */
    @Override
    public final void load(BanManager manager, Connection c, boolean flags) {
        try {
            // PreparedStatement.execute returns true only when the first result is a ResultSet;
            // when it is false the row loop is skipped, but the flags branch below still runs.
            try (PreparedStatement ps = c.prepareStatement(decodeString(11518, 28278, -453))) {
                if (ps.execute()) {
                    try (ResultSet rs = ps.getResultSet()) {
                        while (rs.next()) {
                            // All five column names come from the decoded table, so the SQL text
                            // and these labels must stay in step with each other.
                            String uuid = rs.getString(decodeString(11525, -30408, -449));
                            String bannedByUuid = rs.getString(decodeString(11910, 14788, -58));
                            String bannedByName = rs.getString(decodeString(11737, 6181, -245));
                            // Both times are multiplied by 1000, so a stored 1600000000 becomes
                            // 1600000000000; a SQL NULL reads as 0 through getLong and stays 0
                            // after scaling.
                            long timeStart = rs.getLong(decodeString(11967, 690, -16)) * 1000;
                            long timeEnd = rs.getLong(decodeString(11860, -8379, -121)) * 1000;

                            // The normalized id is used both as the lookup key and as the entry's
                            // id, while the raw uuid is kept for the warning and for recordPlayer.
                            String normalizedUuid = normalize(uuid);
                            // The entry's third field is a fixed decoded constant rather than a
                            // column value, and bannedByUuid is passed twice, once normalized and
                            // once raw.
                            final BanEntry entry = new BanEntry(BanType.BAN, normalizedUuid, decodeString(11723, -1135, -255), bannedByName, normalize(bannedByUuid), bannedByUuid, timeStart, timeEnd, "", null, false, false, true);
                            // The duplicate test uses the normalized id, an empty string and BAN.
                            // Only when find returns null is the entry recorded and the imported
                            // counter incremented, so a row whose id is already known leaves the
                            // manager unchanged.
                            if (manager.find(normalizedUuid, "", BanType.BAN) == null) {
                                manager.record(entry);
                                importedCount().incrementAndGet();
                            } else {
                                // A skipped row is logged with the raw, un-normalized uuid
                                // appended to the decoded message, and it is not counted.
                                logger().warning(decodeString(11646, 3164, -330) + uuid);
                            }
                            // recordPlayer runs for every row, whether the entry was recorded or
                            // skipped as a duplicate.
                            manager.recordPlayer(uuid, normalizedUuid, decodeString(11909, -6435, -60));
                        }
                    }
                }
                // The second query runs only when the caller passes true; its rows never go
                // through the inline duplicate check above.
                if (flags) {
                    logger().info(decodeString(11710, -10070, -270));
                    // A separate statement and result set are opened for the second query, so the
                    // first ResultSet is already closed by the time it runs.
                    try (PreparedStatement ps0 = c.prepareStatement(decodeString(11726, -8874, -244))) {
                        if (ps0.execute()) {
                            try (ResultSet rs0 = ps0.getResultSet()) {
                                while (rs0.next()) {
                                    // These rows use their own set of decoded column labels, which
                                    // are looked up in the table independently of the first pass.
                                    String uuid0 = rs0.getString(decodeString(11651, -30282, -323));
                                    String bannedByUuid0 = rs0.getString(decodeString(11485, 14363, -483));
                                    String bannedByName0 = rs0.getString(decodeString(11692, 6136, -290));
                                    // The same factor-of-1000 scaling as the first pass is
                                    // applied, so both passes store times in the same unit.
                                    long timeStart0 = rs0.getLong(decodeString(11578, 301, -405)) * 1000;
                                    long timeEnd0 = rs0.getLong(decodeString(11621, -8618, -360)) * 1000;

                                    // Unlike the first pass, the id field is null and the raw uuid
                                    // goes in the third position without normalize. The twelfth
                                    // argument is true instead of false; the bannedByUuid value is
                                    // still passed both normalized and raw.
                                    final BanEntry entry0 = new BanEntry(BanType.BAN, null, uuid0, bannedByName0, normalize(bannedByUuid0), bannedByUuid0, timeStart0, timeEnd0, "", null, false, true, true);
                                    // Whether the entry is added, and which counter moves, is
                                    // decided inside importEntry rather than here; no recordPlayer
                                    // call is made in this pass.
                                    importEntry(manager, entry0, importedCount(), skippedCount());
                                } //end of while loop
                            } //end of resultset
                        }
                    } //end of preparedstatement
                } //end of if
            } //end of preparedstatement
        } catch (Throwable t) {
            // sneakyThrow rethrows the original Throwable object unwrapped, so callers see the
            // SQLException or error itself; the outer throw only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    } //end of method

    /**
     * A uuid is excluded when the superclass excludes it or when it equals one decoded constant.
     * StringsKt.equals with true compares ignoring case, so any mix of upper and lower case
     * matches; two nulls also count as equal, while a null uuid against the constant does not.
     */
    @Override
    public final boolean isExcluded(String uuid) {
        return super.isExcluded(uuid) || StringsKt.equals(uuid, decodeString(11797, -10160, -180), true);
    }

    // Decrypts and caches an entry of the string table.
    private static final String decodeString(int seedKey, int offset, int stringIndex) {
        // Subtracting stringIndex from both inputs gives the values the decoding uses; for the
        // constructor's call 11638 - (-341) = 11979.
        seedKey = seedKey - stringIndex;
        offset = offset - stringIndex;
        // XOR with 0x2eca (11978) picks the slot: 11979 ^ 11978 = 1, and the first query's
        // arguments give 11518 + 453 = 11971, 11971 ^ 11978 = 9. Any result of 13 or more would
        // fall outside the 13-entry arrays.
        int slot = seedKey ^ 0x2eca;
        final int modSlot = slot & 0xffff;
        // A null slot means it has not been decoded yet. Concurrent callers may both decode the
        // same slot, but decoding is deterministic, so each writes an equal interned string.
        if (decodedStrings[modSlot] == null) {
            // toCharArray returns a fresh array, so decoding in place never alters encodedStrings
            // and a slot could be decoded again from the same source.
            char[] charArray = encodedStrings[modSlot].toCharArray();
            int tableKey;
            // The low byte of the first character selects a per-string base key from a fixed
            // 256-way table; byte 255 is the only value handled by the default branch. The first
            // character is itself decoded by the loop below, like every other character.
            switch (charArray[0] & 0xff) {
                case 0:
                    tableKey = 123;
                    break;
                case 1:
                    tableKey = 217;
                    break;
                case 2:
                    tableKey = 58;
                    break;
                case 3:
                    tableKey = 12;
                    break;
                case 4:
                    tableKey = 55;
                    break;
                case 5:
                    tableKey = 120;
                    break;
                case 6:
                    tableKey = 15;
                    break;
                case 7:
                    tableKey = 44;
                    break;
                case 8:
                    tableKey = 163;
                    break;
                case 9:
                    tableKey = 94;
                    break;
                case 10:
                    tableKey = 29;
                    break;
                case 11:
                    tableKey = 152;
                    break;
                case 12:
                    tableKey = 8;
                    break;
                case 13:
                    tableKey = 222;
                    break;
                case 14:
                    tableKey = 113;
                    break;
                case 15:
                    tableKey = 141;
                    break;
                case 16:
                    tableKey = 90;
                    break;
                case 17:
                    tableKey = 134;
                    break;
                case 18:
                    tableKey = 59;
                    break;
                case 19:
                    tableKey = 233;
                    break;
                case 20:
                    tableKey = 200;
                    break;
                case 21:
                    tableKey = 137;
                    break;
                case 22:
                    tableKey = 28;
                    break;
                case 23:
                    tableKey = 126;
                    break;
                case 24:
                    tableKey = 102;
                    break;
                case 25:
                    tableKey = 187;
                    break;
                case 26:
                    tableKey = 69;
                    break;
                case 27:
                    tableKey = 37;
                    break;
                case 28:
                    tableKey = 50;
                    break;
                case 29:
                    tableKey = 109;
                    break;
                case 30:
                    tableKey = 223;
                    break;
                case 31:
                    tableKey = 244;
                    break;
                case 32:
                    tableKey = 210;
                    break;
                case 33:
                    tableKey = 216;
                    break;
                case 34:
                    tableKey = 190;
                    break;
                case 35:
                    tableKey = 45;
                    break;
                case 36:
                    tableKey = 128;
                    break;
                case 37:
                    tableKey = 78;
                    break;
                case 38:
                    tableKey = 46;
                    break;
                case 39:
                    tableKey = 202;
                    break;
                case 40:
                    tableKey = 164;
                    break;
                case 41:
                    tableKey = 201;
                    break;
                case 42:
                    tableKey = 112;
                    break;
                case 43:
                    tableKey = 184;
                    break;
                case 44:
                    tableKey = 115;
                    break;
                case 45:
                    tableKey = 0;
                    break;
                case 46:
                    tableKey = 116;
                    break;
                case 47:
                    tableKey = 93;
                    break;
                case 48:
                    tableKey = 172;
                    break;
                case 49:
                    tableKey = 25;
                    break;
                case 50:
                    tableKey = 42;
                    break;
                case 51:
                    tableKey = 105;
                    break;
                case 52:
                    tableKey = 103;
                    break;
                case 53:
                    tableKey = 92;
                    break;
                case 54:
                    tableKey = 84;
                    break;
                case 55:
                    tableKey = 89;
                    break;
                case 56:
                    tableKey = 125;
                    break;
                case 57:
                    tableKey = 73;
                    break;
                case 58:
                    tableKey = 17;
                    break;
                case 59:
                    tableKey = 82;
                    break;
                case 60:
                    tableKey = 60;
                    break;
                case 61:
                    tableKey = 75;
                    break;
                case 62:
                    tableKey = 207;
                    break;
                case 63:
                    tableKey = 67;
                    break;
                case 64:
                    tableKey = 18;
                    break;
                case 65:
                    tableKey = 131;
                    break;
                case 66:
                    tableKey = 206;
                    break;
                case 67:
                    tableKey = 161;
                    break;
                case 68:
                    tableKey = 226;
                    break;
                case 69:
                    tableKey = 68;
                    break;
                case 70:
                    tableKey = 171;
                    break;
                case 71:
                    tableKey = 119;
                    break;
                case 72:
                    tableKey = 7;
                    break;
                case 73:
                    tableKey = 24;
                    break;
                case 74:
                    tableKey = 64;
                    break;
                case 75:
                    tableKey = 204;
                    break;
                case 76:
                    tableKey = 225;
                    break;
                case 77:
                    tableKey = 16;
                    break;
                case 78:
                    tableKey = 157;
                    break;
                case 79:
                    tableKey = 191;
                    break;
                case 80:
                    tableKey = 177;
                    break;
                case 81:
                    tableKey = 198;
                    break;
                case 82:
                    tableKey = 230;
                    break;
                case 83:
                    tableKey = 188;
                    break;
                case 84:
                    tableKey = 99;
                    break;
                case 85:
                    tableKey = 34;
                    break;
                case 86:
                    tableKey = 237;
                    break;
                case 87:
                    tableKey = 176;
                    break;
                case 88:
                    tableKey = 185;
                    break;
                case 89:
                    tableKey = 195;
                    break;
                case 90:
                    tableKey = 228;
                    break;
                case 91:
                    tableKey = 227;
                    break;
                case 92:
                    tableKey = 154;
                    break;
                case 93:
                    tableKey = 108;
                    break;
                case 94:
                    tableKey = 14;
                    break;
                case 95:
                    tableKey = 203;
                    break;
                case 96:
                    tableKey = 236;
                    break;
                case 97:
                    tableKey = 121;
                    break;
                case 98:
                    tableKey = 232;
                    break;
                case 99:
                    tableKey = 174;
                    break;
                case 100:
                    tableKey = 49;
                    break;
                case 101:
                    tableKey = 57;
                    break;
                case 102:
                    tableKey = 178;
                    break;
                case 103:
                    tableKey = 250;
                    break;
                case 104:
                    tableKey = 140;
                    break;
                case 105:
                    tableKey = 80;
                    break;
                case 106:
                    tableKey = 129;
                    break;
                case 107:
                    tableKey = 48;
                    break;
                case 108:
                    tableKey = 86;
                    break;
                case 109:
                    tableKey = 247;
                    break;
                case 110:
                    tableKey = 101;
                    break;
                case 111:
                    tableKey = 224;
                    break;
                case 112:
                    tableKey = 65;
                    break;
                case 113:
                    tableKey = 209;
                    break;
                case 114:
                    tableKey = 148;
                    break;
                case 115:
                    tableKey = 220;
                    break;
                case 116:
                    tableKey = 38;
                    break;
                case 117:
                    tableKey = 218;
                    break;
                case 118:
                    tableKey = 11;
                    break;
                case 119:
                    tableKey = 147;
                    break;
                case 120:
                    tableKey = 72;
                    break;
                case 121:
                    tableKey = 183;
                    break;
                case 122:
                    tableKey = 194;
                    break;
                case 123:
                    tableKey = 106;
                    break;
                case 124:
                    tableKey = 136;
                    break;
                case 125:
                    tableKey = 145;
                    break;
                case 126:
                    tableKey = 214;
                    break;
                case 127:
                    tableKey = 219;
                    break;
                case 128:
                    tableKey = 243;
                    break;
                case 129:
                    tableKey = 162;
                    break;
                case 130:
                    tableKey = 100;
                    break;
                case 131:
                    tableKey = 245;
                    break;
                case 132:
                    tableKey = 77;
                    break;
                case 133:
                    tableKey = 249;
                    break;
                case 134:
                    tableKey = 111;
                    break;
                case 135:
                    tableKey = 20;
                    break;
                case 136:
                    tableKey = 74;
                    break;
                case 137:
                    tableKey = 180;
                    break;
                case 138:
                    tableKey = 144;
                    break;
                case 139:
                    tableKey = 76;
                    break;
                case 140:
                    tableKey = 98;
                    break;
                case 141:
                    tableKey = 96;
                    break;
                case 142:
                    tableKey = 169;
                    break;
                case 143:
                    tableKey = 127;
                    break;
                case 144:
                    tableKey = 32;
                    break;
                case 145:
                    tableKey = 189;
                    break;
                case 146:
                    tableKey = 63;
                    break;
                case 147:
                    tableKey = 91;
                    break;
                case 148:
                    tableKey = 156;
                    break;
                case 149:
                    tableKey = 114;
                    break;
                case 150:
                    tableKey = 173;
                    break;
                case 151:
                    tableKey = 239;
                    break;
                case 152:
                    tableKey = 155;
                    break;
                case 153:
                    tableKey = 213;
                    break;
                case 154:
                    tableKey = 241;
                    break;
                case 155:
                    tableKey = 242;
                    break;
                case 156:
                    tableKey = 70;
                    break;
                case 157:
                    tableKey = 19;
                    break;
                case 158:
                    tableKey = 211;
                    break;
                case 159:
                    tableKey = 36;
                    break;
                case 160:
                    tableKey = 110;
                    break;
                case 161:
                    tableKey = 33;
                    break;
                case 162:
                    tableKey = 124;
                    break;
                case 163:
                    tableKey = 31;
                    break;
                case 164:
                    tableKey = 181;
                    break;
                case 165:
                    tableKey = 208;
                    break;
                case 166:
                    tableKey = 166;
                    break;
                case 167:
                    tableKey = 234;
                    break;
                case 168:
                    tableKey = 199;
                    break;
                case 169:
                    tableKey = 133;
                    break;
                case 170:
                    tableKey = 56;
                    break;
                case 171:
                    tableKey = 3;
                    break;
                case 172:
                    tableKey = 79;
                    break;
                case 173:
                    tableKey = 87;
                    break;
                case 174:
                    tableKey = 35;
                    break;
                case 175:
                    tableKey = 139;
                    break;
                case 176:
                    tableKey = 215;
                    break;
                case 177:
                    tableKey = 104;
                    break;
                case 178:
                    tableKey = 40;
                    break;
                case 179:
                    tableKey = 246;
                    break;
                case 180:
                    tableKey = 192;
                    break;
                case 181:
                    tableKey = 27;
                    break;
                case 182:
                    tableKey = 252;
                    break;
                case 183:
                    tableKey = 26;
                    break;
                case 184:
                    tableKey = 158;
                    break;
                case 185:
                    tableKey = 238;
                    break;
                case 186:
                    tableKey = 53;
                    break;
                case 187:
                    tableKey = 43;
                    break;
                case 188:
                    tableKey = 182;
                    break;
                case 189:
                    tableKey = 149;
                    break;
                case 190:
                    tableKey = 23;
                    break;
                case 191:
                    tableKey = 39;
                    break;
                case 192:
                    tableKey = 197;
                    break;
                case 193:
                    tableKey = 132;
                    break;
                case 194:
                    tableKey = 170;
                    break;
                case 195:
                    tableKey = 248;
                    break;
                case 196:
                    tableKey = 179;
                    break;
                case 197:
                    tableKey = 83;
                    break;
                case 198:
                    tableKey = 253;
                    break;
                case 199:
                    tableKey = 159;
                    break;
                case 200:
                    tableKey = 205;
                    break;
                case 201:
                    tableKey = 117;
                    break;
                case 202:
                    tableKey = 143;
                    break;
                case 203:
                    tableKey = 81;
                    break;
                case 204:
                    tableKey = 118;
                    break;
                case 205:
                    tableKey = 10;
                    break;
                case 206:
                    tableKey = 13;
                    break;
                case 207:
                    tableKey = 9;
                    break;
                case 208:
                    tableKey = 142;
                    break;
                case 209:
                    tableKey = 175;
                    break;
                case 210:
                    tableKey = 146;
                    break;
                case 211:
                    tableKey = 255;
                    break;
                case 212:
                    tableKey = 130;
                    break;
                case 213:
                    tableKey = 167;
                    break;
                case 214:
                    tableKey = 221;
                    break;
                case 215:
                    tableKey = 30;
                    break;
                case 216:
                    tableKey = 186;
                    break;
                case 217:
                    tableKey = 22;
                    break;
                case 218:
                    tableKey = 160;
                    break;
                case 219:
                    tableKey = 107;
                    break;
                case 220:
                    tableKey = 138;
                    break;
                case 221:
                    tableKey = 54;
                    break;
                case 222:
                    tableKey = 66;
                    break;
                case 223:
                    tableKey = 1;
                    break;
                case 224:
                    tableKey = 254;
                    break;
                case 225:
                    tableKey = 21;
                    break;
                case 226:
                    tableKey = 88;
                    break;
                case 227:
                    tableKey = 251;
                    break;
                case 228:
                    tableKey = 122;
                    break;
                case 229:
                    tableKey = 97;
                    break;
                case 230:
                    tableKey = 150;
                    break;
                case 231:
                    tableKey = 41;
                    break;
                case 232:
                    tableKey = 229;
                    break;
                case 233:
                    tableKey = 6;
                    break;
                case 234:
                    tableKey = 151;
                    break;
                case 235:
                    tableKey = 62;
                    break;
                case 236:
                    tableKey = 240;
                    break;
                case 237:
                    tableKey = 5;
                    break;
                case 238:
                    tableKey = 193;
                    break;
                case 239:
                    tableKey = 51;
                    break;
                case 240:
                    tableKey = 135;
                    break;
                case 241:
                    tableKey = 85;
                    break;
                case 242:
                    tableKey = 4;
                    break;
                case 243:
                    tableKey = 95;
                    break;
                case 244:
                    tableKey = 61;
                    break;
                case 245:
                    tableKey = 231;
                    break;
                case 246:
                    tableKey = 47;
                    break;
                case 247:
                    tableKey = 153;
                    break;
                case 248:
                    tableKey = 165;
                    break;
                case 249:
                    tableKey = 235;
                    break;
                case 250:
                    tableKey = 52;
                    break;
                case 251:
                    tableKey = 212;
                    break;
                case 252:
                    tableKey = 168;
                    break;
                case 253:
                    tableKey = 196;
                    break;
                case 254:
                    tableKey = 71;
                    break;
                default:
                    tableKey = 2;
                    break;
            }
            int key = tableKey;
            // The low byte of the adjusted offset minus the base key, wrapped into 0..255: a low
            // byte of 10 with base key 12 gives -2, which becomes 254.
            int keyL = (offset & 0xff) - key;
            if (keyL < 0) {
                keyL += 256;
            }
            // The second byte of the adjusted offset is reduced the same way; bits above 16 are
            // ignored by the 0xffff mask.
            int keyH = ((offset & 0xffff) >>> 8) - key;
            if (keyH < 0) {
                keyH += 256;
            }

            // Even positions use the low key, odd positions the high key.
            for (int charCounter = 0; charCounter < charArray.length; charCounter++) {
                // Two independent running keys are kept, so a change to one character affects
                // every later character of the same parity but not the other parity.
                int mod2 = charCounter % 2;
                if (mod2 == 0) {
                    charArray[charCounter] = (char) (charArray[charCounter] ^ keyL);
                    // After decoding, the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded character. For example, key 254 and decoded char 65: 254>>>3 |
                    // 254<<5 = 8159, 8159 ^ 65 = 8094, and 8094 & 0xff = 158, which equals the
                    // 8-bit rotation 223 XOR 65.
                    keyL = ((keyL >>> 3 | keyL << 5) ^ charArray[charCounter]) & 0xff;
                } else {
                    charArray[charCounter] = (char) (charArray[charCounter] ^ keyH);
                    keyH = ((keyH >>> 3 | keyH << 5) ^ charArray[charCounter]) & 0xff;
                }
            }
            // The interned result is cached in the slot, so every later call with arguments
            // mapping to this slot returns the same String instance without decoding again.
            decodedStrings[modSlot] = new String(charArray).intern();
        }
        return decodedStrings[modSlot];
    }

    /**
     * T is inferred at the call site as an unchecked type, so the compiler accepts rethrowing any
     * Throwable without a throws clause. The cast is erased at run time, and the original object
     * is thrown unchanged; the RuntimeException return type exists only so callers can write throw
     * in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
    }

    /**
     * Holds the 13 still-encoded strings built by the static block; decodeString reads a slot from
     * here only the first time that slot is requested.
     */
    private static final transient String[] encodedStrings;

    /**
     * Cache parallel to encodedStrings, of the same length 13, with null marking a slot not yet
     * decoded.
     */
    private static final transient String[] decodedStrings;

    // Splits the encrypted blobs into length-prefixed chunks and decrypts each into the string table.
    static {
        // One array entry is written per chunk across both sources, so together they must yield at
        // most 13 chunks.
        String[] s = new String[13];
        int currentString = 0;
        // The first source string; after the first chunk, each chunk is preceded by a single
        // character whose code gives that chunk's length.
        String seed = "";
        int length0 = seed.length();
        // Only the first chunk of each source has a fixed length, 10 here and 11 for the second
        // source.
        int chunkLength = 10;
        // Starting at -1 makes the pre-increment land on 0. After a chunk, index += chunkLength
        // points at the length character, and the next index++ steps past it. For example, a first
        // chunk spans 0..9, the length is read at 10, and the next chunk starts at 11.
        int index = -1;
        int key = 77;
        boolean secondSeed = false;
        while (true) {
            index++;
            // substring throws if a stated length runs past the end of the source, so the length
            // characters must match the chunk contents exactly.
            char[] chars = seed.substring(index, index + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles with the position in the chunk modulo 7 and is combined with the
                // source key. With key 77 and j = 0, the character is XORed with 77 ^ 91 = 22.
                switch (j % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 81;
                        break;
                    case 5:
                        mask = 41;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                // Each character is XORed once, with no running state, so chunks decode
                // independently of one another.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            // currentString counts chunks across both sources, so the second source's chunks
            // follow the first source's chunks in the array.
            s[currentString++] = new String(chars);
            // If characters remain after this chunk, the character at the new index is taken as
            // the next chunk length and the loop continues in the same source.
            if ((index += chunkLength) < length0) {
                chunkLength = seed.charAt(index);
                continue;
            }
            // Reaching the end of the second source ends the loop; reaching the end of the first
            // source falls through to switch sources.
            if (secondSeed) {
                break;
            }
            // Switching sources resets the length, start index and key, and sets the flag so the
            // next exhausted source terminates the loop.
            seed = "";
            length0 = seed.length();
            chunkLength = 11;
            index = -1;
            key = 25;
            secondSeed = true;
        }
        // The arrays are assigned only after the loop completes, so decodeString never sees a
        // partly filled table.
        encodedStrings = s;
        // The cache starts all null, so each slot is decoded on its first request.
        decodedStrings = new String[13];
    } //end of static block

}
