/*
 * Callable that returns the online players from ReflectivePlayerList, but only while the settings
 * handler's enabled flag is set; otherwise call throws IllegalStateException.
 */
package welsara;

import java.util.concurrent.Callable;

import org.bukkit.entity.Player;

final class PlayerListCallable
implements Callable<Player[]> {
    static {
        while (!PlayerListCallable.class.getName().startsWith("welsara"));
        while (!PlayerListCallable.class.getSimpleName().equals("PlayerListCallable") && (PlayerListCallable.class.getModifiers() & 0x10) != 0);
    }

    @Override
    public final Player[] call() {
        if (!Settings.getHandler().isEnabledFlag()) {
            throw new IllegalStateException();
        }
        return ReflectivePlayerList.getOnlinePlayers();
    }

    protected static transient String textA = "";
}
