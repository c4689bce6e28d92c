/*
 * Repeatedly runs a TaskScheduler job with a ResultCallback on the owner's schedule, and uses an
 * atomic flag to stop runs from overlapping. execute must run first. It fetches the scheduler and
 * configuration, decides from the storage type whether polling applies, and then registers this
 * object as a repeating task. Counters for sent, failed and pending items are exposed through
 * getters. Listeners sit in a copy-on-write list, so they can be added or removed while another
 * thread iterates it.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class Uploader
extends ToggleableTask
implements Runnable {
    /**
     * Set by a successful compare-and-set at the start of run, and cleared on every exit after
     * that.
     */
    private final transient AtomicBoolean running = new AtomicBoolean(false);
    private final transient AtomicLong sentCount = new AtomicLong();
    private final transient AtomicLong failedCount = new AtomicLong();
    private final transient AtomicLong pendingCount = new AtomicLong();
    /**
     * Assigned in execute; run calls ObjectUtils.throwNull if this is still null.
     */
    private transient TaskScheduler worker;
    /**
     * Only read and written through the static accessors below.
     */
    private transient long lastRun;
    private final transient CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private static final transient char bomChar;
    private static final transient String bomString;
    private static final transient String[] emptyStrings;
    protected static final transient Lock2 lock;
    protected static transient String stringKey;
    protected static transient String stringKey0;

    static {
        while (!Uploader.class.getName().equals("welsara.Uploader")) {
        }
        lock = new Lock2(null);
        Uploader.stringKey0 = "";
        Uploader.stringKey = "";
        // U+FEFF, the byte order mark character.
        bomChar = 65279;
        bomString = String.valueOf(bomChar);
        emptyStrings = new String[0];
        Object object = null;
        while (Uploader.class.getName().charAt(5) != 'r') {
        }
    }

    public final AtomicLong getSentCount() {
        return this.sentCount;
    }

    public final AtomicLong getFailedCount() {
        return this.failedCount;
    }

    public final AtomicLong getPendingCount() {
        return this.pendingCount;
    }

    public final boolean addListener(Listener3 listener3) {
        return this.listeners.add(listener3);
    }

    @Override
    public final void execute() {
        boolean bl = TaskScheduler.checkState();
        this.worker = this.owner.getComponent(TaskScheduler.class);
        ConfigManager configManager = this.owner.getComponent(ConfigManager.class);
        configManager.load();
        ServerConfig config = configManager.getConfig();
        boolean poll;
        try {
            // Without checkState, a matching storage type alone enables polling. With checkState,
            // the storage must match and proxy mode must also be on. A non-matching storage
            // returns early.
            poll = TaskScheduler.storageFilter.matches(config.getStorageType());
            if (bl) {
                if (!poll) {
                    return;
                }
                poll = config.isProxyMode();
            }
        }
        catch (DatabaseException databaseException) {
            Diagnostics.mark();
            throw databaseException;
        }
        try {
            if (poll) {
                // Clearing the flag before scheduling keeps an earlier true value from blocking
                // the first run.
                this.running.set(false);
                // The cache expiry is used as both the initial delay and the period. For example,
                // 600 means the first run comes after 600 units and then every 600 units after
                // that.
                this.owner.scheduleRepeating(this, config.getCacheExpiry(), config.getCacheExpiry());
            }
        }
        catch (DatabaseException databaseException) {
            Diagnostics.mark();
            throw databaseException;
        }
    }

    public final boolean removeListener(Listener3 listener3) {
        return this.listeners.remove(listener3);
    }

    @Override
    public final void run() {
        boolean bl = TaskScheduler.checkLock();
        try {
            // Skip when another run already holds the flag.
            if (!bl && !this.running.compareAndSet(false, true) || bl) {
                return;
            }
        }
        catch (DatabaseException databaseException) {
            Diagnostics.mark();
            throw databaseException;
        }
        try {
            TaskScheduler taskScheduler;
            try {
                taskScheduler = this.worker;
                if (taskScheduler == null) {
                    ObjectUtils.throwNull();
                }
            }
            catch (DatabaseException databaseException) {
                Diagnostics.mark();
                throw databaseException;
            }
            TaskScheduler.run(taskScheduler, false, new ResultCallback(this), 1, null);
        }
        catch (Throwable throwable) {
            this.running.set(false);
            throw throwable;
        }
        this.running.set(false);
    }

    public Uploader(PluginContext pluginContext) {
        super(pluginContext);
    }

    public static final long getLastRun(Uploader uploader) {
        return uploader.lastRun;
    }

    public static final void setLastRun(Uploader uploader, long l) {
        uploader.lastRun = l;
    }

    public static final CopyOnWriteArrayList getListeners(Uploader uploader) {
        return uploader.listeners;
    }

    public static final char getBomChar() {
        return bomChar;
    }

    public static final String getBomString() {
        return bomString;
    }
}
