package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

public final class ChatListener implements ListenerContract {

    private final transient ConfigManager banManager;
    private final transient DatabaseHost muteChecker;
    private final transient PluginContext registry;
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;
    protected static transient String markerText = "";
    protected static transient String markerTextExtra = "";

    // Builds the table of encoded strings that decode() reads from.
    static {
        while (ChatListener.class.getName().length() << 8 != 2816) {}
        String[] table = new String[5];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\u0002';
        int pos = -1;
        outer:
        while (true) {
            int key = 106;
            pos++;
            String chunk = source.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int index = 0;
                int end = chars.length;
                int currentKey = key;
                boolean checkEnd = chars.length > 1;
                while (true) {
                    if (checkEnd) {
                        if (end <= index) {
                            String value = new String(chars);
                            switch (currentPhase) {
                                case 0:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[5];
                                    while (!ChatListener.class.getSimpleName().equals("")) {}
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        continue outer;
                                    }
                                    source = "";
                                    sourceLength = "".length();
                                    chunkLength = '\b';
                                    pos = -1;
                                    break;
                            }
                            key = 37;
                            pos++;
                            chunk = source.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int xorKey = currentKey;
                    int at = index;
                    while (true) {
                        char ch = chars[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 20;
                                break;
                            case 1:
                                mask = 96;
                                break;
                            case 2:
                                mask = 115;
                                break;
                            case 3:
                                mask = 22;
                                break;
                            case 4:
                                mask = 41;
                                break;
                            case 5:
                                mask = 55;
                                break;
                            default:
                                mask = 127;
                                break;
                        }
                        chars[at] = (char) (ch ^ (xorKey ^ mask));
                        index++;
                        if (currentKey != 0) {
                            checkEnd = true;
                            break;
                        }
                        xorKey = currentKey;
                        at = currentKey;
                    }
                }
            }
        }
    }

