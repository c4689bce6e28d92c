package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.md_5.bungee.api.event.LoginEvent;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import welsara.api.Entry;
import welsara.api.Events;

class WelsaRaTest {

    @Test
    void startLeavesTheBukkitHalfUnloadedAndRunsEveryOtherPlugin() {
        Server server = Server.start(new File("."));
        try {
            // its class finder's hidden string table is blank: building the main class fails, as on a server
            assertNull(server.getPluginManager().getPlugin("WelsaRa"));
            Set<String> loaded = new TreeSet<>();
            for (Plugin plugin : server.getPluginManager().getPlugins()) loaded.add(plugin.getName());
            Set<String> others = new TreeSet<>(Server.findPlugins().keySet());
            others.remove("WelsaRa");
            assertEquals(others, loaded);
        } finally {
            server.shutdown();
        }
    }

    /** The class's first use ends: it loads, or stops on its blank string table; its name checks pass. */
    @Test
    void firstUseOfAClassEnds() throws Exception {
        List<String> blankTables = List.of("PunishmentLookupTask", "WrappedException", "StringDecoder", "PunishmentMessageTask", "a1", "bk",
                "IntRangeIterator", "NameFilter", "f4", "Charsets2", "f7", "FixedArrayCollection", "WelsaRaPlugin");
        for (String name : List.of("ActionRunner", "CacheProvider", "Constants", "DataAccess", "HandlerRegistry", "Owner",
                "PlayerListCallable", "ProviderHolder", "PunishmentLookupTask", "PunishmentRemoveTask", "RegexPattern", "RetryTask2",
                "SingletonSets", "StateSwitchMap", "StreamUtils", "TypedArrayList", "WrappedException", "bb", "CodecGate",
                "StringDecoder", "SubCommand", "BooleanHolder", "Constants3", "IntegerParser", "ListenerContract", "NoopPlugin",
                "PunishmentMessageTask", "ResourceHolder", "SchedulerTask", "Settings3", "TaskRunner", "a1", "bH", "bk", "BoundCall",
                "CaseInsensitiveChars", "CollectionFiller", "HashMapThreadLocal", "IntRangeIterator", "NameFilter", "NoopTask",
                "StrictDecoder", "TaskRunner2", "Uploader", "bK", "f4", "BaseContract", "Charsets2", "NullPointerSubtype", "bJ", "f7", "fE",
                "FixedArrayCollection", "fQ", "fW", "fY", "f_", "WelsaRaPlugin")) {
            Throwable[] failure = new Throwable[1];
            Thread thread = new Thread(() -> {
                try {
                    Class.forName("welsara." + name, true, WelsaRaTest.class.getClassLoader());
                } catch (Throwable e) {
                    failure[0] = e;
                }
            });
            thread.setDaemon(true);
            thread.start();
            thread.join(10_000);
            assertFalse(thread.isAlive(), name + " spins");
            if (blankTables.contains(name)) assertInstanceOf(ExceptionInInitializerError.class, failure[0], name);
            else assertNull(failure[0], name);
        }
    }

    @Test
    void cancelLoginCancelsTheEvent() throws Exception {
        Constructor<LoginCancelHandler> constructor = LoginCancelHandler.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        LoginEvent event = new LoginEvent(null, null);
        constructor.newInstance().cancelLogin(event, "Banned");
        assertTrue(event.isCancelled());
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
            new ListenerNotifier(Events.getListeners(), null, "join", "u1").run();
            assertEquals(List.of("first join u1", "second join u1"), told);
        } finally {
            Events.unregister(first);
            Events.unregister(second);
        }
    }

    @Test
    void entriesReachEveryRegisteredListener() {
        List<String> told = new ArrayList<>();
        Events.Listener listener = new Events.Listener() {
            @Override public void entryAdded(Entry entry) { told.add(entry.getDuration() + " " + entry.isExpired(1500L)); }
        };
        Events.register(listener);
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new ListenerRegistrar(Events.getListeners(), new bJ(1000L, "op",
                    "u1", "ip", "reason", "global", "lobby", "BAN", "id", 1L, 2000L, null, null, false, false, true)).run());
            assertEquals(List.of("1000 false"), told);
        } finally {
            Events.unregister(listener);
        }
    }

    @Test
    void aListMadeWithNoRoomTakesItsFirstElement() {
        TypedArrayList list = new TypedArrayList(String.class, 0);
        list.add("a");
        assertEquals("a", list.get(0));
    }
}
