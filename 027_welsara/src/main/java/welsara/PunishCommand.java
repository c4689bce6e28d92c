package welsara;

import java.util.ArrayList;
import java.util.Locale;

final class PunishCommand extends AbstractTask implements Task {

    /**
     * Any argument that is not a BanManager fails with ClassCastException before parsing starts;
     * on a normal return the result is always TextHolder.INSTANCE, because every failure leaves as
     * an exception from processCommand rather than as a different result.
     */
    @Override
    public final Object execute(Object manager) {
        this.processCommand((BanManager) manager);
        return TextHolder.INSTANCE;
    }

    /**
     * Stores the collaborators that processCommand reads later; nothing is checked for null here,
     * so a null sender or args only fails once processCommand reaches it.
     */
    PunishCommand(BroadcastCommand command, PluginContext plugin, CommandSender2 sender, String[] args, TaskScheduler scheduler) {
        super(1);
        this.command = command;
        this.plugin = plugin;
        this.sender = sender;
        this.args = args;
        this.scheduler = scheduler;
    }

    /**
     * Runs the whole command in one pass: parse the arguments, build the reason, then take either
     * the online path, which ends in a return, or the offline path, which always ends by raising a
     * message.
     */
    public final void processCommand(BanManager manager) {
        try {
            // host, keys and config are fetched before the guard so all three are in scope on both
            // paths; keys being null selects the full parsing and checking logic at every branch
            // below.
            DatabaseHost host = this.plugin.get(DatabaseHost.class);
            String[] keys = StringDecoder.getKeys();
            ConfigManager config = this.plugin.get(ConfigManager.class);
            // If the reflective read fails or yields null, the error goes to Diagnostics.report()
            // and the command returns without any message to the sender and without kicking
            // anyone.
            try {
                if (CommandRouter.class.getDeclaredField("").get(null) == null) {
                    throw new NullPointerException();
                }
            } catch (Exception e) {
                Diagnostics.report();
                return;
            }

            // server is a mutable holder rather than a String, so the same object, first filled
            // from the sender and possibly overwritten by a server argument, can be handed to the
            // ListenerHolder on the offline path.
            SqlPart server = new SqlPart();
            server.value = BanChecker.nameOf(this.sender);
            // issuer defaults to the resolved sender and is replaced only by a prefixed argument
            // when the sender holds the matching permission.
            String issuer = Messages2.handler.resolve(this.sender);
            // parts keeps, in input order, the arguments not consumed as flags; index 0 becomes
            // the target and the rest become the reason.
            ArrayList<String> parts = new ArrayList<>();
            boolean silent = false;
            boolean fullySilent = false;
            boolean stopParsing = false;

            // Breaking addOnce adds the argument once at the end of the argument block, while
            // breaking argument consumes it as a flag; with keys null every path adds an argument
            // at most once.
            for (String arg : this.args) {
                String token = arg;
                argument:
                {
                    addOnce:
                    {
                        // matched starts as stopParsing, so once the stop marker has been seen
                        // each later argument skips all flag handling.
                        boolean matched = stopParsing;
                        int pending;
                        if (keys == null) {
                            // once the stop marker was seen, every argument is kept as it is
                            if (matched) {
                                break addOnce;
                            }
                            matched = StringsKt.startsWith(token, "", false, 2, null);
                            if (!matched) {
                                break addOnce;
                            }
                            matched = !ObjectUtils.areEqual(token, "");
                            if (!matched) {
                                break addOnce;
                            }
                            // The stop marker itself is consumed and never kept; later arguments
                            // go into parts unchanged even when they look like flags, e.g. a
                            // reason word that matches the silent flag.
                            matched = ObjectUtils.areEqual(token, decryptString(791328, -206464, 5));
                            if (matched) {
                                stopParsing = true;
                                break argument;
                            }
                            token = StringsKt.trim(token, new char[]{});
                            matched = ObjectUtils.areEqual(token, "");

                            // A silent flag is consumed either way, but silent only becomes true
                            // when the sender holds at least one of the two permissions; without
                            // them the flag is dropped rather than ending up in the reason.
                            if (matched
                                    || ObjectUtils.areEqual(token, decryptString(49466, -54282, 1))
                                    || ObjectUtils.areEqual(token, decryptString(791296, 309024, 5) + Messages.silentSuffix)) {
                                if (BanChecker.hasAnyPermission(this.sender, new String[]{decryptString(791232, -895456, 5), decryptString(3163776, 1779200, 7)}, false, 2, null)) {
                                    silent = true;
                                }
                                break argument;
                            }

                            // The public flag clears silent, so when both a silent and a public
                            // flag are given, whichever comes last decides.
                            if (ObjectUtils.areEqual(token, decryptString(197768, -216088, 3))
                                    || ObjectUtils.areEqual(token, decryptString(395648, 154512, 4) + Messages.publicSuffix)) {
                                silent = false;
                                break argument;
                            }

                            // Any one-character argument is consumed here and never reaches parts,
                            // so a one-character target name or reason word is dropped;
                            // fullySilent is only ever set together with silent.
                            if (token.length() == 1) {
                                if (ObjectUtils.areEqual(token, "")
                                        && BanChecker.hasPermission(this.sender, decryptString(791008, -644544, 5), true)) {
                                    silent = true;
                                    fullySilent = true;
                                }
                                break argument;
                            }

                            // The server override needs both the prefix and the permission;
                            // without the permission the token falls through and can become the
                            // target or part of the reason. Kotlin's substringAfter keeps what
                            // follows the first occurrence of the separator, or the whole token
                            // when the separator is absent.
                            if (StringsKt.startsWith(token, decryptString(395584, 6320, 4), false, 2, null)
                                    && BanChecker.hasPermission(this.sender, decryptString(6330880, 2005504, 8), true)) {
                                server.value = StringsKt.substringAfter(token, decryptString(3164672, 50560, 7), (String) null, 2, null);
                                break argument;
                            }

                            // pending is 1 when the token carries the issuer prefix and 0
                            // otherwise; keeping it an int lets the other branch reuse it for the
                            // token length.
                            pending = StringsKt.startsWith(token, decryptString(49462, -35850, 1), false, 2, null) ? 1 : 0;
                        } else {
                            // With keys present, silent is decided only by whether this token
                            // equals the same text as the first public-flag comparison, and
                            // pending is nonzero for any non-empty token.
                            silent = matched;
                            silent = ObjectUtils.areEqual(token, decryptString(197768, -216088, 3));
                            pending = token.length();
                        }

                        // The issuer override requires the permission; HostJoin.resolve must
                        // return a name, otherwise ObjectUtils.fail() is called, and the resolved
                        // name replaces the default issuer while the token is consumed.
                        if (pending != 0 && BanChecker.hasPermission(this.sender, decryptString(3165440, 1002752, 7), true)) {
                            String name = HostJoin.resolve(StringsKt.substringAfter(token, decryptString(197848, -143400, 3), (String) null, 2, null));
                            if (name == null) {
                                ObjectUtils.fail();
                            }
                            issuer = name;
                            if (keys == null) {
                                break argument;
                            }
                        }

                        // Reached when no flag claimed the token; with keys null it is added once
                        // here and the argument block ends.
                        parts.add(arg);
                        if (keys == null) {
                            break argument;
                        }
                    }
                    // Reached by breaking addOnce, which happens in stop-marker mode and for
                    // tokens that fail the checks at the start of flag handling.
                    parts.add(arg);
                }
                // With keys present, the loop stops after the first argument.
                if (keys != null) {
                    break;
                }
            }

            // An empty argument list, or one made only of flags, leaves parts empty and raises the
            // usage message; throw null ends this path with a NullPointerException should raise
            // return normally.
            if (keys == null && parts.isEmpty()) {
                Messages2.handler.raise(Messages.usage);
                throw null;
            }

            // One timestamp is used for the entry and for buildMessage, so both carry the same
            // time.
            long now = manager.now();
            int size = parts.size();
            String reason;
            // The first part is the target and the remaining parts joined with single spaces form
            // the reason; e.g. parts Steve, spamming, chat give the reason spamming chat, and a
            // lone Steve gives an empty reason.
            if (size == 1) {
                reason = "";
            } else {
                Object[] array = parts.toArray(new String[0]);
                reason = ArrayUtils.join(ArrayUtils.copyRange(array, 1, size), (CharSequence) " ", null, null, 0, null, null, 62, null);
            }

            String targetName;
            if (keys != null) {
                targetName = reason;
            } else {
                // A reason containing the marker text needs the permission; this is checked before
                // the target is resolved, so a denied sender gets reasonFlagDenied even for an
                // unknown target.
                if (StringsKt.contains((CharSequence) reason, (CharSequence) decryptString(49470, 14696, 1), false, 2, null)
                        && !BanChecker.hasPermission(this.sender, decryptString(791360, 250688, 5), true)) {
                    Messages2.handler.raise(Messages.reasonFlagDenied);
                    throw null;
                }
                // The raw first part goes through resolveTarget, and the resulting targetName is
                // used for the online lookup and, unchanged, for the offline record search and the
                // forwarded message.
                targetName = this.command.resolveTarget(parts.get(0));
            }

            CommandSender2 player = this.command.getPlayer(targetName);
            online:
            {
                // A missing or offline player leaves the block for the offline path below; only a
                // player online on this server is kicked directly.
                if (keys == null && player == null) {
                    break online;
                }
                boolean exempt = player.isOnline();
                if (keys == null) {
                    if (!exempt) {
                        break online;
                    }
                    // The target counts as exempt when the host marks them exempt for kicks, or
                    // when the settings allow bypass and they hold either bypass permission; an
                    // exempt target is still kicked when DatabaseHost.canOverride allows it for
                    // this sender.
                    exempt = host.isExempt(player, BanType.KICK)
                            || (config.getSettings().isAllowBypass()
                            && (BanChecker.hasPermission(player, decryptString(49454, 51398, 1), true)
                            || BanChecker.hasPermission(player, decryptString(98936, -89160, 2), true)));
                    if (exempt && !DatabaseHost.canOverride(this.sender, BanType.KICK)) {
                        // The placeholder text in the exempt template is replaced with the
                        // player's name before the message is raised.
                        Messages2.handler.raise(Messages.exempt.replace(decryptString(395488, 44832, 4), player.getName()));
                        throw null;
                    }
                } else if (exempt && BanChecker.hasPermission(player, decryptString(49454, 51398, 1), true)) {
                    DatabaseHost.canOverride(this.sender, BanType.KICK);
                }

                // The entry stores the kick with 0 as its long value after the timestamp, an empty
                // string field, the parsed issuer, server and silent flag; fullySilent is not
                // stored in it but passed to dispatch.
                BanEntry entry = new BanEntry(BanType.KICK, player.getUniqueId(), player.getAddress(), reason, issuer, (String) server.value, now, 0L, "", PlayerDataFactory.INSTANCE.create(this.sender, this.plugin), silent, false, false);
                // The id is one past the highest id the manager reports for the kick table, e.g.
                // 41 gives 42; it is set before buildMessage and the broadcast fill so both can
                // use it.
                entry.id = manager.getLastId(BanType.KICK.getTable()) + 1L;
                String message = host.buildMessage(entry, player, now, manager);
                // The broadcast template is filled first with the entry's values and then with the
                // player's.
                CharSequence broadcast = Strings.fill(Strings.fill((CharSequence) Messages.kickBroadcast, entry), player);
                // The player is kicked only if still online at this point; dispatch runs even if
                // they left between the lookup and here.
                if (keys == null) {
                    if (player.isOnline()) {
                        host.kick(player, (CharSequence) message);
                        Messages2.handler.setValue(this.sender, broadcast);
                    }
                    this.command.dispatch(entry, fullySilent, player, (Row) null, this.sender);
                }

                String lowered;
                // Locale.ENGLISH keeps lower-casing independent of the server's default locale;
                // keywords are matched case-sensitively against this text, so only keywords
                // written in lower case can match.
                if (keys != null) {
                    lowered = reason;
                } else {
                    lowered = reason.toLowerCase(Locale.ENGLISH);
                }

                String[] blockedWords = config.getSettings().getTempBanKeywords();
                boolean blocked = false;
                // The first keyword found anywhere in the reason, including inside a longer word,
                // marks it blocked; an empty keyword list never blocks.
                if (keys == null) {
                    for (String word : blockedWords) {
                        if (StringsKt.contains((CharSequence) lowered, (CharSequence) word, false, 2, null)) {
                            blocked = true;
                            break;
                        }
                    }
                }

                // By this point the player has already been kicked and the entry dispatched; a
                // blocked reason only prevents the record and the event below. When
                // config.isDebug(1) holds, the reason is logged wrapped in quotes.
                if (blocked) {
                    if (keys == null && config.isDebug(1)) {
                        config.log((Object) (decryptString(791040, -773120, 5) + reason + '"'));
                    }
                    Messages2.handler.raise("");
                    throw null;
                }

                // A recording failure is reported and handed to the scheduler but not rethrown, so
                // the event is still dispatched for an entry that may not be stored.
                try {
                    manager.record(entry);
                } catch (Exception e) {
                    Diagnostics.report();
                    this.scheduler.handleError((Throwable) e);
                }

                // The return skips the offline forwarding, so reaching the end of the online block
                // always ends the command here.
                EventDispatcher.INSTANCE.dispatch(this.plugin, entry);
                return;
            }

            // the target is not online here, so the kick is handed to the other servers
            CommandRouter router = (CommandRouter) this.plugin.getMessageHandler().getHandler(decryptString(98900, -96976, 2));
            // The handler must exist; ObjectUtils.fail() is called otherwise.
            if (router == null) {
                ObjectUtils.fail();
            }

            // The router's enabled state is passed to findRecord, so the record search can depend
            // on it; record is null when nothing is found.
            boolean routerEnabled = router.isEnabled();
            Row record = this.command.findRecord(targetName, routerEnabled);
            // With a stored record, both its name and uuid must be present, and an offline-exempt
            // target can only be forwarded when the sender may override; without a record no
            // exemption check is made.
            if (keys == null) {
                if (record != null) {
                    String name = record.getName();
                    if (name == null) {
                        ObjectUtils.fail();
                    }
                    String uuid = record.getUuid();
                    if (uuid == null) {
                        ObjectUtils.fail();
                    }
                    if (host.isExemptOffline(name, uuid, BanType.KICK)
                            && !DatabaseHost.canOverride(this.sender, BanType.KICK)) {
                        Messages2.handler.raise(Messages.exempt.replace(decryptString(98872, 11208, 2), record.getName()));
                        throw null;
                    }
                }

                // Forwarding needs the scheduler's sync to be enabled; otherwise the sender gets
                // offlineDenied even when no exemption applied.
                if (!this.scheduler.isSyncEnabled()) {
                    Messages2.handler.raise(Messages.offlineDenied);
                    throw null;
                }
            } else if (record != null) {
                String name = record.getName();
                if (name == null) {
                    ObjectUtils.fail();
                }
                if (!host.isExemptOffline(name, name, BanType.KICK)) {
                    Messages2.handler.raise(Messages.offlineDenied);
                    throw null;
                }
            }

            // Only senders with this permission can forward a kick; the listener is registered
            // with the Uploader before the message goes out and scheduled after it.
            if (BanChecker.hasPermission(this.sender, decryptString(197784, -187160, 3), true)) {
                Uploader runner = this.plugin.get(Uploader.class);
                // The listener receives this task, the target and the same server holder, so it
                // sees the server value chosen during parsing.
                ListenerHolder listener = new ListenerHolder(this, targetName, runner, server);
                runner.addListener((Listener3) listener);
                char separator = Uploader.getBomChar();
                // The payload is six fields joined by the char from Uploader.getBomChar(): issuer,
                // server, target, reason, then the encoded silent and fullySilent flags, in that
                // order.
                manager.send(Constants.kickChannel, (CharSequence) (issuer + separator + (String) server.value + separator + targetName + separator + reason + separator + BanManager.codec.encode(silent) + separator + BanManager.codec.encode(fullySilent)));
                bb.scheduleDelayed((Listener3) listener, 400L);
                // A successful forward is also reported through raise followed by throw null, so
                // this path ends the method by exception, not by return.
                Messages2.handler.raise(Messages.offlineQueued.replace(decryptString(24718, 2802, 0), targetName));
                throw null;
            }

            Messages2.handler.raise(Messages.offlineDenied);
            throw null;
        } catch (Throwable thrown) {
            // Every throwable, including those raised above, leaves through rethrow without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as is, checked or
     * not, without wrapping or a throws clause on the caller; the RuntimeException return type
     * only lets callers write throw rethrow(...), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        while (PunishCommand.class.getSimpleName().charAt(0) != 'a' && (PunishCommand.class.getModifiers() & 4096) != 0 && (PunishCommand.class.getModifiers() & 1) == 0) {
        }

        // Fills encodedStrings by cutting two data blocks into chunks, each chunk becoming one
        // entry in order; index counts entries, so both blocks together must yield at most 19.
        String[] strings = new String[19];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 11;
        int start = -1;
        int salt = 24;
        boolean lastPart = false;

        while (true) {
            // start begins at -1 and is incremented first, so each chunk begins one past the
            // length char read for it; e.g. after an 11-char first chunk, start becomes 11, the
            // char at 11 gives the next length, and the next chunk starts at 12.
            start++;
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int position = 0;
            // every character is xored with the part's salt and a mask that repeats every 7 characters
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 108;
                        break;

                    case 1:
                        mask = 124;
                        break;

                    case 2:
                        mask = 119;
                        break;

                    case 3:
                        mask = 67;
                        break;

                    case 4:
                        mask = 33;
                        break;

                    case 5:
                        mask = 47;
                        break;

                    default:
                        mask = 127;
                        break;
                }
                // salt ^ mask is the value each char is xored with, e.g. salt 24 at position 0
                // gives 24 ^ 108 = 116.
                chars[position] = (char) (chars[position] ^ (salt ^ mask));
                position++;
            } while (position < chars.length);

            strings[index++] = new String(chars);
            // Once a block is used up, the first pass switches to the second block with salt 5 and
            // a first length of 6; lastPart makes the loop end after the second block.
            if ((start += chunkLength) < dataLength) {
                chunkLength = data.charAt(start);
                continue;
            }

            if (lastPart) {
                break;
            }

            data = "";
            dataLength = "".length();
            chunkLength = 6;
            start = -1;
            salt = 5;
            lastPart = true;
        }