    @EventHandler(priority = -68)
    public final void onChat(ChatEvent e) {
        Hook[] hooks = HookRegistry.getHooks();
        if (hooks != null && e.isCancelled()) {
            return;
        }
        Connection senderConn = e.getSender();
        ProxiedPlayer sender = (ProxiedPlayer) (senderConn instanceof ProxiedPlayer ? senderConn : null);
        if (sender == null) {
            return;
        }
        DatabaseHost muteChecker = this.muteChecker;
        String rawMessage = e.getMessage();

        // While chat is muted, players without either bypass permission are held back
        boolean chatBlocked = muteChecker.chatMuted;
        if (hooks != null) {
            chatBlocked = chatBlocked
                    && !sender.hasPermission(decode(-4693, -31925, -386))
                    && !sender.hasPermission(decode(-4532, -13258, -226));
        }

        if (chatBlocked) {
            Character first = StringExtensions.getOrNull(rawMessage, 0);
            if (first == null || first.charValue() != '/') {
                blockAndNotify(e, sender, null);
                if (hooks != null) {
                    return;
                }
            }

            String rawCommand = (String) StringExtensions.split(rawMessage, new String[] {" "}, false, 0, 6, null).get(0);
            ServerConfig config = banManager.getConfig();
            String messageLower = rawMessage.toLowerCase(Locale.ENGLISH);
            boolean matched = StringsKt.contains(messageLower, decode(-4613, 32032, -305), false, 2, null);
            if (hooks != null) {
                if (matched) {
                    messageLower = new RegexWrapper(decode(-4562, 31178, -250)).replaceAll(messageLower, " ");
                }
                matched = StringsKt.contains(rawCommand, "", false, 2, null);
            }
            if (hooks != null && matched) {
                matched = config.isCheckUpdates();
            }
            if (matched) {
                messageLower = new RegexWrapper(decode(-4472, -13744, -167)).replaceFirst(messageLower, "");
            }

            String[] commands = config.getMutedCommandsLower();
            boolean listed = false;
            if (hooks != null) {
                for (String command : commands) {
                    if (ObjectUtils.areEqual(command, messageLower)) {
                        listed = true;
                        break;
                    }
                }
            }

            if (!listed) {
                String[] prefixes = config.getMutedCommands();
                boolean prefixed = false;
                if (hooks != null) {
                    for (String prefix : prefixes) {
                        if (StringsKt.startsWith(messageLower, prefix, false, 2, null)) {
                            prefixed = true;
                            break;
                        }
                    }
                }
                if (!prefixed) {
                    return;
                }
            }

            blockAndNotify(e, sender, null);
            return;
        }

        String address = null;
        InetSocketAddress socketAddress = sender.getAddress();
        if (socketAddress != null) {
            InetAddress inetAddress = socketAddress.getAddress();
            if (inetAddress != null) {
                address = inetAddress.getHostAddress();
                if (hooks == null) {
                    address = null;
                }
            }
        }

        if (hooks == null) {
            return;
        }
        BanEntry mute = muteChecker.lookup(sender.getUniqueId(), address, sender.getServer().getInfo().getName());
        if (mute == null) {
            return;
        }

        Character first = StringExtensions.getOrNull(rawMessage, 0);
        if (first == null || first.charValue() != '/') {
            blockAndNotify(e, sender, mute);
            return;
        }

        String rawCommand = (String) StringExtensions.split(rawMessage, new String[] {" "}, false, 0, 6, null).get(0);
        ServerConfig config = banManager.getConfig();
        String messageLower = rawMessage.toLowerCase(Locale.ENGLISH);
        if (ArrayHelper2.check(messageLower)) {
            messageLower = ArrayHelper2.strip(messageLower);
        }
        if (StringsKt.contains(rawCommand, "", false, 2, null) && config.isCheckUpdates()) {
            messageLower = new RegexWrapper(decode(-4341, -13613, -36)).replaceFirst(messageLower, "");
        }

        if (config.getIgnoredPlayers().contains(messageLower)) {
            blockAndNotify(e, sender, mute);
            return;
        }

        for (String prefix : config.getExcludedPlayers()) {
            if (StringsKt.startsWith(messageLower, prefix, false, 2, null)) {
                blockAndNotify(e, sender, mute);
                return;
            }
        }
    }

    private final void blockAndNotify(ChatEvent e, ProxiedPlayer p, BanEntry ban) {
        Hook[] hooks = HookRegistry.getHooks();
        e.setCancelled(true);
        CommandSender2 pc = registry.getSender(p);
        if (hooks != null) {
            if (ban != null) {
                muteChecker.record(pc, e.getMessage(), ban);
                return;
            }
        }

        Messages2.handler.setValue(pc, Messages.MUTED);
    }

    public ChatListener(PluginContext registry) {
        this.registry = registry;
        this.banManager = this.registry.get(ConfigManager.class);
        this.muteChecker = this.registry.get(DatabaseHost.class);
    }

