/*
 * Looks up an active mute, either by a numeric id or by a player name or address, and reports the
 * result by raising a message through Messages2.handler; every path ends in such a raise. The
 * numeric id lookup runs first. If it finds no entry, control falls through to the lookup by name.
 */
package welsara;

final class PunishmentRemoveTask extends AbstractTask implements Task {
    protected final transient MuteCommand store;
    protected final transient String idText;
    protected final transient String serverName;
    protected static transient String seed = "94295";
    protected static transient String extra = "";

    static {
        // Integrity checks on the class name
        while (PunishmentRemoveTask.class.getSimpleName().length() != 20) {
        }
        while (PunishmentRemoveTask.class.getName().length() << 6 != 1792) {
        }
    }

    @Override
    public final Object execute(Object object) {
        run((BanManager) object);
        return TextHolder.INSTANCE;
    }

    public final void run(BanManager banManager) {
        int threshold = UtilityLibrary.getThreshold();
        // The id lookup needs both a numeric text and a nonzero threshold. For example, "42" looks
        // up mute 42 on serverName, while "Steve" or a zero threshold goes straight to the name
        // lookup.
        if (threshold != 0 && Numbers.isNumeric(idText)) {
            BanEntry entry = banManager.findById(Long.parseLong(idText), BanType.MUTE, serverName);
            if (entry != null) {
                // Uses the UUID when there is one and falls back to the IP to find the player row.
                String target = entry.uuid != null ? entry.uuid : entry.ip;
                if (target != null) {
                    Row row = store.findRow(target);
                    Messages2.handler.raise(Strings.fill(Strings.fill(Messages.activeEntry, entry), row));
                    // fail(...) never returns
                    throw null;
                }
                Messages2.handler.raise(Messages.noActiveEntry);
                throw null;
            }
        }
        Row row = store.findRow(idText);
        BanEntry entry = BanManager.find$default(banManager, row.getUuid(), row.getIp(), BanType.MUTE, serverName, false, 16, null);
        CharSequence message = Strings.fill(Messages.noActiveEntry, row);
        // With a zero threshold, the no-entry message is raised even when a mute was found.
        if (threshold != 0 && entry != null) {
            message = Strings.fill(Strings.fill(Messages.activeEntry, entry), row);
        }
        Messages2.handler.raise(message);
        throw null;
    }

    PunishmentRemoveTask(MuteCommand store, String idText, String serverName) {
        super(1);
        this.store = store;
        this.idText = idText;
        this.serverName = serverName;
    }
}
