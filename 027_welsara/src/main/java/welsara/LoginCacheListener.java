/*
 * Handles AuthMe login events at LOW priority and skips cancelled ones. It resolves the player to
 * a sender through the plugin context and submits a LoginUpdateTask to the TaskScheduler with the
 * uuid, IP address and name. On any failure it logs, hands the error to the scheduler, unregisters
 * this listener and sets the ConfigManager state to false, so later logins are no longer handled.
 * The static block sets sharedInstances to a one-element array, which lets the handler's null
 * check pass, and leaves instances null.
 */
package welsara;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public final class LoginCacheListener implements EventHookBase {

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public final void onLogin(LoginEvent event) {
        // The shared array is read once on entry. If it is null, the handler returns from inside
        // the try without submitting anything.
        LoginCacheListener[] holder = getSharedInstances();
        // The scheduler is looked up before the try, so a failure in this lookup is not handled by
        // the catch below.
        TaskScheduler manager = this.registry.getComponent(TaskScheduler.class);
        try {
            if (holder == null) {
                return;
            }
            Player player = event.getPlayer();
            // An event without a player is ignored rather than producing a task with empty fields.
            if (player == null) {
                return;
            }
            CommandSender2 sender = this.registry.getSender(player);
            String uuid = sender.getUuid();
            String ipAddress = sender.getIpAddress();
            String name = sender.getName();
            // uuid, IP address and name are read from the sender now and given to the task as
            // plain values.
            manager.submit((Task) new LoginUpdateTask(uuid, ipAddress, name));
        } catch (Throwable e) {
            Diagnostics.trace();
            this.registry.getLogger().severe(errorMessage);
            ConfigManager configManager = this.registry.getComponent(ConfigManager.class);
            manager.handleError(e);
            // The listener is passed inside a StartupGate array, so it must be assignable to
            // StartupGate.
            this.registry.unregisterListeners(new StartupGate[]{this});
            configManager.setState(false);
        }

        if (holder == null) {
            setInstances(new LoginCacheListener[4]);
        }
    }

    public LoginCacheListener(PluginContext registry) {
        this.registry = registry;
    }

    public static final void setInstances(LoginCacheListener... instances) {
        LoginCacheListener.instances = instances;
    }

    public static final LoginCacheListener[] getInstances() {
        return instances;
    }

    public static final void setSharedInstances(LoginCacheListener... sharedInstances) {
        LoginCacheListener.sharedInstances = sharedInstances;
    }

    public static final LoginCacheListener[] getSharedInstances() {
        return sharedInstances;
    }

    private final transient PluginContext registry;

    private static transient LoginCacheListener[] instances;

    private static transient LoginCacheListener[] sharedInstances;

    private static final transient String errorMessage;

    protected static transient String placeholderText = "";

    static {
        // This runs before any event reaches onLogin, so the shared array is already non-null when
        // the handler first checks it.
        if (getSharedInstances() == null) {
            setSharedInstances(new LoginCacheListener[1]);
        }
        setInstances((LoginCacheListener[]) null);

        // each character is XORed with the seed 91 and a key repeating every 7 positions
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 72;
                    break;
                case 4:
                    key = 64;
                    break;
                case 5:
                    key = 64;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (91 ^ key));
            i++;
        } while (i < chars.length);
        errorMessage = new String(chars);
    }
}
