package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;

final class BanFileImporter extends SqlStorage {
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    protected static String cachedText = "";

    public BanFileImporter(final PluginContext context) {
        super(context, decodeString(-4914, 4160, -429));
    }

    @Override
    public boolean isDatabaseImport() {
        return false;
    }

    @Override
    public boolean matches(final String value) {
        return super.matches(value) || value.contains(decodeString(-4489, -15620, -7)) || value.contains(decodeString(-4955, -12005, -461));
    }

    @Override
    public void load(final BanManager banManager, final Connection connection, final boolean b) {
        try {
            final File file = new File(decodeString(-4800, -22875, -305));
            final Reader text = new InputStreamReader(new FileInputStream(file), Charsets2.charsetOne);
            final BufferedReader closeable = (text instanceof BufferedReader) ? ((BufferedReader) text) : new BufferedReader(text, 8192);
            Throwable failure = null;
            try {
                final Object parsed = JsonParser.parse(Placeholder.joinToString((Iterable) StreamUtil.readLines((Reader) closeable), (CharSequence) "\n", null, null, 0, null, null, 62, null));
                if (parsed == null) {
                    throw new DatabaseException(decodeString(-4881, -24156, -391));
                }
                final BracketList list = (BracketList) parsed;
                final DateFormat dateFormat = new SimpleDateFormat(decodeString(-4603, -6532, -119));
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final Object element = iterator.next();
                    if (element == null) {
                        throw new DatabaseException(decodeString(-4946, 21036, -459));
                    }
                    final JsonObject jsonObject = (JsonObject) element;
                    final String targetName = (String) jsonObject.get(decodeString(-4604, -30092, -111));
                    final String targetId = (String) jsonObject.get(decodeString(-4583, 1841, -100));
                    final long time = dateFormat.parse((String) jsonObject.get(decodeString(-4891, 24349, -403))).getTime();
                    final String rawText = (String) jsonObject.get(decodeString(-4541, -15097, -60));
                    if (rawText == null) {
                        continue;
                    }
                    final String entryText = StringUtils.normalize((CharSequence) rawText);
                    final String expiryText = (String) jsonObject.get(decodeString(-4556, 5993, -67));
                    long parsedExpiry;
                    if (ObjectUtils.areEqual(expiryText, decodeString(-4759, 22524, -263))) {
                        parsedExpiry = -1L;
                    }
                    else {
                        parsedExpiry = dateFormat.parse(expiryText).getTime();
                    }
                    final long expiry = parsedExpiry;
                    final String detail = (String) jsonObject.get(decodeString(-4794, 22337, -303));
                    final BanEntry banEntry = new BanEntry(BanType.BAN, targetId, decodeString(-4525, 24826, -39), detail, this.normalize(entryText), entryText, time, expiry, "", null, false, false, true);
                    if (banManager.find(targetId, (String) null, BanType.BAN) != null) {
                        this.logger().warning(decodeString(-4518, -5627, -26) + banEntry.uuid);
                    }
                    else {
                        banManager.record(banEntry);
                        this.importedCount().incrementAndGet();
                    }
                    banManager.recordPlayer(targetName, targetId, "");
                }
                final Object result = TextHolder.INSTANCE;
            }
            catch (final Throwable t) {
                failure = t;
                throw t;
            }
            finally {
                CloseHelper.closeFinally((Closeable) closeable, failure);
            }
        }
        catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Throwable unwrap(Throwable e) {
        return e;
    }

