/*
 * JUnit tests of two things: starting the test server enables every discovered plug-in except
 * WelsaRa, and ListenerNotifier tells each registered Events listener in registration order.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import welsara.api.Events;

class WelsaRaTest {

    @Test
    void startLeavesTheBukkitHalfUnloadedAndRunsEveryOtherPlugin() {
        // Roots the server at the working directory; the finally block shuts it down even when an
        // assertion fails, so later tests do not inherit a running server.
        Server server = Server.start(new File("."));
        try {
            // its class finder's hidden string table is blank: building the main class fails, as on a server
            assertNull(server.getPluginManager().getPlugin("WelsaRa"));
            Set<String> loaded = new TreeSet<>();
            for (Plugin plugin : server.getPluginManager().getPlugins()) loaded.add(plugin.getName());
            // Every plug-in that findPlugins discovers, minus WelsaRa, must equal the loaded set
            // exactly; both are TreeSets, so load order does not matter.
            Set<String> others = new TreeSet<>(Server.findPlugins().keySet());
            others.remove("WelsaRa");
            assertEquals(others, loaded);
        } finally {
            server.shutdown();
        }
    }

    @Test
    void eventsReachEveryRegisteredListener() {
        List<String> told = new ArrayList<>();
        Events.Listener first = new Events.Listener() {
            @Override public void onEvent(String event, String uuid) { told.add("first " + event + " " + uuid); }
        };
        Events.Listener second = new Events.Listener() {
            @Override public void onEvent(String event, String uuid) { told.add("second " + event + " " + uuid); }
        };
        Events.register(first);
        Events.register(second);
        try {
            // run() is called directly on this thread, and the assertion right after it relies on
            // every listener having been told by the time it returns.
            new ListenerNotifier(Events.getListeners(), null, "join", "u1").run();
            // The expected order follows registration order, because the copy-on-write list keeps
            // insertion order.
            assertEquals(List.of("first join u1", "second join u1"), told);
        } finally {
            // Events keeps a static list shared by every test in the JVM, so a listener left
            // registered would go on recording events in later tests.
            Events.unregister(first);
            Events.unregister(second);
        }
    }
}
