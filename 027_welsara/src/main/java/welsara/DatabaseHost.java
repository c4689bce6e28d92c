/*
 * Finds a player's mute, turns ban and mute entries into player messages, saves logins, and kicks
 * players on either host. execute() must run before anything else, because it fetches the
 * TaskScheduler whose open() hands out a BanManager. Each database lookup opens its own BanManager
 * and closes it in a finally block. Database writes are handed to owner.runAsync. The entries set
 * is shared with fE, and it keeps record(name, uuid, ip) from writing the same login twice between
 * clears.
 */
package welsara;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

// The punishment module: finds the mute or ban that applies to a player, records logins, checks exemption and kicks.
public final class DatabaseHost extends ToggleableTask {
    /**
     * This field is volatile, so every thread reads the latest value written by any other thread.
     */
    public volatile boolean chatMuted;
    // The ids of the players who toggled (CachedKeyHandler).
    public volatile Set keys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // The logins recorded since fE last cleared the set.
    public final Set entries = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Set only by execute(); lookup and the login write dereference it, so they must not run
     * before start-up.
     */
    public volatile TaskScheduler store;
    // Vault's permission and chat providers on Bukkit, found at the start (VaultPermissionHook).
    public volatile Object permissionProvider;
    public volatile Object chatProvider;

    public DatabaseHost(PluginContext context) {
        super(context);
    }

    @Override
    public final void execute() {
        this.store = this.owner.get(TaskScheduler.class);
        // fE is given this host and repeats with a delay and period of 1200.
        this.owner.scheduleRepeating(new fE(this), 1200L, 1200L);
        // Only platform 0 looks up the Vault services; on any other platform both provider fields
        // stay null.
        if (this.owner.getPlatform() == 0) {
            this.permissionProvider = VaultPermissionHook.INSTANCE.getService(net.milkbowl.vault.permission.Permission.class.getName());
            this.chatProvider = VaultPermissionHook.INSTANCE.getService(net.milkbowl.vault.chat.Chat.class.getName());
        }
    }

    // The mute that applies to the player on that server, if any.
    public final BanEntry lookup(UUID uuid, String ip, String server) {
        // Every call opens its own manager, and the finally block closes it even when find or
        // isValid throws.
        BanManager manager = this.store.open();
        try {
            String id = uuid.toString();
            BanEntry mute = manager.find(id, ip, BanType.MUTE, server, false);
            // If find returns an entry that isValid rejects for this id, address and the manager's
            // clock, the player counts as not muted.
            return mute != null && mute.isValid(id, ip, manager.now()) ? mute : null;
        } finally {
            manager.close();
        }
    }

    // Saves the player's name, id and address once between two clears of entries.
    public final void record(String name, String uuid, String ip) {
        if (!this.entries.add(uuid + '/' + ip)) {
            return;
        }
        // The key is added before the write is queued, so the pair counts as recorded from this
        // point until the set is cleared.
        this.owner.runAsync(() -> {
            BanManager manager = this.store.open();
            try {
                manager.recordPlayer(name, uuid, ip);
            } finally {
                manager.close();
            }
        });
    }

    // A muted player spoke: tells them so and logs what they said.
    public final void record(CommandSender2 player, String message, BanEntry mute) {
        // A null manager is passed here, so the message has no issuer fields and no time-left
        // detail.
        player.sendMessage(formatMessage(mute, player.getName(), player.getUniqueId(), player.getAddress(), System.currentTimeMillis(), null));
        // The log line is written off this thread by a LogWriterTask that holds this host, the
        // player's name and the text.
        this.owner.runAsync(new LogWriterTask(this, player.getName(), message));
    }

    public final boolean isExempt(CommandSender2 player, BanType type) {
        return isExemptOffline(player.getName(), player.getUniqueId(), type);
    }

    // Whether the configuration lists the player, by name or id, as one that cannot be punished.
    public final boolean isExemptOffline(String name, String uuid, BanType type) {
        // The configuration is fetched on every call rather than kept, so each check reads the
        // current list.
        ServerConfig config = this.owner.get(ConfigManager.class).getConfig();
        for (String exempt : config.getExcludedPlayers()) {
            // Each listed entry is compared, ignoring case, against both the name and the id text,
            // so one list can hold either kind; the first match returns true.
            if (exempt.equalsIgnoreCase(name) || exempt.equalsIgnoreCase(uuid)) {
                return true;
            }
        }
        return false;
    }

    // Only the console punishes an exempt player.
    public static final boolean canOverride(CommandSender2 sender, BanType type) {
        // Any sender that is not a player passes.
        return !sender.isPlayer();
    }

    /**
     * Takes the name, id and address from the player; pass a manager to get the issuer fields and
     * the time-left detail.
     */
    public final String buildMessage(BanEntry entry, CommandSender2 player, long now, BanManager manager) {
        return formatMessage(entry, player.getName(), player.getUniqueId(), player.getAddress(), now, manager);
    }

    // The text a punished player is shown: the entry's wording filled with the entry, its issuer and the player.
    public final String formatMessage(BanEntry entry, String name, String uuid, String ip, long now, BanManager manager) {
        // Filling runs in three passes, each on the text left by the one before: the type's
        // template with the entry, then the issuer's row, then a Row built from the player's name,
        // id and address.
        CharSequence text = Strings.fill(Messages.forType(entry.type), entry);
        // Without a manager, or when findPunisher finds nobody, the issuer pass is skipped.
        Row executor = manager == null ? null : manager.findPunisher(entry.executorId);
        if (executor != null) {
            text = Strings.fill(text, executor);
        }
        text = Strings.fill(text, new Row(name, uuid, ip));
        String detail = manager == null ? null : getDetail(manager, entry);
        // A detail, when there is one, is appended after a single space.
        return detail == null ? text.toString() : text + " " + detail;
    }

    public final void kick(CommandSender2 player, CharSequence message) {
        Object handle = player.getHandle();
        // Platform 1 disconnects through BungeeCord, with legacy colour codes turned into
        // components. Any other platform casts the handle to a Bukkit player, so the handle must
        // belong to the running platform or the cast fails.
        if (this.owner.getPlatform() == 1) {
            ((ProxiedPlayer) handle).disconnect(TextComponent.fromLegacyText(message.toString()));
        } else {
            ((org.bukkit.entity.Player) handle).kickPlayer(message.toString());
        }
    }

    // The time left of an active ban or mute that ends, else null.
    public final String getDetail(BanManager manager, BanEntry entry) {
        // The clock is read once, so the expiry check and the remaining time use the same instant.
        long now = manager.now();
        // Returns null for an inactive entry, for one whose until is zero or less (no end time to
        // count down to), or for one already past its end.
        if (!entry.isActive() || entry.until <= 0L || entry.isExpired(now)) {
            return null;
        }
        // The time left is until minus now; for example, until 90000 and now 30000 give 60000
        // milliseconds.
        return WebhookBuilder.formatDuration$default(Formats.toStrings, entry.until - now, false, 2, null);
    }

    // The detail line, naming the server when the entry holds on one server only.
    public final String formatDetail(String template, String detail, String server) {
        // A null or empty server returns the template unchanged; otherwise the server goes in
        // brackets, for example template "Muted" and server "lobby" give "Muted (lobby)".
        return server == null || server.isEmpty() ? template : template + " (" + server + ")";
    }
}
