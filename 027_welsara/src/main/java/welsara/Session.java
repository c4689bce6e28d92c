/*
 * A mutable holder that HistoryPurgeTask fills as it runs. It keeps the current row, a count, a
 * more-rows flag, a table name, the text built so far and whether the session is still active.
 * collect writes coloured names into a builder the caller owns, and the static accessors reach the
 * active flag and the requester.
 */
package welsara;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

// The state of one alt lookup (HistoryPurgeTask): the player's record, the rows found and the names listed so far.
final class Session {
    private final CommandSender2 requester;
    private boolean active;
    private Row current;
    private int count;
    private boolean flag;
    private String table;
    /**
     * Starts as a non-null string, so getText does not return null before setText is called.
     */
    private String text = "";

    Session(CommandSender2 requester) {
        this.requester = requester;
    }

    public static final boolean isActive(Session session) {
        return session.active;
    }

    public static final void setActive(Session session, boolean active) {
        session.active = active;
    }

    // Who gets the answer.
    public static final CommandSender2 getRequester(Session session) {
        return session.requester;
    }

    public final void addRow(Row row) {
        this.current = row;
    }

    public final Row currentRow() {
        return this.current;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getRowCount() {
        return this.count;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final boolean hasMore() {
        return this.flag;
    }

    public final void setTable(String table) {
        this.table = table;
    }

    public final String getTable() {
        return this.table;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    // Appends each new name of the rows, coloured as banned, online or neither; lookup keeps the ban state of each id.
    public final void collect(BanManager manager, ConfigManager config, HashSet processed, HashMap lookup, List rows,
                              StringBuilder builder, CommandSender2[] senders) {
        String separator = Messages.SEPARATOR.toString();
        for (Object item : rows) {
            Row row = (Row) item;
            String name = row.getName();
            // Names are compared lowercased in the English locale, so Steve and STEVE are listed
            // once; rows without a name are skipped.
            if (name == null || !processed.add(name.toLowerCase(Locale.ENGLISH))) {
                continue;
            }
            // The cache is keyed by id alone, so a later row with the same id but another address
            // reuses the first answer.
            Boolean banned = (Boolean) lookup.get(row.getUuid());
            if (banned == null) {
                banned = manager.find(row.getUuid(), row.getIp(), BanType.BAN) != null;
                lookup.put(row.getUuid(), banned);
            }
            boolean online = false;
            for (CommandSender2 sender : senders) {
                if (name.equalsIgnoreCase(sender.getName())) {
                    online = true;
                    break;
                }
            }
            // Banned beats online, which beats neither; every name is followed by the separator,
            // so the text ends with one.
            builder.append(banned ? StringUtils.highlight : online ? StringUtils.secondary : StringUtils.primary).append(name).append(separator);
        }
    }
}