    // Decodes an entry of the string table once and caches the result.
    private static final String decode(int id, int seed, int offset) {
        int shiftedId = id - offset;
        int shiftedSeed = seed - offset;
        int index = (shiftedId ^ 0xffffef2c) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0: key = 141; break;
                case 1: key = 80; break;
                case 2: key = 210; break;
                case 3: key = 129; break;
                case 4: key = 176; break;
                case 5: key = 196; break;
                case 6: key = 99; break;
                case 7: key = 139; break;
                case 8: key = 105; break;
                case 9: key = 77; break;
                case 10: key = 4; break;
                case 11: key = 62; break;
                case 12: key = 159; break;
                case 13: key = 173; break;
                case 14: key = 226; break;
                case 15: key = 250; break;
                case 16: key = 134; break;
                case 17: key = 192; break;
                case 18: key = 52; break;
                case 19: key = 191; break;
                case 20: key = 229; break;
                case 21: key = 193; break;
                case 22: key = 158; break;
                case 23: key = 16; break;
                case 24: key = 232; break;
                case 25: key = 233; break;
                case 26: key = 151; break;
                case 27: key = 53; break;
                case 28: key = 211; break;
                case 29: key = 61; break;
                case 30: key = 40; break;
                case 31: key = 235; break;
                case 32: key = 248; break;
                case 33: key = 68; break;
                case 34: key = 199; break;
                case 35: key = 149; break;
                case 36: key = 124; break;
                case 37: key = 69; break;
                case 38: key = 48; break;
                case 39: key = 150; break;
                case 40: key = 29; break;
                case 41: key = 13; break;
                case 42: key = 42; break;
                case 43: key = 103; break;
                case 44: key = 165; break;
                case 45: key = 185; break;
                case 46: key = 100; break;
                case 47: key = 60; break;
                case 48: key = 131; break;
                case 49: key = 239; break;
                case 50: key = 106; break;
                case 51: key = 11; break;
                case 52: key = 142; break;
                case 53: key = 116; break;
                case 54: key = 88; break;
                case 55: key = 58; break;
                case 56: key = 37; break;
                case 57: key = 214; break;
                case 58: key = 97; break;
                case 59: key = 75; break;
                case 60: key = 94; break;
                case 61: key = 147; break;
                case 62: key = 154; break;
                case 63: key = 144; break;
                case 64: key = 175; break;
                case 65: key = 204; break;
                case 66: key = 200; break;
                case 67: key = 19; break;
                case 68: key = 76; break;
                case 69: key = 216; break;
                case 70: key = 197; break;
                case 71: key = 7; break;
                case 72: key = 121; break;
                case 73: key = 179; break;
                case 74: key = 189; break;
                case 75: key = 133; break;
                case 76: key = 146; break;
                case 77: key = 164; break;
                case 78: key = 163; break;
                case 79: key = 230; break;
                case 80: key = 65; break;
                case 81: key = 143; break;
                case 82: key = 111; break;
                case 83: key = 135; break;
                case 84: key = 44; break;
                case 85: key = 186; break;
                case 86: key = 222; break;
                case 87: key = 23; break;
                case 88: key = 30; break;
                case 89: key = 90; break;
                case 90: key = 118; break;
                case 91: key = 9; break;
                case 92: key = 55; break;
                case 93: key = 39; break;
                case 94: key = 122; break;
                case 95: key = 74; break;
                case 96: key = 107; break;
                case 97: key = 93; break;
                case 98: key = 132; break;
                case 99: key = 254; break;
                case 100: key = 187; break;
                case 101: key = 112; break;
                case 102: key = 84; break;
                case 103: key = 73; break;
                case 104: key = 160; break;
                case 105: key = 8; break;
                case 106: key = 221; break;
                case 107: key = 50; break;
                case 108: key = 36; break;
                case 109: key = 198; break;
                case 110: key = 56; break;
                case 111: key = 104; break;
                case 112: key = 172; break;
                case 113: key = 168; break;
                case 114: key = 236; break;
                case 115: key = 34; break;
                case 116: key = 85; break;
                case 117: key = 225; break;
                case 118: key = 238; break;
                case 119: key = 195; break;
                case 120: key = 32; break;
                case 121: key = 114; break;
                case 122: key = 184; break;
                case 123: key = 54; break;
                case 124: key = 194; break;
                case 125: key = 217; break;
                case 126: key = 241; break;
                case 127: key = 223; break;
                case 128: key = 156; break;
                case 129: key = 35; break;
                case 130: key = 138; break;
                case 131: key = 17; break;
                case 132: key = 171; break;
                case 133: key = 183; break;
                case 134: key = 251; break;
                case 135: key = 125; break;
                case 136: key = 1; break;
                case 137: key = 148; break;
                case 138: key = 247; break;
                case 139: key = 178; break;
                case 140: key = 188; break;
                case 141: key = 83; break;
                case 142: key = 47; break;
                case 143: key = 119; break;
                case 144: key = 113; break;
                case 145: key = 249; break;
                case 146: key = 38; break;
                case 147: key = 209; break;
                case 148: key = 227; break;
                case 149: key = 130; break;
                case 150: key = 208; break;
                case 151: key = 12; break;
                case 152: key = 22; break;
                case 153: key = 87; break;
                case 154: key = 161; break;
                case 155: key = 6; break;
                case 156: key = 228; break;
                case 157: key = 231; break;
                case 158: key = 253; break;
                case 159: key = 220; break;
                case 160: key = 181; break;
                case 161: key = 140; break;
                case 162: key = 2; break;
                case 163: key = 70; break;
                case 164: key = 20; break;
                case 165: key = 240; break;
                case 166: key = 243; break;
                case 167: key = 177; break;
                case 168: key = 167; break;
                case 169: key = 25; break;
                case 170: key = 123; break;
                case 171: key = 246; break;
                case 172: key = 224; break;
                case 173: key = 86; break;
                case 174: key = 170; break;
                case 175: key = 0; break;
                case 176: key = 127; break;
                case 177: key = 169; break;
                case 178: key = 117; break;
                case 179: key = 27; break;
                case 180: key = 174; break;
                case 181: key = 215; break;
                case 182: key = 128; break;
                case 183: key = 72; break;
                case 184: key = 71; break;
                case 185: key = 95; break;
                case 186: key = 212; break;
                case 187: key = 136; break;
                case 188: key = 79; break;
                case 189: key = 10; break;
                case 190: key = 190; break;
                case 191: key = 237; break;
                case 192: key = 14; break;
                case 193: key = 120; break;
                case 194: key = 244; break;
                case 195: key = 5; break;
                case 196: key = 45; break;
                case 197: key = 108; break;
                case 198: key = 26; break;
                case 199: key = 234; break;
                case 200: key = 91; break;
                case 201: key = 219; break;
                case 202: key = 24; break;
                case 203: key = 201; break;
                case 204: key = 46; break;
                case 205: key = 252; break;
                case 206: key = 18; break;
                case 207: key = 64; break;
                case 208: key = 41; break;
                case 209: key = 89; break;
                case 210: key = 49; break;
                case 211: key = 218; break;
                case 212: key = 51; break;
                case 213: key = 59; break;
                case 214: key = 245; break;
                case 215: key = 101; break;
                case 216: key = 43; break;
                case 217: key = 157; break;
                case 218: key = 242; break;
                case 219: key = 145; break;
                case 220: key = 92; break;
                case 221: key = 213; break;
                case 222: key = 180; break;
                case 223: key = 255; break;
                case 224: key = 3; break;
                case 225: key = 109; break;
                case 226: key = 162; break;
                case 227: key = 102; break;
                case 228: key = 155; break;
                case 229: key = 205; break;
                case 230: key = 182; break;
                case 231: key = 166; break;
                case 232: key = 33; break;
                case 233: key = 96; break;
                case 234: key = 202; break;
                case 235: key = 110; break;
                case 236: key = 82; break;
                case 237: key = 15; break;
                case 238: key = 152; break;
                case 239: key = 98; break;
                case 240: key = 126; break;
                case 241: key = 67; break;
                case 242: key = 206; break;
                case 243: key = 115; break;
                case 244: key = 21; break;
                case 245: key = 66; break;
                case 246: key = 203; break;
                case 247: key = 31; break;
                case 248: key = 28; break;
                case 249: key = 153; break;
                case 250: key = 137; break;
                case 251: key = 57; break;
                case 252: key = 207; break;
                case 253: key = 63; break;
                case 254: key = 81; break;
                default: key = 78; break;
            }
            int evenKey = (shiftedSeed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((shiftedSeed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

}