    private static String decodeString(final int id, final int seed, final int offset) {
        final int index = ((id - offset) ^ 0xFFFFEE78) & 0xFFFF;
        final int mixedSeed = seed - offset;
        if (decodedStrings[index] == null) {
            char[] arr = encodedStrings[index].toCharArray();
            int key;
            switch (arr[0] & 0xFF) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 255;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 167;
                    break;
                case 4:
                    key = 108;
                    break;
                case 5:
                    key = 189;
                    break;
                case 6:
                    key = 180;
                    break;
                case 7:
                    key = 98;
                    break;
                case 8:
                    key = 136;
                    break;
                case 9:
                    key = 238;
                    break;
                case 10:
                    key = 245;
                    break;
                case 11:
                    key = 207;
                    break;
                case 12:
                    key = 175;
                    break;
                case 13:
                    key = 43;
                    break;
                case 14:
                    key = 236;
                    break;
                case 15:
                    key = 13;
                    break;
                case 16:
                    key = 198;
                    break;
                case 17:
                    key = 163;
                    break;
                case 18:
                    key = 80;
                    break;
                case 19:
                    key = 96;
                    break;
                case 20:
                    key = 57;
                    break;
                case 21:
                    key = 178;
                    break;
                case 22:
                    key = 222;
                    break;
                case 23:
                    key = 42;
                    break;
                case 24:
                    key = 181;
                    break;
                case 25:
                    key = 197;
                    break;
                case 26:
                    key = 231;
                    break;
                case 27:
                    key = 173;
                    break;
                case 28:
                    key = 39;
                    break;
                case 29:
                    key = 168;
                    break;
                case 30:
                    key = 218;
                    break;
                case 31:
                    key = 62;
                    break;
                case 32:
                    key = 159;
                    break;
                case 33:
                    key = 74;
                    break;
                case 34:
                    key = 132;
                    break;
                case 35:
                    key = 23;
                    break;
                case 36:
                    key = 21;
                    break;
                case 37:
                    key = 123;
                    break;
                case 38:
                    key = 40;
                    break;
                case 39:
                    key = 110;
                    break;
                case 40:
                    key = 130;
                    break;
                case 41:
                    key = 38;
                    break;
                case 42:
                    key = 227;
                    break;
                case 43:
                    key = 226;
                    break;
                case 44:
                    key = 153;
                    break;
                case 45:
                    key = 185;
                    break;
                case 46:
                    key = 67;
                    break;
                case 47:
                    key = 44;
                    break;
                case 48:
                    key = 162;
                    break;
                case 49:
                    key = 211;
                    break;
                case 50:
                    key = 8;
                    break;
                case 51:
                    key = 234;
                    break;
                case 52:
                    key = 84;
                    break;
                case 53:
                    key = 117;
                    break;
                case 54:
                    key = 164;
                    break;
                case 55:
                    key = 17;
                    break;
                case 56:
                    key = 70;
                    break;
                case 57:
                    key = 192;
                    break;
                case 58:
                    key = 156;
                    break;
                case 59:
                    key = 208;
                    break;
                case 60:
                    key = 149;
                    break;
                case 61:
                    key = 12;
                    break;
                case 62:
                    key = 134;
                    break;
                case 63:
                    key = 190;
                    break;
                case 64:
                    key = 172;
                    break;
                case 65:
                    key = 179;
                    break;
                case 66:
                    key = 235;
                    break;
                case 67:
                    key = 45;
                    break;
                case 68:
                    key = 243;
                    break;
                case 69:
                    key = 152;
                    break;
                case 70:
                    key = 92;
                    break;
                case 71:
                    key = 15;
                    break;
                case 72:
                    key = 237;
                    break;
                case 73:
                    key = 34;
                    break;
                case 74:
                    key = 215;
                    break;
                case 75:
                    key = 93;
                    break;
                case 76:
                    key = 103;
                    break;
                case 77:
                    key = 49;
                    break;
                case 78:
                    key = 51;
                    break;
                case 79:
                    key = 10;
                    break;
                case 80:
                    key = 20;
                    break;
                case 81:
                    key = 90;
                    break;
                case 82:
                    key = 35;
                    break;
                case 83:
                    key = 213;
                    break;
                case 84:
                    key = 47;
                    break;
                case 85:
                    key = 125;
                    break;
                case 86:
                    key = 121;
                    break;
                case 87:
                    key = 147;
                    break;
                case 88:
                    key = 31;
                    break;
                case 89:
                    key = 133;
                    break;
                case 90:
                    key = 203;
                    break;
                case 91:
                    key = 73;
                    break;
                case 92:
                    key = 225;
                    break;
                case 93:
                    key = 46;
                    break;
                case 94:
                    key = 55;
                    break;
                case 95:
                    key = 32;
                    break;
                case 96:
                    key = 144;
                    break;
                case 97:
                    key = 66;
                    break;
                case 98:
                    key = 196;
                    break;
                case 99:
                    key = 27;
                    break;
                case 100:
                    key = 0;
                    break;
                case 101:
                    key = 202;
                    break;
                case 102:
                    key = 87;
                    break;
                case 103:
                    key = 89;
                    break;
                case 104:
                    key = 1;
                    break;
                case 105:
                    key = 37;
                    break;
                case 106:
                    key = 251;
                    break;
                case 107:
                    key = 221;
                    break;
                case 108:
                    key = 88;
                    break;
                case 109:
                    key = 252;
                    break;
                case 110:
                    key = 254;
                    break;
                case 111:
                    key = 75;
                    break;
                case 112:
                    key = 78;
                    break;
                case 113:
                    key = 95;
                    break;
                case 114:
                    key = 24;
                    break;
                case 115:
                    key = 186;
                    break;
                case 116:
                    key = 114;
                    break;
                case 117:
                    key = 127;
                    break;
                case 118:
                    key = 109;
                    break;
                case 119:
                    key = 126;
                    break;
                case 120:
                    key = 206;
                    break;
                case 121:
                    key = 169;
                    break;
                case 122:
                    key = 214;
                    break;
                case 123:
                    key = 131;
                    break;
                case 124:
                    key = 11;
                    break;
                case 125:
                    key = 170;
                    break;
                case 126:
                    key = 143;
                    break;
                case 127:
                    key = 194;
                    break;
                case 128:
                    key = 140;
                    break;
                case 129:
                    key = 233;
                    break;
                case 130:
                    key = 94;
                    break;
                case 131:
                    key = 4;
                    break;
                case 132:
                    key = 76;
                    break;
                case 133:
                    key = 81;
                    break;
                case 134:
                    key = 59;
                    break;
                case 135:
                    key = 25;
                    break;
                case 136:
                    key = 19;
                    break;
                case 137:
                    key = 220;
                    break;
                case 138:
                    key = 101;
                    break;
                case 139:
                    key = 158;
                    break;
                case 140:
                    key = 7;
                    break;
                case 141:
                    key = 250;
                    break;
                case 142:
                    key = 193;
                    break;
                case 143:
                    key = 216;
                    break;
                case 144:
                    key = 53;
                    break;
                case 145:
                    key = 64;
                    break;
                case 146:
                    key = 145;
                    break;
                case 147:
                    key = 228;
                    break;
                case 148:
                    key = 171;
                    break;
                case 149:
                    key = 210;
                    break;
                case 150:
                    key = 83;
                    break;
                case 151:
                    key = 41;
                    break;
                case 152:
                    key = 166;
                    break;
                case 153:
                    key = 151;
                    break;
                case 154:
                    key = 14;
                    break;
                case 155:
                    key = 232;
                    break;
                case 156:
                    key = 137;
                    break;
                case 157:
                    key = 205;
                    break;
                case 158:
                    key = 176;
                    break;
                case 159:
                    key = 204;
                    break;
                case 160:
                    key = 195;
                    break;
                case 161:
                    key = 104;
                    break;
                case 162:
                    key = 112;
                    break;
                case 163:
                    key = 18;
                    break;
                case 164:
                    key = 191;
                    break;
                case 165:
                    key = 115;
                    break;
                case 166:
                    key = 77;
                    break;
                case 167:
                    key = 86;
                    break;
                case 168:
                    key = 239;
                    break;
                case 169:
                    key = 142;
                    break;
                case 170:
                    key = 160;
                    break;
                case 171:
                    key = 157;
                    break;
                case 172:
                    key = 183;
                    break;
                case 173:
                    key = 138;
                    break;
                case 174:
                    key = 56;
                    break;
                case 175:
                    key = 68;
                    break;
                case 176:
                    key = 3;
                    break;
                case 177:
                    key = 129;
                    break;
                case 178:
                    key = 113;
                    break;
                case 179:
                    key = 6;
                    break;
                case 180:
                    key = 124;
                    break;
                case 181:
                    key = 111;
                    break;
                case 182:
                    key = 165;
                    break;
                case 183:
                    key = 154;
                    break;
                case 184:
                    key = 116;
                    break;
                case 185:
                    key = 118;
                    break;
                case 186:
                    key = 209;
                    break;
                case 187:
                    key = 30;
                    break;
                case 188:
                    key = 224;
                    break;
                case 189:
                    key = 201;
                    break;
                case 190:
                    key = 5;
                    break;
                case 191:
                    key = 135;
                    break;
                case 192:
                    key = 82;
                    break;
                case 193:
                    key = 54;
                    break;
                case 194:
                    key = 200;
                    break;
                case 195:
                    key = 60;
                    break;
                case 196:
                    key = 199;
                    break;
                case 197:
                    key = 128;
                    break;
                case 198:
                    key = 79;
                    break;
                case 199:
                    key = 2;
                    break;
                case 200:
                    key = 26;
                    break;
                case 201:
                    key = 241;
                    break;
                case 202:
                    key = 187;
                    break;
                case 203:
                    key = 161;
                    break;
                case 204:
                    key = 212;
                    break;
                case 205:
                    key = 240;
                    break;
                case 206:
                    key = 139;
                    break;
                case 207:
                    key = 148;
                    break;
                case 208:
                    key = 71;
                    break;
                case 209:
                    key = 63;
                    break;
                case 210:
                    key = 29;
                    break;
                case 211:
                    key = 50;
                    break;
                case 212:
                    key = 188;
                    break;
                case 213:
                    key = 48;
                    break;
                case 214:
                    key = 182;
                    break;
                case 215:
                    key = 229;
                    break;
                case 216:
                    key = 58;
                    break;
                case 217:
                    key = 102;
                    break;
                case 218:
                    key = 22;
                    break;
                case 219:
                    key = 69;
                    break;
                case 220:
                    key = 219;
                    break;
                case 221:
                    key = 155;
                    break;
                case 222:
                    key = 85;
                    break;
                case 223:
                    key = 246;
                    break;
                case 224:
                    key = 217;
                    break;
                case 225:
                    key = 33;
                    break;
                case 226:
                    key = 253;
                    break;
                case 227:
                    key = 146;
                    break;
                case 228:
                    key = 91;
                    break;
                case 229:
                    key = 184;
                    break;
                case 230:
                    key = 61;
                    break;
                case 231:
                    key = 65;
                    break;
                case 232:
                    key = 9;
                    break;
                case 233:
                    key = 242;
                    break;
                case 234:
                    key = 150;
                    break;
                case 235:
                    key = 72;
                    break;
                case 236:
                    key = 122;
                    break;
                case 237:
                    key = 230;
                    break;
                case 238:
                    key = 16;
                    break;
                case 239:
                    key = 119;
                    break;
                case 240:
                    key = 249;
                    break;
                case 241:
                    key = 36;
                    break;
                case 242:
                    key = 99;
                    break;
                case 243:
                    key = 105;
                    break;
                case 244:
                    key = 106;
                    break;
                case 245:
                    key = 247;
                    break;
                case 246:
                    key = 141;
                    break;
                case 247:
                    key = 120;
                    break;
                case 248:
                    key = 177;
                    break;
                case 249:
                    key = 244;
                    break;
                case 250:
                    key = 52;
                    break;
                case 251:
                    key = 100;
                    break;
                case 252:
                    key = 223;
                    break;
                case 253:
                    key = 174;
                    break;
                case 254:
                    key = 107;
                    break;
                default:
                    key = 248;
                    break;
            }
            int evenKey = (mixedSeed & 0xFF) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedSeed & 0xFFFF) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < arr.length; ++i) {
                if (i % 2 == 0) {
                    arr[i] = (char) (arr[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[i]) & 0xFF;
                }
                else {
                    arr[i] = (char) (arr[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[i]) & 0xFF;
                }
            }
            decodedStrings[index] = new String(arr).intern();
        }
        return decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        final String[] strings = new String[16];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0007';
        int position = -1;
        outer:
        while (true) {
            int xorKey = 37;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int phase = -1;
            while (true) {
                final char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 113;
                            break;
                        case 1:
                            mask = 13;
                            break;
                        case 2:
                            mask = 39;
                            break;
                        case 3:
                            mask = 124;
                            break;
                        case 4:
                            mask = 109;
                            break;
                        case 5:
                            mask = 8;
                            break;
                        default:
                            mask = 9;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                final String decoded = new String(chars);
                if (phase == 0) {
                    strings[count++] = decoded;
                    if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                    }
                    else {
                        break outer;
                    }
                }
                else {
                    strings[count++] = decoded;
                    if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    // first block done, switch to the second one
                    data = "";
                    dataLength = "".length();
                    chunkLength = '>';
                    position = -1;
                }
                xorKey = 18;
                position++;
                chunk = data.substring(position, position + chunkLength);
                phase = 0;
            }
        }
        encodedStrings = strings;
        decodedStrings = new String[16];
    }
}