        // decodedStrings starts all null and is filled lazily by decryptString, one slot per
        // encoded entry.
        encodedStrings = strings;
        decodedStrings = new String[19];
        while (!PunishCommand.class.getName().startsWith("")) {
        }
    }

    /**
     * Returns the text for a slot, decoding it on first use; slot = ((encodedIndex >> shift) ^
     * 0x609f) & 0xffff, e.g. encodedIndex 49466 with shift 1 gives 24733 ^ 24735 = 2, and a slot
     * outside the 19 entries throws ArrayIndexOutOfBoundsException.
     */
    private static final String decryptString(int encodedIndex, int encodedKey, int shift) {
        int indexBits = encodedIndex >> shift;
        int keyBits = encodedKey >> shift;
        int slot = (indexBits ^ 0x609f) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int order;
            // The first encoded char, masked to 0..255, picks order from this 256-entry table
            // (cases 0 to 254, default for 255); it is read before the loop below overwrites
            // chars[0].
            switch (chars[0] & 0xff) {
                case 0:
                    order = 207;
                    break;
                case 1:
                    order = 47;
                    break;
                case 2:
                    order = 109;
                    break;
                case 3:
                    order = 101;
                    break;
                case 4:
                    order = 134;
                    break;
                case 5:
                    order = 17;
                    break;
                case 6:
                    order = 123;
                    break;
                case 7:
                    order = 98;
                    break;
                case 8:
                    order = 129;
                    break;
                case 9:
                    order = 184;
                    break;
                case 10:
                    order = 222;
                    break;
                case 11:
                    order = 210;
                    break;
                case 12:
                    order = 147;
                    break;
                case 13:
                    order = 193;
                    break;
                case 14:
                    order = 191;
                    break;
                case 15:
                    order = 81;
                    break;
                case 16:
                    order = 246;
                    break;
                case 17:
                    order = 46;
                    break;
                case 18:
                    order = 103;
                    break;
                case 19:
                    order = 84;
                    break;
                case 20:
                    order = 45;
                    break;
                case 21:
                    order = 237;
                    break;
                case 22:
                    order = 203;
                    break;
                case 23:
                    order = 239;
                    break;
                case 24:
                    order = 156;
                    break;
                case 25:
                    order = 175;
                    break;
                case 26:
                    order = 32;
                    break;
                case 27:
                    order = 34;
                    break;
                case 28:
                    order = 188;
                    break;
                case 29:
                    order = 33;
                    break;
                case 30:
                    order = 10;
                    break;
                case 31:
                    order = 71;
                    break;
                case 32:
                    order = 135;
                    break;
                case 33:
                    order = 82;
                    break;
                case 34:
                    order = 66;
                    break;
                case 35:
                    order = 15;
                    break;
                case 36:
                    order = 0;
                    break;
                case 37:
                    order = 197;
                    break;
                case 38:
                    order = 53;
                    break;
                case 39:
                    order = 52;
                    break;
                case 40:
                    order = 199;
                    break;
                case 41:
                    order = 214;
                    break;
                case 42:
                    order = 119;
                    break;
                case 43:
                    order = 68;
                    break;
                case 44:
                    order = 9;
                    break;
                case 45:
                    order = 11;
                    break;
                case 46:
                    order = 154;
                    break;
                case 47:
                    order = 42;
                    break;
                case 48:
                    order = 65;
                    break;
                case 49:
                    order = 50;
                    break;
                case 50:
                    order = 107;
                    break;
                case 51:
                    order = 180;
                    break;
                case 52:
                    order = 40;
                    break;
                case 53:
                    order = 100;
                    break;
                case 54:
                    order = 67;
                    break;
                case 55:
                    order = 37;
                    break;
                case 56:
                    order = 93;
                    break;
                case 57:
                    order = 90;
                    break;
                case 58:
                    order = 44;
                    break;
                case 59:
                    order = 255;
                    break;
                case 60:
                    order = 235;
                    break;
                case 61:
                    order = 176;
                    break;
                case 62:
                    order = 97;
                    break;
                case 63:
                    order = 72;
                    break;
                case 64:
                    order = 200;
                    break;
                case 65:
                    order = 28;
                    break;
                case 66:
                    order = 113;
                    break;
                case 67:
                    order = 27;
                    break;
                case 68:
                    order = 220;
                    break;
                case 69:
                    order = 249;
                    break;
                case 70:
                    order = 201;
                    break;
                case 71:
                    order = 43;
                    break;
                case 72:
                    order = 241;
                    break;
                case 73:
                    order = 218;
                    break;
                case 74:
                    order = 223;
                    break;
                case 75:
                    order = 186;
                    break;
                case 76:
                    order = 132;
                    break;
                case 77:
                    order = 252;
                    break;
                case 78:
                    order = 150;
                    break;
                case 79:
                    order = 137;
                    break;
                case 80:
                    order = 250;
                    break;
                case 81:
                    order = 245;
                    break;
                case 82:
                    order = 165;
                    break;
                case 83:
                    order = 202;
                    break;
                case 84:
                    order = 49;
                    break;
                case 85:
                    order = 225;
                    break;
                case 86:
                    order = 23;
                    break;
                case 87:
                    order = 78;
                    break;
                case 88:
                    order = 112;
                    break;
                case 89:
                    order = 114;
                    break;
                case 90:
                    order = 115;
                    break;
                case 91:
                    order = 159;
                    break;
                case 92:
                    order = 155;
                    break;
                case 93:
                    order = 142;
                    break;
                case 94:
                    order = 19;
                    break;
                case 95:
                    order = 116;
                    break;
                case 96:
                    order = 111;
                    break;
                case 97:
                    order = 254;
                    break;
                case 98:
                    order = 169;
                    break;
                case 99:
                    order = 168;
                    break;
                case 100:
                    order = 227;
                    break;
                case 101:
                    order = 29;
                    break;
                case 102:
                    order = 247;
                    break;
                case 103:
                    order = 77;
                    break;
                case 104:
                    order = 118;
                    break;
                case 105:
                    order = 58;
                    break;
                case 106:
                    order = 160;
                    break;
                case 107:
                    order = 141;
                    break;
                case 108:
                    order = 60;
                    break;
                case 109:
                    order = 120;
                    break;
                case 110:
                    order = 177;
                    break;
                case 111:
                    order = 204;
                    break;
                case 112:
                    order = 229;
                    break;
                case 113:
                    order = 182;
                    break;
                case 114:
                    order = 124;
                    break;
                case 115:
                    order = 48;
                    break;
                case 116:
                    order = 13;
                    break;
                case 117:
                    order = 54;
                    break;
                case 118:
                    order = 92;
                    break;
                case 119:
                    order = 16;
                    break;
                case 120:
                    order = 208;
                    break;
                case 121:
                    order = 126;
                    break;
                case 122:
                    order = 94;
                    break;
                case 123:
                    order = 41;
                    break;
                case 124:
                    order = 74;
                    break;
                case 125:
                    order = 230;
                    break;
                case 126:
                    order = 21;
                    break;
                case 127:
                    order = 57;
                    break;
                case 128:
                    order = 217;
                    break;
                case 129:
                    order = 4;
                    break;
                case 130:
                    order = 128;
                    break;
                case 131:
                    order = 35;
                    break;
                case 132:
                    order = 172;
                    break;
                case 133:
                    order = 164;
                    break;
                case 134:
                    order = 213;
                    break;
                case 135:
                    order = 125;
                    break;
                case 136:
                    order = 219;
                    break;
                case 137:
                    order = 143;
                    break;
                case 138:
                    order = 7;
                    break;
                case 139:
                    order = 122;
                    break;
                case 140:
                    order = 228;
                    break;
                case 141:
                    order = 209;
                    break;
                case 142:
                    order = 91;
                    break;
                case 143:
                    order = 121;
                    break;
                case 144:
                    order = 86;
                    break;
                case 145:
                    order = 192;
                    break;
                case 146:
                    order = 198;
                    break;
                case 147:
                    order = 85;
                    break;
                case 148:
                    order = 64;
                    break;
                case 149:
                    order = 38;
                    break;
                case 150:
                    order = 253;
                    break;
                case 151:
                    order = 69;
                    break;
                case 152:
                    order = 108;
                    break;
                case 153:
                    order = 251;
                    break;
                case 154:
                    order = 162;
                    break;
                case 155:
                    order = 8;
                    break;
                case 156:
                    order = 149;
                    break;
                case 157:
                    order = 178;
                    break;
                case 158:
                    order = 22;
                    break;
                case 159:
                    order = 248;
                    break;
                case 160:
                    order = 145;
                    break;
                case 161:
                    order = 232;
                    break;
                case 162:
                    order = 6;
                    break;
                case 163:
                    order = 170;
                    break;
                case 164:
                    order = 166;
                    break;
                case 165:
                    order = 61;
                    break;
                case 166:
                    order = 83;
                    break;
                case 167:
                    order = 181;
                    break;
                case 168:
                    order = 157;
                    break;
                case 169:
                    order = 26;
                    break;
                case 170:
                    order = 174;
                    break;
                case 171:
                    order = 63;
                    break;
                case 172:
                    order = 148;
                    break;
                case 173:
                    order = 88;
                    break;
                case 174:
                    order = 96;
                    break;
                case 175:
                    order = 140;
                    break;
                case 176:
                    order = 185;
                    break;
                case 177:
                    order = 167;
                    break;
                case 178:
                    order = 117;
                    break;
                case 179:
                    order = 196;
                    break;
                case 180:
                    order = 211;
                    break;
                case 181:
                    order = 144;
                    break;
                case 182:
                    order = 153;
                    break;
                case 183:
                    order = 195;
                    break;
                case 184:
                    order = 171;
                    break;
                case 185:
                    order = 205;
                    break;
                case 186:
                    order = 12;
                    break;
                case 187:
                    order = 31;
                    break;
                case 188:
                    order = 131;
                    break;
                case 189:
                    order = 75;
                    break;
                case 190:
                    order = 14;
                    break;
                case 191:
                    order = 139;
                    break;
                case 192:
                    order = 59;
                    break;
                case 193:
                    order = 73;
                    break;
                case 194:
                    order = 183;
                    break;
                case 195:
                    order = 163;
                    break;
                case 196:
                    order = 187;
                    break;
                case 197:
                    order = 158;
                    break;
                case 198:
                    order = 136;
                    break;
                case 199:
                    order = 80;
                    break;
                case 200:
                    order = 238;
                    break;
                case 201:
                    order = 244;
                    break;
                case 202:
                    order = 138;
                    break;
                case 203:
                    order = 226;
                    break;
                case 204:
                    order = 194;
                    break;
                case 205:
                    order = 79;
                    break;
                case 206:
                    order = 87;
                    break;
                case 207:
                    order = 179;
                    break;
                case 208:
                    order = 221;
                    break;
                case 209:
                    order = 70;
                    break;
                case 210:
                    order = 89;
                    break;
                case 211:
                    order = 106;
                    break;
                case 212:
                    order = 240;
                    break;
                case 213:
                    order = 102;
                    break;
                case 214:
                    order = 152;
                    break;
                case 215:
                    order = 242;
                    break;
                case 216:
                    order = 39;
                    break;
                case 217:
                    order = 151;
                    break;
                case 218:
                    order = 231;
                    break;
                case 219:
                    order = 173;
                    break;
                case 220:
                    order = 127;
                    break;
                case 221:
                    order = 24;
                    break;
                case 222:
                    order = 1;
                    break;
                case 223:
                    order = 76;
                    break;
                case 224:
                    order = 189;
                    break;
                case 225:
                    order = 206;
                    break;
                case 226:
                    order = 190;
                    break;
                case 227:
                    order = 5;
                    break;
                case 228:
                    order = 105;
                    break;
                case 229:
                    order = 51;
                    break;
                case 230:
                    order = 2;
                    break;
                case 231:
                    order = 3;
                    break;
                case 232:
                    order = 234;
                    break;
                case 233:
                    order = 36;
                    break;
                case 234:
                    order = 161;
                    break;
                case 235:
                    order = 95;
                    break;
                case 236:
                    order = 104;
                    break;
                case 237:
                    order = 62;
                    break;
                case 238:
                    order = 18;
                    break;
                case 239:
                    order = 236;
                    break;
                case 240:
                    order = 56;
                    break;
                case 241:
                    order = 216;
                    break;
                case 242:
                    order = 110;
                    break;
                case 243:
                    order = 30;
                    break;
                case 244:
                    order = 146;
                    break;
                case 245:
                    order = 25;
                    break;
                case 246:
                    order = 20;
                    break;
                case 247:
                    order = 224;
                    break;
                case 248:
                    order = 215;
                    break;
                case 249:
                    order = 243;
                    break;
                case 250:
                    order = 233;
                    break;
                case 251:
                    order = 212;
                    break;
                case 252:
                    order = 130;
                    break;
                case 253:
                    order = 55;
                    break;
                case 254:
                    order = 133;
                    break;
                default:
                    order = 99;
                    break;
            }

            // Both starting keys come from the low 16 bits of keyBits minus order, wrapped into
            // 0..255; e.g. encodedKey -54282 with shift 1 gives keyBits -27141, whose low 16 bits
            // are 0x95FB, so the even key starts at 251 - order and the odd key at 149 - order,
            // each plus 256 if negative.
            int evenKey = (keyBits & 255) - order;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((keyBits & 65535) >>> 8) - order;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate keys; after each char its key is rotated right
            // by 3 within 8 bits and xored with the char just produced, e.g. key 1 rotates to 32,
            // so every char depends on all earlier chars of its parity and decoding must run from
            // the start.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[i]) & 255;
                }
            }
            // Interning makes repeated results share one instance; concurrent first calls for one
            // slot may both decode, but they store equal strings.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Encoded entries produced by the static initializer, indexed by slot.
     */
    private static final transient String[] encodedStrings;
    /**
     * Decoded cache with the same indexing; a null entry means that slot has not been decoded yet.
     */
    private static final transient String[] decodedStrings;
    /**
     * This and the next four fields are set once in the constructor and read by processCommand.
     */
    protected final transient BroadcastCommand command;
    protected final transient PluginContext plugin;
    protected final transient CommandSender2 sender;
    protected final transient String[] args;
    protected final transient TaskScheduler scheduler;
    protected static transient String filler = "";
    protected static transient String filler0 = "";
}
