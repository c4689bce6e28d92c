/*
 * Sends one page of ban and mute entries to a message receiver, and keeps six encoded text
 * constants that the sender uses as placeholders and markers. The static initializer runs first:
 * it splits two packed tables into length-prefixed chunks, reverses a per-character XOR on each,
 * and stores the six results in encodedStrings. decryptString then decodes an entry on first
 * request, using a table byte chosen by its first character and two rolling keys, and caches the
 * interned result in decodedCache. sendList reads the class-wide mode field, which setMode sets to
 * zero during initialization, and that mode also decides how isApplicable filters silent entries.
 */
package welsara;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StringDecoderUtil {
    /**
     * Holds the mode that getMode returns. The static initializer sets it to zero before any
     * method runs, and it changes only through setMode. Both sendList and getThreshold read it on
     * every call, so a change affects all callers at once.
     */
    private static transient int referents;
    /**
     * Holds one chunk per string index, in the order the static initializer produced them. It is
     * the input to decryptString's second stage and is assigned only once, when the second table
     * is used up.
     */
    private static final transient String[] encodedStrings;
    /**
     * Has the same six slots as encodedStrings. A slot stays null until decryptString first
     * decodes that index, and from then on it holds the interned result, which every later request
     * for that index returns.
     */
    private static final transient String[] decodedCache;
    protected static transient String emptyString = "";
    protected static transient String otherEmptyString = "";

    static {
        while (!StringDecoderUtil.class.getName().equals("")) {
        }
        // Has room for six chunks across both tables, filled in order through styleID. A seventh
        // chunk would raise ArrayIndexOutOfBoundsException, so the two tables together must hold
        // exactly as many chunks as there are slots here.
        String[] decoded = new String[6];
        int styleID = 0;
        // Sets the mode to zero before any method can run, so sendList and isApplicable start out
        // on their full filtering path.
        setMode(0);
        String tableData = "";
        // Holds the end position of the table currently being read. The loop moves on to the next
        // table, or stops, once position reaches it.
        int tryEndE = "".length();
        // Gives the length of the next chunk. Only the first chunk of each table has the fixed
        // length 3, and every later length is read from the table itself.
        int refIndex = 3;
        // Starts one before the table and is advanced before each substring, so it always points
        // past the length character. With the first length 3, the first chunk is [0,3); position
        // then moves to 3, the length is read there, position becomes 4, and the next chunk is
        // [4,4+length).
        int position = -1;
        // Serves as the table-wide key mixed into every character. It is 82 while the first table
        // is read and changes to 48 once the first table ends.
        int whichDecode = 82;
        // Stays at -1 while the first table is read and is 0 afterwards. The end-of-table branch
        // uses it to choose between moving to the second table and finishing.
        int finalStyle = -1;
        position++;
        // Cuts the first chunk, whose length is the fixed 3 set above.
        String substring = tableData.substring(position, position + refIndex);
        while (true) {
            char[] toDecrypt = substring.toCharArray();
            int loopVar = 0;
            // Because this is a do-while, the body runs before the length is checked, so a
            // zero-length chunk would fail at index 0. Every chunk must therefore be at least one
            // character long.
            do {
                // XOR is its own inverse, so this undoes the same XOR that was used to pack the
                // text. The per-position key repeats every 7 characters and is combined with the
                // table key. For example, index 8 gives 8 % 7 = 1, so the key is 82 ^ 87 = 5 in
                // the first table.
                toDecrypt[loopVar] = (char) (toDecrypt[loopVar] ^ (whichDecode ^ switch (loopVar % 7) {
                    case 0 -> 81;
                    case 1 -> 87;
                    case 2 -> 19;
                    case 3 -> 114;
                    case 4 -> 120;
                    case 5 -> 39;
                    default -> 95;
                }));
                loopVar++;
            } while (loopVar < toDecrypt.length);
            final String finalDecoded = new String(toDecrypt);
            // Stores the decoded chunk in the next free slot. Slot order is the order of the
            // chunks across the first table followed by the second.
            decoded[styleID++] = finalDecoded;
            position += refIndex;
            // Reaching the table end decides the next step. If more remains, the next length is
            // read. Otherwise the loop either switches to the second table or, if already in it,
            // publishes the results.
            boolean more = position < tryEndE;
            if (more) {
                // the next chunk length is stored in front of the chunk
                refIndex = tableData.charAt(position);
            } else if (finalStyle == 0) {
                // The two final arrays are assigned only on this path, which runs once the second
                // table is exhausted. decryptString relies on both being set before it runs.
                encodedStrings = decoded;
                decodedCache = new String[6];
                while (!StringDecoderUtil.class.getName().startsWith("")) {
                }
                break;
            } else {
                // continue with the second table
                tableData = "";
                tryEndE = "".length();
                refIndex = 3;
                position = -1;
            }
            // Runs the first time a table ends and on every later pass once finalStyle is 0.
            // Because the flag never returns to -1, every chunk of the second table is decoded
            // with key 48.
            if (finalStyle == 0 || !more) {
                whichDecode = 48;
                finalStyle = 0;
            }
            // Steps over the length character that was just read, or from -1 to 0 right after the
            // reset to the second table.
            position++;
            substring = tableData.substring(position, position + refIndex);
        }
    }

    /**
     * Sends a header line and then up to one page of entries from bans, and its behaviour depends
     * on the global mode. In mode 0 it filters out entries, caches each executor's row, and adds
     * status tags and a detail line. In any other mode it sends the first entry that gets that
     * far, using its raw reason, and stops.
     */
    public static final void sendList(Listener2 execBanner, Messages2 sender, Row punisherB, String[] subcommandArgs, CharSequence baseMessage, BanManager banMan, List bans) {
        final PluginContext plugin = sender.getPlugin();
        // Reads the mode once, so the whole call follows one branch even if setMode runs while the
        // list is being sent.
        int mode = StringDecoderUtil.getMode();
        final ConfigManager config = plugin.get(ConfigManager.class);
        final DatabaseHost dbi = plugin.get(DatabaseHost.class);
        Integer requested = null;
        // Only mode 0 looks at the optional page-size argument at index 1. Any other mode always
        // uses the configured page size.
        if (mode == 0) {
            String limitArg = (String) ArgUtil.argAt(subcommandArgs, 1);
            if (limitArg != null) {
                requested = fM.a_2(limitArg);
            }
        }
        // Falls back to the configured page size when no argument was given or when it yielded
        // null.
        int limit = requested != null ? requested : config.getSettings().getPageSize();
        // Caps the page at the list size so bans.get never goes past the end. For example, a limit
        // of 10 with 4 bans gives 4. A negative requested value makes this negative, which sends
        // only the header and no rows.
        int chunkSize = Math.min(limit, bans.size());
        // Fills the header template with punisherB, then replaces two placeholders with the number
        // of rows to be shown and the total number of entries.
        sender.sendMessage(Strings.replace(Strings.replace(Strings.fill(baseMessage, punisherB), decryptString(-3844, 9751, -454),
                Integer.valueOf(chunkSize)), decryptString(-3403, 13683, -12), Integer.valueOf(bans.size())));
        // Takes the time once, so every row's active and expired tests use the same instant.
        long curTime = banMan.now();
        // Caches the punisher row per executorId within this call, so each executor is looked up
        // through banMan only once.
        Map<String, Row> punishers = new HashMap<>();
        // The loop runs over the first chunkSize entries only. Skipped entries still use up their
        // slot, so filtered entries shorten the page rather than pulling later entries forward.
        for (int i = 0; i < chunkSize; i++) {
            final BanEntry targetBan = (BanEntry) bans.get(i);
            final String banReason = targetBan.executorId;
            if (mode == 0) {
                // An entry without an executorId, or one that this test rejects, is skipped. It is
                // only logged when debug level 100 is enabled.
                if (banReason == null || fM.a(banReason, "", false, 2, null)) {
                    if (config.isDebug(100)) {
                        config.log(decryptString(-3707, -5757, -315) + targetBan);
                    }
                    continue;
                }
                // Drops silent entries according to the rules in isApplicable.
                if (isApplicable(execBanner, targetBan, punisherB)) {
                    continue;
                }
            } else {
                // In the non-zero mode the same test still runs, but its result is ignored and
                // nothing is skipped.
                fM.a(banReason, "", false, 2, null);
            }
            CharSequence msgHead = Messages.forType(targetBan.type);
            // Only mode 0 consults the cache. The other mode always asks banMan directly.
            Row miscPunData = mode == 0 ? punishers.get(banReason) : null;
            if (miscPunData == null) {
                // Looks the row up on a cache miss. In mode 0 the cache only ever holds rows that
                // were found, because a null result leads to the continue below before the put is
                // reached.
                miscPunData = banMan.findPunisher(banReason);
            }
            if (miscPunData == null) {
                if (mode == 0 && config.isDebug(100)) {
                    config.log(decryptString(-3392, 19537, -4) + targetBan);
                }
                // A missing punisher row drops the entry in mode 0. In the other mode the entry
                // goes on with a null row.
                if (mode == 0) {
                    continue;
                }
            }
            // Checks whether this executor was already seen, then stores the row the first time.
            // In mode 0 the flag is reset to false right away, so from here on it only records
            // whether the active or inactive tag was added.
            boolean isRedirected = punishers.containsKey(banReason);
            if (mode == 0) {
                if (!isRedirected) {
                    punishers.put(banReason, miscPunData);
                }
                isRedirected = false;
            }
            // When the entry asks to be tagged, the heading gets the active or inactive tag, and
            // the flag is set so that the expiry test below cannot add a second, expired tag.
            if (mode == 0 && targetBan.shouldTag(banReason, targetBan.executorName, curTime)) {
                isRedirected = true;
                msgHead = msgHead.toString() + String.valueOf(targetBan.isActive() ? Messages.ACTIVE_TAG : Messages.INACTIVE_TAG);
            }
            String reason = targetBan.reason;
            // Holds a fixed text compared with the entry's reason. In the non-zero mode it also
            // forms the start of the heading.
            CharSequence marker = decryptString(-3744, 27735, -357);
            // The non-zero mode always replaces the heading with the marker plus the expired tag.
            // Mode 0 adds the expired tag if the reason equals the marker, or if the entry was not
            // tagged above and has expired at curTime.
            if (mode != 0) {
                msgHead = marker.toString() + String.valueOf(Messages.EXPIRED_TAG);
            } else if (ObjectUtils.areEqual(marker, reason) || (!isRedirected && targetBan.isExpired(curTime))) {
                msgHead = msgHead.toString() + String.valueOf(Messages.EXPIRED_TAG);
            }
            // Fills the heading with the entry's fields first and then with the punisher's fields.
            CharSequence informBans = Strings.fill(Strings.fill(msgHead, targetBan), miscPunData);
            CharSequence informAddon = null;
            CharSequence line;
            if (mode != 0) {
                line = reason;
            } else {
                // A detail line is built only when the reason is present and passes both checks.
                // The detail text comes from the database host for this entry.
                if (reason != null && !fM.a(reason) && !fM.a(reason, "", false, 2, null)) {
                    String informSuffix = dbi.getDetail(banMan, targetBan);
                    if (informSuffix != null) {
                        // Picks a detail template by punishment type. Only BAN and MUTE have one,
                        // and a null type or any other type gives no detail line.
                        informAddon = targetBan.type == null ? null : switch (targetBan.type) {
                            default -> null;
                            case BAN -> Messages.BAN_DETAIL;
                            case MUTE -> Messages.MUTE_DETAIL;
                        };
                        if (informAddon != null) {
                            // Formats the template with the detail text and the entry's server
                            // scope, then replaces a placeholder with the same detail text, and
                            // finally fills it with the entry and punisher fields.
                            CharSequence detail = TextReplacer.replacePairs(
                                    dbi.formatDetail(informAddon.toString(), informSuffix, targetBan.serverScope),
                                    new CharSequence[]{decryptString(-3736, -26551, -347), informSuffix});
                            informAddon = Strings.fill(Strings.fill(detail, targetBan), miscPunData);
                        }
                    }
                }
                // Mode 0 sends the tagged heading. The non-zero mode sends the raw reason as the
                // line.
                line = informBans;
            }
            // Fills the chosen line with the entry and the punisher row before sending it, so it
            // works for both the raw reason and the heading.
            sender.sendMessage(Strings.fill(Strings.fill(line, targetBan), miscPunData));
            // The non-zero mode stops after the first entry it sends.
            if (mode != 0) {
                break;
            }
            // Sends the detail line right after its entry line, so each detail follows the entry
            // it belongs to.
            if (informAddon != null) {
                sender.sendMessage(informAddon);
            }
        }
    }

    // True when the entry must be left out of the list.
    private static final boolean isApplicable(final Listener2 banner, final BanEntry ban, final Row punisher) {
        // Only whether this value is zero matters here. Mode 0 gives a non-zero value and so takes
        // the executor checks below.
        int threshold = getThreshold();
        // An entry that is not silent is always kept.
        if (!ban.silent) {
            return false;
        }
        String value;
        String other;
        // In the non-zero mode, the name is passed as both arguments to the final test.
        if (threshold == 0) {
            value = ban.executorName;
            other = value;
        } else {
            // A silent entry is kept when its executorId equals the given row's UUID.
            if (ObjectUtils.areEqual(ban.executorId, punisher.getUuid())) {
                return false;
            }
            value = ban.executorName;
            // A silent entry with no executor name is kept.
            if (value == null) {
                return false;
            }
            other = "";
        }
        // For the remaining cases, this test's result decides whether the entry is left out.
        return fM.a(value, other, false, 2, null);
    }

    /**
     * Changes the mode for every caller at once, because the field is static. It affects sendList
     * and the filtering in isApplicable.
     */
    public static final void setMode(final int mode) {
        StringDecoderUtil.referents = mode;
    }

    public static final int getMode() {
        return StringDecoderUtil.referents;
    }

    /**
     * Maps mode 0 to a non-zero value and every other mode to 0. isApplicable only checks this
     * result against zero.
     */
    public static final int getThreshold() {
        return (getMode() == 0) ? 104 : 0;
    }

    private static final DatabaseException unwrap(DatabaseException diagnostics) {
        return diagnostics;
    }

    /**
     * Returns the constant picked by the first two arguments after the third has been subtracted
     * from both. Each index is decoded only on its first request, and the result is served from
     * decodedCache after that.
     */
    private static final String decryptString(int inputE, int inputN, int whichDecode) {

        // Subtracting the third argument from both inputs means different argument triples can
        // name the same string. For example, (100, 50, 10) and (90, 40, 0) both give a = 90 and b
        // = 40.
        int a = inputE - whichDecode;
        int b = inputN - whichDecode;

        // XORs with a constant and keeps the low 16 bits. The result must be 0 to 5 to fit the six
        // slots; any other value throws ArrayIndexOutOfBoundsException.
        int idx = ((a ^ 0xFFFFF2C0) & 0xFFFF);

        int decrypted = 0;

        // Skips decoding when the slot is already filled, so each index is decoded at most once.
        if (decodedCache[idx] == null) {
            // Works on a copy of the chunk's characters, so the stored entry in encodedStrings
            // stays as it is.
            final char[] decryptedStr = encodedStrings[idx].toCharArray();
            {
                    // Uses the low byte of the first chunk character to pick a value from a fixed
                    // table. The mask keeps the byte in 0 to 255; cases cover 0 to 254, so default
                    // only handles 255. The result lowers both starting keys below.
                    switch (decryptedStr[0]&0xFF) {
                        case 0: {
                            decrypted = 72;
                            break;
                        }
                        case 1:  {
                            decrypted = 27;
                            break;
                        }
                        case 2:  {
                            decrypted = 187;
                            break;
                        }
                        case 3:  {
                            decrypted = 197;
                            break;
                        }
                        case 4:  {
                            decrypted = 120;
                            break;
                        }
                        case 5:  {
                            decrypted = 171;
                            break;
                        }
                        case 6:  {
                            decrypted = 136;
                            break;
                        }
                        case 7:  {
                            decrypted = 57;
                            break;
                        }
                        case 8:  {
                            decrypted = 204;
                            break;
                        }
                        case 9:  {
                            decrypted = 28;
                            break;
                        }
                        case 10:  {
                            decrypted = 18;
                            break;
                        }
                        case 11:  {
                            decrypted = 92;
                            break;
                        }
                        case 12:  {
                            decrypted = 17;
                            break;
                        }
                        case 13:  {
                            decrypted = 134;
                            break;
                        }
                        case 14:  {
                            decrypted = 228;
                            break;
                        }
                        case 15:  {
                            decrypted = 238;
                            break;
                        }
                        case 16:  {
                            decrypted = 205;
                            break;
                        }
                        case 17:  {
                            decrypted = 138;
                            break;
                        }
                        case 18:  {
                            decrypted = 190;
                            break;
                        }
                        case 19:  {
                            decrypted = 84;
                            break;
                        }
                        case 20:  {
                            decrypted = 188;
                            break;
                        }
                        case 21:  {
                            decrypted = 198;
                            break;
                        }
                        case 22:  {
                            decrypted = 251;
                            break;
                        }
                        case 23:  {
                            decrypted = 147;
                            break;
                        }
                        case 24:  {
                            decrypted = 74;
                            break;
                        }
                        case 25:  {
                            decrypted = 219;
                            break;
                        }
                        case 26:  {
                            decrypted = 112;
                            break;
                        }
                        case 27:  {
                            decrypted = 144;
                            break;
                        }
                        case 28:  {
                            decrypted = 19;
                            break;
                        }
                        case 29:  {
                            decrypted = 43;
                            break;
                        }
                        case 30:  {
                            decrypted = 222;
                            break;
                        }
                        case 31:  {
                            decrypted = 232;
                            break;
                        }
                        case 32:  {
                            decrypted = 162;
                            break;
                        }
                        case 33:  {
                            decrypted = 145;
                            break;
                        }
                        case 34:  {
                            decrypted = 31;
                            break;
                        }
                        case 35:  {
                            decrypted = 96;
                            break;
                        }
                        case 36:  {
                            decrypted = 11;
                            break;
                        }
                        case 37:  {
                            decrypted = 182;
                            break;
                        }
                        case 38:  {
                            decrypted = 75;
                            break;
                        }
                        case 39:  {
                            decrypted = 221;
                            break;
                        }
                        case 40:  {
                            decrypted = 151;
                            break;
                        }
                        case 41:  {
                            decrypted = 159;
                            break;
                        }
                        case 42:  {
                            decrypted = 163;
                            break;
                        }
                        case 43:  {
                            decrypted = 109;
                            break;
                        }
                        case 44:  {
                            decrypted = 169;
                            break;
                        }
                        case 45:  {
                            decrypted = 156;
                            break;
                        }
                        case 46:  {
                            decrypted = 191;
                            break;
                        }
                        case 47:  {
                            decrypted = 131;
                            break;
                        }
                        case 48:  {
                            decrypted = 193;
                            break;
                        }
                        case 49:  {
                            decrypted = 49;
                            break;
                        }
                        case 50:  {
                            decrypted = 107;
                            break;
                        }
                        case 51:  {
                            decrypted = 245;
                            break;
                        }
                        case 52:  {
                            decrypted = 132;
                            break;
                        }
                        case 53:  {
                            decrypted = 108;
                            break;
                        }
                        case 54:  {
                            decrypted = 14;
                            break;
                        }
                        case 55:  {
                            decrypted = 1;
                            break;
                        }
                        case 56:  {
                            decrypted = 13;
                            break;
                        }
                        case 57:  {
                            decrypted = 235;
                            break;
                        }
                        case 58:  {
                            decrypted = 246;
                            break;
                        }
                        case 59:  {
                            decrypted = 47;
                            break;
                        }
                        case 60:  {
                            decrypted = 247;
                            break;
                        }
                        case 61:  {
                            decrypted = 41;
                            break;
                        }
                        case 62:  {
                            decrypted = 0;
                            break;
                        }
                        case 63:  {
                            decrypted = 240;
                            break;
                        }
                        case 64:  {
                            decrypted = 153;
                            break;
                        }
                        case 65:  {
                            decrypted = 122;
                            break;
                        }
                        case 66:  {
                            decrypted = 249;
                            break;
                        }
                        case 67:  {
                            decrypted = 101;
                            break;
                        }
                        case 68:  {
                            decrypted = 118;
                            break;
                        }
                        case 69:  {
                            decrypted = 55;
                            break;
                        }
                        case 70:  {
                            decrypted = 180;
                            break;
                        }
                        case 71:  {
                            decrypted = 52;
                            break;
                        }
                        case 72:  {
                            decrypted = 225;
                            break;
                        }
                        case 73:  {
                            decrypted = 59;
                            break;
                        }
                        case 74:  {
                            decrypted = 62;
                            break;
                        }
                        case 75:  {
                            decrypted = 173;
                            break;
                        }
                        case 76:  {
                            decrypted = 60;
                            break;
                        }
                        case 77:  {
                            decrypted = 103;
                            break;
                        }
                        case 78:  {
                            decrypted = 50;
                            break;
                        }
                        case 79:  {
                            decrypted = 80;
                            break;
                        }
                        case 80:  {
                            decrypted = 239;
                            break;
                        }
                        case 81:  {
                            decrypted = 233;
                            break;
                        }
                        case 82:  {
                            decrypted = 61;
                            break;
                        }
                        case 83:  {
                            decrypted = 157;
                            break;
                        }
                        case 84:  {
                            decrypted = 48;
                            break;
                        }
                        case 85:  {
                            decrypted = 241;
                            break;
                        }
                        case 86:  {
                            decrypted = 104;
                            break;
                        }
                        case 87:  {
                            decrypted = 6;
                            break;
                        }
                        case 88:  {
                            decrypted = 124;
                            break;
                        }
                        case 89:  {
                            decrypted = 160;
                            break;
                        }
                        case 90:  {
                            decrypted = 71;
                            break;
                        }
                        case 91:  {
                            decrypted = 30;
                            break;
                        }
                        case 92:  {
                            decrypted = 209;
                            break;
                        }
                        case 93:  {
                            decrypted = 24;
                            break;
                        }
                        case 94:  {
                            decrypted = 130;
                            break;
                        }
                        case 95:  {
                            decrypted = 12;
                            break;
                        }
                        case 96:  {
                            decrypted = 181;
                            break;
                        }
                        case 97:  {
                            decrypted = 8;
                            break;
                        }
                        case 98:  {
                            decrypted = 220;
                            break;
                        }
                        case 99:  {
                            decrypted = 105;
                            break;
                        }
                        case 100:  {
                            decrypted = 196;
                            break;
                        }
                        case 101:  {
                            decrypted = 202;
                            break;
                        }
                        case 102:  {
                            decrypted = 83;
                            break;
                        }
                        case 103:  {
                            decrypted = 4;
                            break;
                        }
                        case 104:  {
                            decrypted = 200;
                            break;
                        }
                        case 105:  {
                            decrypted = 78;
                            break;
                        }
                        case 106:  {
                            decrypted = 117;
                            break;
                        }
                        case 107:  {
                            decrypted = 175;
                            break;
                        }
                        case 108:  {
                            decrypted = 212;
                            break;
                        }
                        case 109:  {
                            decrypted = 255;
                            break;
                        }
                        case 110:  {
                            decrypted = 93;
                            break;
                        }
                        case 111:  {
                            decrypted = 135;
                            break;
                        }
                        case 112:  {
                            decrypted = 21;
                            break;
                        }
                        case 113:  {
                            decrypted = 252;
                            break;
                        }
                        case 114:  {
                            decrypted = 155;
                            break;
                        }
                        case 115:  {
                            decrypted = 237;
                            break;
                        }
                        case 116:  {
                            decrypted = 128;
                            break;
                        }
                        case 117:  {
                            decrypted = 126;
                            break;
                        }
                        case 118:  {
                            decrypted = 195;
                            break;
                        }
                        case 119:  {
                            decrypted = 186;
                            break;
                        }
                        case 120:  {
                            decrypted = 140;
                            break;
                        }
                        case 121:  {
                            decrypted = 161;
                            break;
                        }
                        case 122:  {
                            decrypted = 5;
                            break;
                        }
                        case 123:  {
                            decrypted = 150;
                            break;
                        }
                        case 124:  {
                            decrypted = 88;
                            break;
                        }
                        case 125:  {
                            decrypted = 40;
                            break;
                        }
                        case 126:  {
                            decrypted = 234;
                            break;
                        }
                        case 127:  {
                            decrypted = 113;
                            break;
                        }
                        case 128:  {
                            decrypted = 125;
                            break;
                        }
                        case 129:  {
                            decrypted = 123;
                            break;
                        }
                        case 130:  {
                            decrypted = 65;
                            break;
                        }
                        case 131:  {
                            decrypted = 73;
                            break;
                        }
                        case 132:  {
                            decrypted = 170;
                            break;
                        }
                        case 133:  {
                            decrypted = 142;
                            break;
                        }
                        case 134:  {
                            decrypted = 194;
                            break;
                        }
                        case 135:  {
                            decrypted = 141;
                            break;
                        }
                        case 136:  {
                            decrypted = 51;
                            break;
                        }
                        case 137:  {
                            decrypted = 179;
                            break;
                        }
                        case 138:  {
                            decrypted = 34;
                            break;
                        }
                        case 139:  {
                            decrypted = 82;
                            break;
                        }
                        case 140:  {
                            decrypted = 210;
                            break;
                        }
                        case 141:  {
                            decrypted = 176;
                            break;
                        }
                        case 142:  {
                            decrypted = 36;
                            break;
                        }
                        case 143:  {
                            decrypted = 22;
                            break;
                        }
                        case 144:  {
                            decrypted = 167;
                            break;
                        }
                        case 145:  {
                            decrypted = 223;
                            break;
                        }
                        case 146:  {
                            decrypted = 79;
                            break;
                        }
                        case 147:  {
                            decrypted = 115;
                            break;
                        }
                        case 148:  {
                            decrypted = 183;
                            break;
                        }
                        case 149:  {
                            decrypted = 116;
                            break;
                        }
                        case 150:  {
                            decrypted = 97;
                            break;
                        }
                        case 151:  {
                            decrypted = 42;
                            break;
                        }
                        case 152:  {
                            decrypted = 46;
                            break;
                        }
                        case 153:  {
                            decrypted = 86;
                            break;
                        }
                        case 154:  {
                            decrypted = 206;
                            break;
                        }
                        case 155:  {
                            decrypted = 127;
                            break;
                        }
                        case 156:  {
                            decrypted = 45;
                            break;
                        }
                        case 157:  {
                            decrypted = 121;
                            break;
                        }
                        case 158:  {
                            decrypted = 56;
                            break;
                        }
                        case 159:  {
                            decrypted = 26;
                            break;
                        }
                        case 160:  {
                            decrypted = 66;
                            break;
                        }
                        case 161:  {
                            decrypted = 244;
                            break;
                        }
                        case 162:  {
                            decrypted = 242;
                            break;
                        }
                        case 163:  {
                            decrypted = 227;
                            break;
                        }
                        case 164:  {
                            decrypted = 217;
                            break;
                        }
                        case 165:  {
                            decrypted = 185;
                            break;
                        }
                        case 166:  {
                            decrypted = 106;
                            break;
                        }
                        case 167:  {
                            decrypted = 114;
                            break;
                        }
                        case 168:  {
                            decrypted = 214;
                            break;
                        }
                        case 169:  {
                            decrypted = 69;
                            break;
                        }
                        case 170:  {
                            decrypted = 129;
                            break;
                        }
                        case 171:  {
                            decrypted = 146;
                            break;
                        }
                        case 172:  {
                            decrypted = 44;
                            break;
                        }
                        case 173:  {
                            decrypted = 85;
                            break;
                        }
                        case 174:  {
                            decrypted = 211;
                            break;
                        }
                        case 175:  {
                            decrypted = 119;
                            break;
                        }
                        case 176:  {
                            decrypted = 53;
                            break;
                        }
                        case 177:  {
                            decrypted = 166;
                            break;
                        }
                        case 178:  {
                            decrypted = 99;
                            break;
                        }
                        case 179:  {
                            decrypted = 102;
                            break;
                        }
                        case 180:  {
                            decrypted = 95;
                            break;
                        }
                        case 181:  {
                            decrypted = 229;
                            break;
                        }
                        case 182:  {
                            decrypted = 37;
                            break;
                        }
                        case 183:  {
                            decrypted = 154;
                            break;
                        }
                        case 184:  {
                            decrypted = 81;
                            break;
                        }
                        case 185:  {
                            decrypted = 143;
                            break;
                        }
                        case 186:  {
                            decrypted = 77;
                            break;
                        }
                        case 187:  {
                            decrypted = 10;
                            break;
                        }
                        case 188:  {
                            decrypted = 148;
                            break;
                        }
                        case 189:  {
                            decrypted = 165;
                            break;
                        }
                        case 190:  {
                            decrypted = 2;
                            break;
                        }
                        case 191:  {
                            decrypted = 3;
                            break;
                        }
                        case 192:  {
                            decrypted = 15;
                            break;
                        }
                        case 193:  {
                            decrypted = 35;
                            break;
                        }
                        case 194:  {
                            decrypted = 216;
                            break;
                        }
                        case 195:  {
                            decrypted = 7;
                            break;
                        }
                        case 196:  {
                            decrypted = 98;
                            break;
                        }
                        case 197:  {
                            decrypted = 215;
                            break;
                        }
                        case 198:  {
                            decrypted = 192;
                            break;
                        }
                        case 199:  {
                            decrypted = 16;
                            break;
                        }
                        case 200:  {
                            decrypted = 231;
                            break;
                        }
                        case 201:  {
                            decrypted = 213;
                            break;
                        }
                        case 202:  {
                            decrypted = 54;
                            break;
                        }
                        case 203:  {
                            decrypted = 111;
                            break;
                        }
                        case 204:  {
                            decrypted = 67;
                            break;
                        }
                        case 205:  {
                            decrypted = 137;
                            break;
                        }
                        case 206:  {
                            decrypted = 32;
                            break;
                        }
                        case 207:  {
                            decrypted = 20;
                            break;
                        }
                        case 208:  {
                            decrypted = 133;
                            break;
                        }
                        case 209:  {
                            decrypted = 158;
                            break;
                        }
                        case 210:  {
                            decrypted = 226;
                            break;
                        }
                        case 211:  {
                            decrypted = 91;
                            break;
                        }
                        case 212:  {
                            decrypted = 248;
                            break;
                        }
                        case 213:  {
                            decrypted = 29;
                            break;
                        }
                        case 214:  {
                            decrypted = 230;
                            break;
                        }
                        case 215:  {
                            decrypted = 64;
                            break;
                        }
                        case 216:  {
                            decrypted = 177;
                            break;
                        }
                        case 217:  {
                            decrypted = 199;
                            break;
                        }
                        case 218:  {
                            decrypted = 149;
                            break;
                        }
                        case 219:  {
                            decrypted = 33;
                            break;
                        }
                        case 220:  {
                            decrypted = 110;
                            break;
                        }
                        case 221:  {
                            decrypted = 58;
                            break;
                        }
                        case 222:  {
                            decrypted = 63;
                            break;
                        }
                        case 223:  {
                            decrypted = 94;
                            break;
                        }
                        case 224:  {
                            decrypted = 243;
                            break;
                        }
                        case 225:  {
                            decrypted = 23;
                            break;
                        }
                        case 226:  {
                            decrypted = 253;
                            break;
                        }
                        case 227:  {
                            decrypted = 39;
                            break;
                        }
                        case 228:  {
                            decrypted = 236;
                            break;
                        }
                        case 229:  {
                            decrypted = 174;
                            break;
                        }
                        case 230:  {
                            decrypted = 254;
                            break;
                        }
                        case 231:  {
                            decrypted = 250;
                            break;
                        }
                        case 232:  {
                            decrypted = 189;
                            break;
                        }
                        case 233:  {
                            decrypted = 87;
                            break;
                        }
                        case 234:  {
                            decrypted = 168;
                            break;
                        }
                        case 235:  {
                            decrypted = 70;
                            break;
                        }
                        case 236:  {
                            decrypted = 172;
                            break;
                        }
                        case 237:  {
                            decrypted = 208;
                            break;
                        }
                        case 238:  {
                            decrypted = 90;
                            break;
                        }
                        case 239:  {
                            decrypted = 184;
                            break;
                        }
                        case 240:  {
                            decrypted = 25;
                            break;
                        }
                        case 241:  {
                            decrypted = 201;
                            break;
                        }
                        case 242:  {
                            decrypted = 68;
                            break;
                        }
                        case 243:  {
                            decrypted = 164;
                            break;
                        }
                        case 244:  {
                            decrypted = 38;
                            break;
                        }
                        case 245:  {
                            decrypted = 139;
                            break;
                        }
                        case 246:  {
                            decrypted = 224;
                            break;
                        }
                        case 247:  {
                            decrypted = 89;
                            break;
                        }
                        case 248:  {
                            decrypted = 203;
                            break;
                        }
                        case 249:  {
                            decrypted = 76;
                            break;
                        }
                        case 250:  {
                            decrypted = 9;
                            break;
                        }
                        case 251:  {
                            decrypted = 207;
                            break;
                        }
                        case 252:  {
                            decrypted = 100;
                            break;
                        }
                        case 253:  {
                            decrypted = 152;
                            break;
                        }
                        case 254:  {
                            decrypted = 218;
                            break;
                        }
                        default:  {
                            decrypted = 178;
                            break;
                        }
                    }
                // The first key is the low byte of b minus the table value, wrapped into 0 to 255.
                // For example, 10 - 20 = -10, which becomes 246.
                int a2 = ((b)     & 0x000000FF) - decrypted;
                if (a2 < 0) a2 += 256;
                // The second key is the second byte of b, bits 8 to 15, minus the same table value
                // and wrapped the same way.
                int b2 = (((b)     & 0x0000FFFF) >>> 8) - decrypted;
                if (b2 < 0) b2 += 256;
                int c = 0;
                while (c < decryptedStr.length) {
                    // Even positions use the first key and odd positions the second, so the two
                    // keys advance independently of each other.
                    boolean even = c%2 == 0;
                    char d = decryptedStr[c];
                    if (even) {
                        // XORing the char with a key below 256 changes only its low byte. The
                        // first character is decoded here too, even though it also picked the
                        // table value.
                        d ^= a2;
                        // Rotates the key right by 3 within 8 bits and mixes in the decoded char.
                        // For example, a key of 129 rotates to 0x30, and 0x30 ^ 65 gives 113.
                        // Because each decoded char feeds the next key, a change at one position
                        // alters every later character of the same parity.
                        a2 = (((a2 >>> 3) | (a2 << 5)) ^ d) & 255;
                    } else {
                        d ^= b2;
                        // Updates the odd-position key the same way as the even-position key,
                        // using the char decoded at this position.
                        b2 = (((b2 >>> 3) | (b2 << 5)) ^ d) & 255;
                    }
                    decryptedStr[c] = d;
                    c++;
                }

                // Interning makes equal results share one instance, and this slot keeps the result
                // for every later call with this index.
                decodedCache[idx] = new String(decryptedStr).intern();
            }
        }

        // Returns the cached string, whether it was just decoded or stored earlier.
        return decodedCache[idx];
    }
}
